package co.veltador.appalloygo.data.source.remote

import co.veltador.appalloygo.data.source.local.db.models.AppPinEntity
import co.veltador.appalloygo.domain.models.PinApp

/**
 * Only id and createdAt are kept, and the order of pins is preserved.
 */
fun toPinApps(pins: List<AppPinEntity>): List<PinApp> {
    return pins.map { pin -> PinApp(pin.id, pin.createdAt) }
}
