/*
 * Calls onAppUnPinClicked with the bound item each time the zero-argument click handler runs.
 */
package co.veltador.appalloygo.presentation.home

internal class UnPinAppClick(
    private val onAppUnPinClicked: (AppItem) -> Unit,
    private val item: AppItem,
) : (() -> Unit) {
    override fun invoke() = onAppUnPinClicked(item)
}
