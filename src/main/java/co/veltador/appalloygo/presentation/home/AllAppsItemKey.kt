/*
 * Adapts a key function that takes an index and an item to the grid's index-only key signature.
 */
package co.veltador.appalloygo.presentation.home

class AllAppsItemKey(
    private val key: (Int, AppItem) -> Any,
    private val items: List<AppItem>
): (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
