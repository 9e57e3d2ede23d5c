package co.veltador.appalloygo.data.source.remote

/**
 * State of a network request: Loading while it runs, then Success with its data or Error with a
 * message and, when the server answered, its HTTP status code.
 */
sealed class NetworkResourceResult<out T> {
    data class Success<out T>(val data: T) : NetworkResourceResult<T>()
    data class Error(val message: String?, val code: Int? = null) : NetworkResourceResult<Nothing>()
    class Loading : NetworkResourceResult<Nothing>()
}
