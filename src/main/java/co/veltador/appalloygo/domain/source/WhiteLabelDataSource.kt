package co.veltador.appalloygo.domain.source

abstract class WhiteLabelDataSource {

    /**
     * Suspends and returns the token as a plain String, with no result wrapper; null when none
     * could be generated.
     */
    abstract suspend fun generateCustomToken(): String?
}
