package co.veltador.appalloygo.presentation.home

import android.util.Log

import kotlinx.coroutines.flow.FlowCollector

/**
 * Поведение FlowCollector<Boolean> в зависимости от результата.
 * Заглушка, просто логирующая сообщение об успешном или неуспешном выполнении обновления
 */
internal object ShortcutsUpdateLogger : FlowCollector<Boolean> {
    /**
     * Receives one result per update; false also covers an exception caught by
     * ShortcutUpdateCollector.
     */
    override suspend fun emit(value: Boolean) {
        Log.e("updateShortcuts", "updateShortcuts $value")
    }
}

internal fun shortcutCollector(): FlowCollector<Boolean> = ShortcutsUpdateLogger
