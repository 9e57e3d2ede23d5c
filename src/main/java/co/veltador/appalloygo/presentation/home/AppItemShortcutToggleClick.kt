/*
 * Click handler for the shortcut menu entry that shares the popup's visibility MutableState with
 * the UI showing the popup.
 */
package co.veltador.appalloygo.presentation.home

import androidx.compose.runtime.MutableState

private class AppItemShortcutToggleClick(
    private val isAppPinedOnShortcut: Boolean,
    private val onAppUnPinShortCutClicked: () -> Unit,
    private val onAppPinShortCutClicked: () -> Unit,
    private val shouldShowPopupPin: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Close the pin popup before running the chosen action
        shouldShowPopupPin.value = false
        // The branch reads the flag captured at construction. Pinned-on-shortcut apps get the
        // unpin callback and all others get the pin callback.
        if (isAppPinedOnShortcut) {
            onAppUnPinShortCutClicked.invoke()
        } else {
            onAppPinShortCutClicked.invoke()
        }
    }
}
