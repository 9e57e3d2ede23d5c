/*
 * Records an app id as loaded and reports whether that app has loaded before.
 */
package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.domain.repository.AppRepository
import javax.inject.Inject

class AppLoadedPref @Inject constructor(private val appRepository: AppRepository) {

    fun saveAppLoaded(appId: String) {
        appRepository.saveAppLoaded(appId)
    }

    fun isAppLoadedAtLeastOnce(appId: String): Boolean {
        // Inverted: this is true once the repository no longer reports a first load for this id.
        return !appRepository.isFirstTimeAppLoaded(appId)
    }

}
