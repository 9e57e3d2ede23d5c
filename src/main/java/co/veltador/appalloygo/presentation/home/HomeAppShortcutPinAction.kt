/*
 * Binds one AppItem to the shortcut-pin callback, so a menu entry can call it without arguments.
 */
package co.veltador.appalloygo.presentation.home

private class HomeAppShortcutPinAction(
    private val onAppPinShortCutClicked: (AppItem) -> Unit,
    private val item: AppItem
) : () -> Unit {
    override fun invoke() {
        onAppPinShortCutClicked.invoke(item)
    }
}
