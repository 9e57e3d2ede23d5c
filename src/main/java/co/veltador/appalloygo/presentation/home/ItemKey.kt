/*
 * Maps an index to a grid key with key(index, items[index]).
 */
package co.veltador.appalloygo.presentation.home

internal class ItemKey(private val key: (Int,AppItem)->Any, private val items: List<AppItem>): (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
