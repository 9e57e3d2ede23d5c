/*
 * Binds one AppItem to the click callback as a no-argument lambda.
 */
package co.veltador.appalloygo.presentation.home

private class HomeAppClickAction(
    private val onAppClicked: (AppItem) -> Unit,
    private val item: AppItem
) : () -> Unit {
    override fun invoke() {
        onAppClicked.invoke(item)
    }
}
