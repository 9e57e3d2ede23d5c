/*
 * Binds one item to onAppUnPinShortCutClicked, so a click with no arguments still passes that item
 * on.
 */
package co.veltador.appalloygo.presentation.home

internal class UnPinShortcutClick(
    private val onAppUnPinShortCutClicked: (AppItem) -> Unit,
    private val item: AppItem,
) : (() -> Unit) {
    override fun invoke() = onAppUnPinShortCutClicked(item)
}
