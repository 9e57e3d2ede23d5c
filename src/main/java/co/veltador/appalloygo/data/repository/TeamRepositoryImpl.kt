/*
 * Exposes team data as flows taken directly from a TeamDataSource. Only the team list is filtered;
 * single-team and detail flows pass through as they are.
 */
package co.veltador.appalloygo.data.repository

import co.veltador.appalloygo.domain.models.Team
import co.veltador.appalloygo.domain.models.TeamDetails
import co.veltador.appalloygo.domain.repository.TeamRepository
import co.veltador.appalloygo.domain.source.TeamDataSource

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

class TeamRepositoryImpl @Inject constructor(
    private val teamDataSource: TeamDataSource
) : TeamRepository {

    override fun getListTeams(): Flow<List<Team>> {
        // filterNotNull drops null emissions, so collectors only ever see non-null lists, and a
        // source that emits only null never emits here.
        return teamDataSource.getTeams().filterNotNull()
    }

    override fun getTeam(teamId: String): Flow<Team?> {
        return teamDataSource.getTeam(teamId)
    }

    /**
     * A null result is forwarded as is, so callers must handle a missing team.
     */
    override fun getTeamDetails(teamId: String): Flow<TeamDetails?> {
        return teamDataSource.getTeamInformation(teamId = teamId)
    }
}
