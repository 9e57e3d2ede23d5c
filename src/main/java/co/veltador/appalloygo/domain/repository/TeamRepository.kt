package co.veltador.appalloygo.domain.repository

import co.veltador.appalloygo.domain.models.Team
import co.veltador.appalloygo.domain.models.TeamDetails
import kotlinx.coroutines.flow.Flow

interface TeamRepository {

    /**
     * Emits null when the user is not a member of the team.
     */
    fun getTeam(teamId: String): Flow<Team?>

    fun getListTeams(): Flow<List<Team>>

    fun getTeamDetails(teamId: String): Flow<TeamDetails?>

}
