package co.veltador.appalloygo.presentation.home

// Maps a list index to the content type of the item at that index.
internal class SidebarItemContentType(
    private val contentType: (AppItem) -> Any,
    private val items: List<AppItem>,
) : (Int) -> Any {

    /**
     * index must be within items; any non-null value is accepted.
     */
    override fun invoke(index: Int): Any = contentType(items[index])
}
