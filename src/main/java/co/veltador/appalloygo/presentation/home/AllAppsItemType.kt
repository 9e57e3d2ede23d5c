/*
 * Gives every index a null content type; an index outside items throws.
 */
package co.veltador.appalloygo.presentation.home

class AllAppsItemType(
    private val items: List<AppItem>
): (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
