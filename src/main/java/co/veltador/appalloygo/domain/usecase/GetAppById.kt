/*
 * Streams one app, looked up by both team id and app id.
 */
package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.domain.models.App
import co.veltador.appalloygo.domain.repository.AppRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class GetAppById @Inject constructor(private val appRepository: AppRepository) {

    fun load(teamId: String, appId: String): Flow<App> {
        // Runs the repository's upstream work on the Default dispatcher, so collecting from the
        // main thread does not run that work there.
        return appRepository.getAppById(teamId, appId)
            .flowOn(Dispatchers.Default)
    }

}
