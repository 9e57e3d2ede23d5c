/*
 * Binds one AppItem to a callback so it can serve as a no-argument click lambda.
 */
package co.veltador.appalloygo.presentation.home

internal class AppClickAction(
    private val onAppClicked: (AppItem) -> Unit,
    private val item: AppItem
) : () -> Unit {
    override fun invoke() {
        onAppClicked.invoke(item)
    }
}
