/*
 * Implements AuthDataSource over Firebase. Each user-scoped read starts from currentUserIdAsFlow
 * and switches with flatMapLatest, so a sign-in change cancels the old listener and restarts
 * against the new uid. Sign-in and file transfers are cold flows that emit a progress state first
 * and turn a thrown error into a failure value rather than throwing to the collector. Profile,
 * device and pin writes read the uid at call time and return without writing when no user is
 * signed in. The suspend writes await their Firestore task; the others return before it completes.
 */
package co.veltador.appalloygo.data.source.remote

import android.app.Activity
import android.content.Context
import android.net.Uri
import co.veltador.appalloygo.data.asFlow
import co.veltador.appalloygo.data.currentUserIdAsFlow
import co.veltador.appalloygo.data.snapshotFlow
import co.veltador.appalloygo.data.getFirebaseToken as currentFirebaseToken
import co.veltador.appalloygo.data.source.models.SignInStateData
import co.veltador.appalloygo.domain.models.DownloadFileState
import co.veltador.appalloygo.domain.models.PinApp
import co.veltador.appalloygo.domain.models.UploadProfileState
import co.veltador.appalloygo.domain.models.User
import co.veltador.appalloygo.domain.models.UserProfile
import co.veltador.appalloygo.domain.source.AuthDataSource
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.OAuthProvider
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.SetOptions
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.tasks.await

/**
 * Account side of the app on Firebase: Auth for sign-in and the ID token, Firestore for the
 * profile document (users/{uid}), user pins (users/{uid}/pins/{appId}), devices with their push
 * token and online flag (users/{uid}/devices/{deviceId}) and the user's groups in a team
 * (teams/{teamId}/members/{uid}), Storage for the avatar (users/{uid}/avatar/{file}) and bundles.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class FirebaseAuthDataSource @Inject constructor() : AuthDataSource() {

    private val auth get() = Firebase.auth

    private fun userDoc(uid: String) = getDb().collection("users").document(uid)

    private fun deviceDoc(uid: String, deviceId: String) =
        userDoc(uid).collection("devices").document(deviceId)

    /**
     * Maps each emitted Firebase user to the domain User, with the photo URL as a string; a
     * signed-out emission stays null.
     */
    override fun authStateChanged(): Flow<User?> = currentUserIdAsFlow().map { user ->
        user?.let {
            User(it.uid, it.email, it.displayName, it.photoUrl?.toString(), it.isEmailVerified)
        }
    }

    override fun authWithMicrosoft(activity: Activity): Flow<SignInStateData> = signIn {
        auth.startActivityForSignInWithProvider(
            activity, OAuthProvider.newBuilder(MICROSOFT_PROVIDER_ID).build()
        ).await()
    }

    override fun authWithCredential(authCredential: AuthCredential): Flow<SignInStateData> =
        signIn { auth.signInWithCredential(authCredential).await() }

    override fun authWithEmail(email: String, password: String): Flow<SignInStateData> =
        signIn { auth.signInWithEmailAndPassword(email, password).await() }

    /**
     * Loading is emitted before block runs, so collectors see progress even when the block fails
     * at once. A result without a user fails checkNotNull and ends in Failure. A Throwable that is
     * not an Exception is wrapped so Failure always holds an Exception.
     */
    private fun signIn(block: suspend () -> AuthResult): Flow<SignInStateData> =
        flow<SignInStateData> {
            emit(SignInStateData.Loading)
            emit(SignInStateData.Success(checkNotNull(block().user)))
        }.catch { emit(SignInStateData.Failure(it as? Exception ?: Exception(it))) }

    override fun signOut(context: Context) {
        auth.signOut()
    }

    override fun isUserLogin(): Boolean = auth.currentUser != null

    /**
     * A user change drops the previous user's document listener. Fields missing from the document
     * fall back to the Auth profile, and a missing document gives those fallbacks with null first
     * and last names.
     */
    override fun getUserProfile(): Flow<UserProfile?> = currentUserIdAsFlow().flatMapLatest { user ->
        if (user == null) {
            flowOf(null)
        } else {
            userDoc(user.uid).snapshotFlow().map { doc ->
                UserProfile(
                    uid = user.uid,
                    email = user.email,
                    displayName = doc?.getString("displayName") ?: user.displayName,
                    firstName = doc?.getString("firstName"),
                    lastName = doc?.getString("lastName"),
                    avatarUrl = doc?.getString("photoURL") ?: user.photoUrl?.toString()
                )
            }
        }
    }

    override fun updateUserFirstName(firstName: String) {
        val uid = auth.currentUser?.uid ?: return
        // Merge writes only this field and keeps the rest of the profile document, creating the
        // document if it does not exist.
        userDoc(uid).set(mapOf("firstName" to firstName), SetOptions.merge())
    }

    override fun updateUserLastName(lastName: String) {
        val uid = auth.currentUser?.uid ?: return
        userDoc(uid).set(mapOf("lastName" to lastName), SetOptions.merge())
    }

    override fun updateUserDisplayName(displayName: String) {
        val user = auth.currentUser ?: return
        // Both the Auth profile and the Firestore document are updated, and neither task is
        // awaited.
        user.updateProfile(UserProfileChangeRequest.Builder().setDisplayName(displayName).build())
        userDoc(user.uid).set(mapOf("displayName" to displayName), SetOptions.merge())
    }

    override suspend fun submitUserPushToken(
        deviceId: String?,
        token: String?,
        deviceModel: String?
    ): Boolean {
        val uid = auth.currentUser?.uid
        // Returns false without writing when any of these three is missing; deviceModel may be
        // null and is then stored as null.
        if (uid == null || deviceId == null || token == null) return false
        return try {
            deviceDoc(uid, deviceId).set(
                mapOf("token" to token, "deviceModel" to deviceModel), SetOptions.merge()
            ).await()
            true
        } catch (e: FirebaseFirestoreException) {
            false
        }
    }

    override suspend fun deletePushTokenAndUpdateOfflineStatus(deviceId: String?) {
        val uid = auth.currentUser?.uid ?: return
        // FieldValue.delete removes the token field while merge keeps the device's other fields. A
        // null deviceId returns without writing.
        deviceDoc(uid, deviceId ?: return).set(
            mapOf("token" to FieldValue.delete(), "online" to false), SetOptions.merge()
        ).await()
    }

    override fun updateOnlineStatus(deviceId: String?, online: Boolean) {
        val uid = auth.currentUser?.uid ?: return
        deviceDoc(uid, deviceId ?: return).set(mapOf("online" to online), SetOptions.merge())
    }

    override fun uploadAvatar(profileImageFile: File): Flow<UploadProfileState> =
        flow<UploadProfileState> {
            emit(UploadProfileState.Uploading)
            // When no user is signed in, this throws after Uploading was emitted, and the catch
            // below turns it into Error carrying this message.
            val user = checkNotNull(auth.currentUser) { "No signed-in user" }
            val avatarRef = FirebaseStorage.getInstance().reference
                .child("users/${user.uid}/avatar/${profileImageFile.name}")
            // Order matters: the download URL exists only after the upload finishes. The Auth
            // profile and the Firestore photoURL are both set from it before Success, so
            // getUserProfile picks up the new avatar.
            avatarRef.putFile(Uri.fromFile(profileImageFile)).await()
            val avatarUrl = avatarRef.downloadUrl.await()
            user.updateProfile(UserProfileChangeRequest.Builder().setPhotoUri(avatarUrl).build()).await()
            userDoc(user.uid).set(mapOf("photoURL" to avatarUrl.toString()), SetOptions.merge()).await()
            emit(UploadProfileState.Success(avatarUrl.toString()))
        }.catch { emit(UploadProfileState.Error(it.message)) }

    override fun downloadBundleFromFileName(
        fileName: String,
        outputFile: File
    ): Flow<DownloadFileState> = flow<DownloadFileState> {
        emit(DownloadFileState.Downloading)
        // fileName is a path from the Storage root. The file is written to outputFile before
        // Success is emitted with that same File.
        FirebaseStorage.getInstance().reference.child(fileName).getFile(outputFile).await()
        emit(DownloadFileState.Success(outputFile))
    }.catch { emit(DownloadFileState.Error(it.message)) }

    /**
     * A missing member document gives null, and a document with no or malformed groupIDs gives an
     * empty set. Non-string entries are dropped, so ["a", 3, "a"] becomes {"a"}.
     */
    override fun getUserGroupIdSet(userId: String, teamId: String): Flow<Set<String>?> =
        getDb().collection("teams").document(teamId).collection("members").document(userId)
            .snapshotFlow().map { doc ->
                doc?.let { (it.get("groupIDs") as? List<*>)?.filterIsInstance<String>()?.toSet() ?: emptySet() }
            }

    override fun intervalReloadEmailVerifiedState(): Flow<Boolean?> = flow {
        // Polls every 3 seconds until the collector cancels. The reload refreshes the cached user
        // so a change to isEmailVerified becomes visible. Null is emitted while signed out.
        while (true) {
            val user = auth.currentUser
            user?.reload()?.await()
            emit(user?.isEmailVerified)
            delay(EMAIL_VERIFIED_RELOAD_INTERVAL_MS)
        }
    }

    override fun pinApp(appId: String) {
        val uid = auth.currentUser?.uid ?: return
        // Saves the pin time in milliseconds under createdAt; set replaces any earlier pin of the
        // same app.
        userDoc(uid).collection("pins").document(appId)
            .set(mapOf("createdAt" to System.currentTimeMillis()))
    }

    override fun unpinApp(appId: String) {
        val uid = auth.currentUser?.uid ?: return
        userDoc(uid).collection("pins").document(appId).delete()
    }

    override fun getPinnedApps(): Flow<List<PinApp>?> = currentUserIdAsFlow().flatMapLatest { user ->
        if (user == null) {
            flowOf(emptyList())
        } else {
            userDoc(user.uid).collection("pins").asFlow().map { snapshot ->
                snapshot?.documents?.map { PinApp(it.id, it.getLong("createdAt") ?: 0L) }
            }
        }
    }

    override suspend fun getFirebaseToken(): String? = currentFirebaseToken()

    private companion object {
        const val MICROSOFT_PROVIDER_ID = "microsoft.com"
        const val EMAIL_VERIFIED_RELOAD_INTERVAL_MS = 3_000L
    }
}
