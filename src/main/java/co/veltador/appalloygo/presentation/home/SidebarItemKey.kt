package co.veltador.appalloygo.presentation.home

// Maps a list index to the key of the item at that index.
internal class SidebarItemKey(
    private val key: (AppItem) -> Any,
    private val items: List<AppItem>,
) : (Int) -> Any {

    /**
     * Compose lazy lists require these keys to be unique across items.
     */
    override fun invoke(index: Int) = key(items[index])
}
