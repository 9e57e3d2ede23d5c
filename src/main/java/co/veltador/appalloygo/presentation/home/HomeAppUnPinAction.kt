/*
 * Binds one AppItem to the unpin callback so it can be passed as a no-argument lambda.
 */
package co.veltador.appalloygo.presentation.home

private class HomeAppUnPinAction(
    private val onAppUnPinClicked: (AppItem) -> Unit,
    private val item: AppItem
) : () -> Unit {
    override fun invoke() {
        onAppUnPinClicked.invoke(item)
    }
}
