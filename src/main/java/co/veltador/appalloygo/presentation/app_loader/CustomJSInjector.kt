/*
 * Holds seven JavaScript sources and joins them into one script, separated by blank lines, in a
 * fixed order that differs from the constructor's.
 */
package co.veltador.appalloygo.presentation.app_loader

class CustomJSInjector(
        val globalJS: String,
        val bridgeJS: String,
        val pluginJS: String,
        val cordovaJS: String,
        val cordovaPluginsJS: String,
        val cordovaPluginsFileJS: String,
        val localUrlJS: String
) {
    /**
     * The order is global, localUrl, bridge, plugin, cordova, cordovaPluginsFile, then
     * cordovaPlugins, and it is rebuilt on every read.
     */
    val scriptString: String
        get() =
            globalJS +
                    "\n\n" +
                    localUrlJS +
                    "\n\n" +
                    bridgeJS +
                    "\n\n" +
                    pluginJS +
                    "\n\n" +
                    cordovaJS +
                    "\n\n" +
                    cordovaPluginsFileJS +
                    "\n\n" +
                    cordovaPluginsJS
}
