/*
 * Declares authentication and user-data access on a base of BaseFirebaseDataSource. Sign-in comes
 * by Microsoft activity, credential or email, each as a flow of SignInStateData. Profile,
 * push-token, presence, avatar, bundle download, group membership, email-verification polling and
 * app pinning are also declared here.
 */
package co.veltador.appalloygo.domain.source

import android.app.Activity
import android.content.Context
import co.veltador.appalloygo.data.source.models.SignInStateData
import co.veltador.appalloygo.domain.BaseFirebaseDataSource
import co.veltador.appalloygo.domain.models.DownloadFileState
import co.veltador.appalloygo.domain.models.PinApp
import co.veltador.appalloygo.domain.models.UploadProfileState
import co.veltador.appalloygo.domain.models.User
import co.veltador.appalloygo.domain.models.UserProfile
import com.google.firebase.auth.AuthCredential
import java.io.File
import kotlinx.coroutines.flow.Flow

abstract class AuthDataSource : BaseFirebaseDataSource() {

    /**
     * Each emission carries a nullable User.
     */
    abstract fun authStateChanged(): Flow<User?>

    /**
     * Emits the data-layer SignInStateData, not the SignInState that AuthRepository exposes.
     */
    abstract fun authWithMicrosoft(activity: Activity): Flow<SignInStateData>

    abstract fun authWithCredential(authCredential: AuthCredential): Flow<SignInStateData>

    abstract fun authWithEmail(email: String, password: String): Flow<SignInStateData>

    abstract fun signOut(context: Context)

    abstract fun isUserLogin(): Boolean

    abstract fun getUserProfile(): Flow<UserProfile?>

    abstract fun updateUserFirstName(firstName: String)

    abstract fun updateUserLastName(lastName: String)

    abstract fun updateUserDisplayName(displayName: String)

    /**
     * Every argument is nullable, and the Boolean result is the only outcome reported.
     */
    abstract suspend fun submitUserPushToken(
        deviceId: String?,
        token: String?,
        deviceModel: String?
    ): Boolean

    abstract suspend fun deletePushTokenAndUpdateOfflineStatus(deviceId: String?)

    abstract fun updateOnlineStatus(deviceId: String?, online: Boolean)

    abstract fun uploadAvatar(profileImageFile: File): Flow<UploadProfileState>

    /**
     * Progress comes as DownloadFileState here, while AppBundleRepository's download emits
     * NetworkResourceResult of File.
     */
    abstract fun downloadBundleFromFileName(
        fileName: String,
        outputFile: File
    ): Flow<DownloadFileState>

    /**
     * Needs both a user id and a team id; the emitted set may be null.
     */
    abstract fun getUserGroupIdSet(userId: String, teamId: String): Flow<Set<String>?>

    /**
     * Emits nullable Booleans, so a consumer must handle null alongside true and false.
     */
    abstract fun intervalReloadEmailVerifiedState(): Flow<Boolean?>

    /**
     * Not suspending here, while AppRepository.pinApp and unpinApp suspend.
     */
    abstract fun pinApp(appId: String)

    abstract fun unpinApp(appId: String)

    /**
     * The emitted list may be null.
     */
    abstract fun getPinnedApps(): Flow<List<PinApp>?>

    abstract suspend fun getFirebaseToken(): String?

}
