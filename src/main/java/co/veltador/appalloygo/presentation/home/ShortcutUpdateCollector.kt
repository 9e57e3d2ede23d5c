/*
 * Refreshes launcher shortcuts that are already pinned whenever a new app list arrives. Each
 * matching app gets a freshly downloaded logo and a rebuilt shortcut, all are sent in one update,
 * and the success flag goes to the downstream Boolean collector.
 */
package co.veltador.appalloygo.presentation.home

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.drawable.Icon

import co.veltador.appalloygo.domain.models.AppWithTeamId

import kotlinx.coroutines.flow.FlowCollector

/**
 * Наблюдает за списком shortcut и при поступлении нового значения обновляет соответствующие shortcut.
 */
class ShortcutUpdateCollector(
    private val collector: FlowCollector<Boolean>,
    private val shortcutManager: ShortcutManager,
    private val model: HomeViewModel
) : FlowCollector<List<AppWithTeamId>> {
    override suspend fun emit(value: List<AppWithTeamId>) {
        // Indexes pinned shortcuts by id, so only apps that are already pinned get updated and
        // unpinned apps are skipped.
        val shortcuts = shortcutManager.pinnedShortcuts.associateBy { it.id }
        val updated = buildList {
            value.forEach { app ->
                shortcuts[app.appId]?.let {
                    // A null bitmap drops that app from the update and leaves its existing
                    // shortcut unchanged.
                    model.downloadLogoPinnedShortcut(app.logoURL)?.let { bitmap ->
                        add(appShortcutInfo(model.context, app.appId, app.teamId, app.title, bitmap))
                    }
                }
            }
        }
        // Any exception from updateShortcuts is reported as false instead of ending the flow.
        collector.emit(
            runCatching {
                shortcutManager.updateShortcuts(updated)
            }.getOrElse { false }
        )
    }
}

/**
 * The launcher shortcut of one app: it opens the app through HomeActivity.
 */
internal fun appShortcutInfo(
    context: Context, appId: String, teamId: String, title: String, bitmap: Bitmap
): ShortcutInfo {
    val intent = Intent(context, HomeActivity::class.java).apply {
        action = "openShortcut"
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        putExtra("appId", appId)
        putExtra("teamId", teamId)
        putExtra("action", "openShortcut")
    }
    // The shortcut id is the app id, which is how emit finds it again among pinned shortcuts.
    return ShortcutInfo.Builder(context, appId)
        .setShortLabel(title)
        .setIcon(Icon.createWithBitmap(bitmap))
        .setIntent(intent)
        .build()
}
