/*
 * Re-enables the shortcut whose id is the given app's id.
 */
package co.veltador.appalloygo.presentation.home

import android.content.pm.ShortcutManager

internal class ShortcutEnabler(
    private val shortcutManager: ShortcutManager,
    private val app: AppItem
) {
    fun enable() {
        shortcutManager.enableShortcuts(listOf(app.id))
    }
}
