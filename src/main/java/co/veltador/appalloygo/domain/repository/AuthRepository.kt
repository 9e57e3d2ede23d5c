/*
 * Declares sign-in by Microsoft activity, email and password, or a Firebase credential, each as a
 * flow of SignInState. It also covers sign-out, login state, profile updates, push-token and
 * online-status reporting, avatar upload and Firebase token retrieval.
 */
package co.veltador.appalloygo.domain.repository

import android.app.Activity
import android.content.Context
import co.veltador.appalloygo.domain.models.SignInState
import co.veltador.appalloygo.domain.models.UploadProfileState
import co.veltador.appalloygo.domain.models.UserLoginState
import co.veltador.appalloygo.domain.models.UserProfile
import com.google.firebase.auth.AuthCredential
import java.io.File
import kotlinx.coroutines.flow.Flow

interface AuthRepository {
    fun signInMicrosoft(activity: Activity): Flow<SignInState>
    fun signInEmail(email: String, password: String): Flow<SignInState>
    fun signInCredential(authCredential: AuthCredential): Flow<SignInState>
    fun signOut(context: Context)
    fun getUserLoginState(): Flow<UserLoginState>
    fun getUserProfile(): Flow<UserProfile?>
    /**
     * Synchronous counterpart to the login state streamed by getUserLoginState.
     */
    fun isUserLoginSync(): Boolean
    fun updateUserFirstName(firstName: String)
    fun updateUserLastName(lastName: String)
    fun updateUserDisplay(displayName: String)
    /**
     * Every argument is nullable, and the Boolean result is the only outcome the caller gets back.
     */
    suspend fun submitUserPushToken(deviceId: String?, token: String?, deviceModel: String?): Boolean
    suspend fun deletePushTokenAndUpdateOfflineStatus(deviceId: String?)
    fun updateOnlineStatus(deviceId: String?, online: Boolean)
    fun uploadAvatar(profileImageFile: File): Flow<UploadProfileState>
    /**
     * Suspends, and the token may be null.
     */
    suspend fun getFirebaseToken(): String?
}
