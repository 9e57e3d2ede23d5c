package co.veltador.appalloygo.presentation.home

// Default content type: no content type for any item.
internal object SidebarNullContentType : (Any?) -> Nothing? {
    /**
     * Every item gets the same null content type, whatever its value.
     */
    override fun invoke(item: Any?): Nothing? = null
}
