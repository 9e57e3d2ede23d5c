/*
 * Reduces a list of pinned apps to the set of their distinct ids.
 */
package co.veltador.appalloygo.presentation.home

import co.veltador.appalloygo.domain.models.PinApp

class PinAppOnShortcutIdMapper : (List<PinApp>) -> Set<String> {
    override fun invoke(pinApps: List<PinApp>): Set<String> {
        return pinApps.map {
            it.id
        }.toSet()
    }
}

/**
 * Builds a new mapper on each call and exposes it as a suspending transform.
 */
fun pinAppOnShortcutIdsTransform(): suspend (List<PinApp>) -> Set<String> = {
    PinAppOnShortcutIdMapper()(it)
}
