package co.veltador.appalloygo.data

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy

/**
 * The signed-in user (null when signed out), first as it is now and then on each sign-in or
 * sign-out; a new value comes only when the user id changes.
 */
fun currentUserIdAsFlow(): Flow<FirebaseUser?> = callbackFlow {
    val auth = Firebase.auth
    // Firebase calls the listener once on registration, and again on each change.
    val listener = FirebaseAuth.AuthStateListener { trySend(it.currentUser) }
    auth.addAuthStateListener(listener)
    awaitClose { auth.removeAuthStateListener(listener) }
}.distinctUntilChangedBy { it?.uid }

/**
 * The documents of this collection or query, sent again on every change. A listener error is sent as null.
 */
fun Query.asFlow(): Flow<QuerySnapshot?> = callbackFlow {
    val registration = addSnapshotListener(EventListener<QuerySnapshot> { snapshot, error ->
        trySend(if (error != null) null else snapshot)
    })
    awaitClose { registration.remove() }
}

/** Live snapshots of a document; null after a listener error. */
fun DocumentReference.snapshotFlow(): Flow<DocumentSnapshot?> = callbackFlow {
    val registration = addSnapshotListener { snapshot, error ->
        trySend(if (error != null) null else snapshot)
    }
    awaitClose { registration.remove() }
}
