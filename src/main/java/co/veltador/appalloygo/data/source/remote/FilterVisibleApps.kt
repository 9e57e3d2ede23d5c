/*
 * Filters apps down to those the signed-in Firebase user may see, keeping their original order.
 */
package co.veltador.appalloygo.data.source.remote

import android.util.Log
import co.veltador.appalloygo.domain.models.App
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

fun filterVisibleApps(apps: List<App>, groupIds: Set<String>): List<App> {

    val currentUserID = Firebase.auth.currentUser?.uid

    Log.e("getAppsByTeam", "apps filter ${apps.count()}")

    val sequence = apps.asSequence().filter { app ->
        val isOwner = app.creatorID == currentUserID
        // An app is kept if the user owns it, it is globally accessible, or it shares a group id;
        // with no signed-in user, a null uid matches only a null creatorID.
        isOwner || !app.disallowGlobalAccess || app.groupIdsSet.any { groupIds.contains(it) }
    }

    return sequence.toList()
}
