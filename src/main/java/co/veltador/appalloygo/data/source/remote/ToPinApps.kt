package co.veltador.appalloygo.data.source.remote

import co.veltador.appalloygo.data.source.local.db.models.AppPinEntity
import co.veltador.appalloygo.domain.models.PinApp

/**
 * Only the app id and pin time are kept, and the order of pins is preserved.
 */
fun toPinApps(pins: List<AppPinEntity>): List<PinApp> {
    return pins.map { pin -> PinApp(pin.appId, pin.pinnedAt) }
}
