/*
 * Models an API call as one of four states: initialized, loading, success, or an Error carrying an
 * optional message that never equals any object.
 */
package co.veltador.appalloygo.presentation

sealed class APIBaseState {
    object Initialized : APIBaseState()
    object Loading : APIBaseState()
    data class Error(val message: String?) : APIBaseState() {
        override fun equals(other: Any?): Boolean {
            return false
        }
    }
    object Success: APIBaseState()
}
