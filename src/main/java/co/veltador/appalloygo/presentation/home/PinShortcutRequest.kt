/*
 * Asks the launcher to pin one prepared shortcut and returns whether the system accepted the
 * request; after a successful pin the system fires the PendingIntent's IntentSender.
 */
package co.veltador.appalloygo.presentation.home

import android.app.PendingIntent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager

internal class PinShortcutRequest(
    private val shortcutManager: ShortcutManager,
    private val pinShortcutInfo: ShortcutInfo,
    private val successCallback: PendingIntent
) {
    fun request(): Boolean {
        return shortcutManager.requestPinShortcut(pinShortcutInfo, successCallback.intentSender)
    }
}
