package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.domain.models.App
import co.veltador.appalloygo.domain.repository.AppRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class GetAppsByTeamId @Inject constructor(private val appRepository: AppRepository) {

    /**
     * Only the exact, case-sensitive role "owner" passes true; any other role string passes false.
     */
    fun load(teamId: String, role: String): Flow<List<App>?> {
        return appRepository.getApps(teamId, role == "owner")
            .flowOn(Dispatchers.Default)
    }

}
