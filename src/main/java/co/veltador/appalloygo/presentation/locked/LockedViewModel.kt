package co.veltador.appalloygo.presentation.locked

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Keeps the lock screen's message across configuration changes: null until a prompt ends with an
 * error (cancelled, too many attempts, ...), then that error's text.
 */
@HiltViewModel
class LockedViewModel @Inject constructor() : ViewModel() {
    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage

    fun onAuthenticationError(message: CharSequence) {
        _errorMessage.value = message.toString()
    }

    fun onPromptShown() {
        _errorMessage.value = null
    }
}
