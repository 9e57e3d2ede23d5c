package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.domain.models.AppWithTeamId
import co.veltador.appalloygo.domain.models.Team
import co.veltador.appalloygo.domain.repository.AppRepository
import co.veltador.appalloygo.domain.repository.TeamRepository
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

@OptIn(ExperimentalCoroutinesApi::class)
class GetTeams @Inject constructor(
    private val teamRepository: TeamRepository,
    private val appRepository: AppRepository
) {

    fun load(): Flow<List<Team>> {
        return teamRepository.getListTeams()
    }

    /**
     * Emits null when the user is not a member of the team.
     */
    fun loadById(teamId: String): Flow<Team?> {
        return teamRepository.getTeam(teamId)
    }

    /**
     * The internal apps of every team of the user, each with its team id, as one list.
     */
    fun loadAppWithTeamId(): Flow<List<AppWithTeamId>> {
        return load().flatMapLatest { teams ->
            if (teams.isEmpty()) {
                flowOf(emptyList())
            } else {
                combine(teams.map { team ->
                    appRepository.getAllInternalAppByTeamId(team.id, team.role == "owner")
                }) { appsByTeam -> appsByTeam.flatMap { it.orEmpty() } }
            }
        }
    }
}
