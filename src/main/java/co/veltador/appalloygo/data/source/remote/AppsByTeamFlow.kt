package co.veltador.appalloygo.data.source.remote

import co.veltador.appalloygo.domain.models.App

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Streams the apps of the team [teamId].
 */
internal fun FirebaseAppDataSource.appsByTeamFlow(teamId: String): Flow<List<App?>> {
    // The listener setup and its removal are handled by appsByTeamBlock.
    return callbackFlow(appsByTeamBlock(this, teamId))
}
