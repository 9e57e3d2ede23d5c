/*
 * Binds one AppItem to the pin callback as a no-argument lambda.
 */
package co.veltador.appalloygo.presentation.home

private class HomeAppPinAction(
    private val onAppPinClicked: (AppItem) -> Unit,
    private val item: AppItem
) : () -> Unit {
    override fun invoke() {
        onAppPinClicked.invoke(item)
    }
}
