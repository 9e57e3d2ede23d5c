/*
 * Streams one team, the team list and a team's details on a base of BaseFirebaseDataSource. Every
 * flow may emit null.
 */
package co.veltador.appalloygo.domain.source

import co.veltador.appalloygo.domain.BaseFirebaseDataSource
import co.veltador.appalloygo.domain.models.Team
import co.veltador.appalloygo.domain.models.TeamDetails
import kotlinx.coroutines.flow.Flow

abstract class TeamDataSource : BaseFirebaseDataSource() {

    abstract fun getTeam(teamId: String): Flow<Team?>

    /**
     * The list itself may be null, while TeamRepository.getListTeams emits a non-null list.
     */
    abstract fun getTeams(): Flow<List<Team>?>

    abstract fun getTeamInformation(teamId: String): Flow<TeamDetails?>
}
