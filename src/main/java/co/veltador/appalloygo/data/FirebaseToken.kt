package co.veltador.appalloygo.data

import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.tasks.await

/**
 * The signed-in user's Firebase ID token (a cached one while it is still valid), or null when no
 * user is signed in.
 */
suspend fun getFirebaseToken(): String? {
    return Firebase.auth.currentUser?.getIdToken(false)?.await()?.token
}
