package co.veltador.appalloygo.presentation.home

internal class ItemType(private val items: List<AppItem>): (Int) -> Any? {
    // Items share no content type
    override fun invoke(index: Int): Any? {
        // The read still throws for an index outside the list.
        items[index]
        return null
    }
}
