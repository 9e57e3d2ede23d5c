/*
 * Click handler for the pin menu entry that shares the popup's MutableState flag with the UI
 * showing that popup.
 */
package co.veltador.appalloygo.presentation.home

import androidx.compose.runtime.MutableState

private class AppItemPinToggleClick(
    private val isAppPined: Boolean,
    private val onAppUnPinClicked: () -> Unit,
    private val onAppPinClicked: () -> Unit,
    private val shouldShowPopupPin: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Close the pin popup before running the chosen action
        shouldShowPopupPin.value = false
        // Uses the flag captured at construction, so pinned apps call unpin and others call pin. A
        // handler built before a state change runs the old choice.
        if (isAppPined) {
            onAppUnPinClicked.invoke()
        } else {
            onAppPinClicked.invoke()
        }
    }
}
