/*
 * Contract a component implements to fill the injected members of an AppLoaderActivity.
 */
package co.veltador.appalloygo.presentation.app_loader;

public interface AppLoaderActivity_GeneratedInjector {
    void injectAppLoaderActivity(AppLoaderActivity appLoaderActivity);
}
