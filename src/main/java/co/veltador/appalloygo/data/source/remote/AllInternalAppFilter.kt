package co.veltador.appalloygo.data.source.remote

import co.veltador.appalloygo.domain.models.AppWithTeamId

import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

// Keeps apps the current user created, apps that allow global access, and apps shared with one of the user's groups.
internal fun filterAllInternalApps(
    apps: List<AppWithTeamId>,
    groupIdsSet: Set<String>,
): List<AppWithTeamId> {
    // Null when no one is signed in; then only the global-access and group rules keep an app.
    val currentUserId = Firebase.auth.currentUser?.uid

    return apps.filter { app ->
        when {
            // Checked first, so creators always see their own apps, even restricted ones.
            app.creatorID == currentUserId -> true
            !app.disallowGlobalAccess -> true
            else -> app.groupIdsSet.any { it in groupIdsSet }
        }
    }
}
