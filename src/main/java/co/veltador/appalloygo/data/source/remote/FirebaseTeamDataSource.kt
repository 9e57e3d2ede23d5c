/*
 * Streams teams from Firestore, restarting on each sign-in change through flatMapLatest. While
 * signed out, getTeam gives null and getTeams gives an empty list. Both of those reads pass each
 * document through toTeam, which hides teams the user does not belong to. getTeamInformation reads
 * the document with no user or membership check, and gives null when the team has no name.
 */
package co.veltador.appalloygo.data.source.remote

import co.veltador.appalloygo.data.asFlow
import co.veltador.appalloygo.data.currentUserIdAsFlow
import co.veltador.appalloygo.data.snapshotFlow
import co.veltador.appalloygo.domain.models.Team
import co.veltador.appalloygo.domain.models.TeamDetails
import co.veltador.appalloygo.domain.source.TeamDataSource
import com.google.firebase.firestore.DocumentSnapshot
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Teams on Firestore: teams/{teamId} holds name, logoURL, description, memberIDs (uids) and roles
 * (uid to role). A user's teams are the ones whose memberIDs hold the uid.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class FirebaseTeamDataSource @Inject constructor() : TeamDataSource() {

    private fun teams() = getDb().collection("teams")

    override fun getTeam(teamId: String): Flow<Team?> = currentUserIdAsFlow().flatMapLatest { user ->
        if (user == null) {
            flowOf(null)
        } else {
            teams().document(teamId).snapshotFlow().map { it?.toTeam(user.uid) }
        }
    }

    override fun getTeams(): Flow<List<Team>?> = currentUserIdAsFlow().flatMapLatest { user ->
        if (user == null) {
            flowOf(emptyList())
        } else {
            // The array query already limits the results to the user's teams, and toTeam still
            // drops documents without a name.
            teams().whereArrayContains("memberIDs", user.uid).asFlow().map { snapshot ->
                snapshot?.documents?.mapNotNull { it.toTeam(user.uid) }
            }
        }
    }

    override fun getTeamInformation(teamId: String): Flow<TeamDetails?> =
        teams().document(teamId).snapshotFlow().map { doc ->
            val name = doc?.getString("name") ?: return@map null
            TeamDetails(doc.id, name, doc.getString("logoURL"), doc.getString("description"))
        }

    /** The team as the given member sees it, or null when the user is not a member. */
    private fun DocumentSnapshot.toTeam(uid: String): Team? {
        val memberIds = get("memberIDs") as? List<*> ?: return null
        val name = getString("name")
        // For example, memberIDs ["u1","u2"] with uid "u3" gives null. A nameless team is hidden
        // as well.
        if (uid !in memberIds || name == null) return null
        // A missing roles map, a missing entry or a non-string role falls back to "member".
        val role = (get("roles") as? Map<*, *>)?.get(uid) as? String ?: DEFAULT_ROLE
        return Team(id, name, getString("logoURL"), role)
    }

    private companion object {
        const val DEFAULT_ROLE = "member"
    }
}
