package co.veltador.appalloygo.domain.source

abstract class WhiteLabelDataSource {

    /**
     * Suspends and returns the token as a plain String, with no result wrapper.
     */
    abstract suspend fun generateCustomToken(): String
}
