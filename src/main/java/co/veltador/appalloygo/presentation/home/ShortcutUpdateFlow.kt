/*
 * Turns a flow of app lists into a flow of shortcut update results. Nothing runs until the
 * returned flow is collected, and each collection collects upstream again through a new
 * ShortcutUpdateCollector.
 */
package co.veltador.appalloygo.presentation.home

import android.content.pm.ShortcutManager

import co.veltador.appalloygo.domain.models.AppWithTeamId

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ShortcutUpdateFlow(
    private val upstream: Flow<List<AppWithTeamId>>,
    private val shortcutManager: ShortcutManager,
    private val model: HomeViewModel
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            ShortcutUpdateCollector(
                collector,
                shortcutManager,
                model
            )
        )
    }
}

internal fun mapPinnedShortcuts(
    upstream: Flow<List<AppWithTeamId>>,
    shortcutManager: ShortcutManager,
    model: HomeViewModel
): Flow<Boolean> = ShortcutUpdateFlow(upstream, shortcutManager, model)
