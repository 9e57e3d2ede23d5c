/*
 * Uses AppItem.id as the lazy-grid key and ignores the index, so ids must be unique.
 */
package co.veltador.appalloygo.presentation.home

private class HomeAppKey : Function2<Int, AppItem, Any> {
    override fun invoke(index: Int, item: AppItem): Any {
        return item.id
    }
}
