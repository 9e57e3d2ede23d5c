/*
 * Forwards the reading, pinning and unpinning of shortcut apps to the app repository. The list
 * arrives as a flow, and the two changes suspend until the repository returns.
 */
package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.domain.models.PinApp
import co.veltador.appalloygo.domain.repository.AppRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The apps pinned as launcher shortcuts, kept on the device.
 */
class PinAppShortcutUseCase @Inject constructor(private val appRepository: AppRepository) {

    fun getAllPinApps(): Flow<List<PinApp>> = appRepository.getPinnedShortcutApps()

    suspend fun pinApp(appId: String) {
        appRepository.pinnedShortCutApp(appId)
    }

    suspend fun unPinApp(appId: String) {
        appRepository.unpinShortcutApp(appId)
    }
}
