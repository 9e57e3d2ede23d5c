/*
 * Binds one AppItem to the shortcut-unpin callback, so a menu entry can call it without arguments.
 */
package co.veltador.appalloygo.presentation.home

private class HomeAppShortcutUnPinAction(
    private val onAppUnPinShortCutClicked: (AppItem) -> Unit,
    private val item: AppItem
) : () -> Unit {
    override fun invoke() {
        onAppUnPinShortCutClicked.invoke(item)
    }
}
