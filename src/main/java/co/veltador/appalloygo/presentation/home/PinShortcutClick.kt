/*
 * Zero-argument click handler that calls onAppPinShortCutClicked with the item set when it was
 * built.
 */
package co.veltador.appalloygo.presentation.home

internal class PinShortcutClick(
    private val onAppPinShortCutClicked: (AppItem) -> Unit,
    private val item: AppItem,
) : (() -> Unit) {
    override fun invoke() = onAppPinShortCutClicked(item)
}
