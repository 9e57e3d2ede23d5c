/*
 * Streams one team's details by id, and any emission may be null.
 */
package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.domain.models.TeamDetails
import co.veltador.appalloygo.domain.repository.TeamRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class GetTeamDetails @Inject constructor(private val teamRepository: TeamRepository) {

    fun load(teamId: String): Flow<TeamDetails?> {
        // Moves the repository's upstream work onto the Default dispatcher; the collector's own
        // context is unaffected.
        return teamRepository.getTeamDetails(teamId)
            .flowOn(Dispatchers.Default)
    }

}
