/*
 * Reduces pinned apps to the set of their ids; duplicates collapse to one entry and an empty list
 * gives an empty set.
 */
package co.veltador.appalloygo.presentation.home

import co.veltador.appalloygo.domain.models.PinApp

class PinAppIdMapper : (List<PinApp>) -> Set<String> {
    override fun invoke(pinApps: List<PinApp>): Set<String> {
        return pinApps.map {
            it.id
        }.toSet()
    }
}

fun pinAppIdsTransform(): suspend (List<PinApp>) -> Set<String> = { PinAppIdMapper()(it) }
