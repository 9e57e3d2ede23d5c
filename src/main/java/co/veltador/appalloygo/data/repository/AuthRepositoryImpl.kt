/*
 * Adapts an injected AuthDataSource to the domain AuthRepository and keeps no state of its own.
 * Login-state and sign-in flows are mapped from data-source values into domain types. Profile,
 * avatar, name, token, presence, push-token and sign-out calls pass straight through unchanged.
 */
package co.veltador.appalloygo.data.repository

import android.app.Activity
import android.content.Context

import co.veltador.appalloygo.domain.models.SignInState
import co.veltador.appalloygo.domain.models.UploadProfileState
import co.veltador.appalloygo.domain.models.UserLoginState
import co.veltador.appalloygo.domain.models.UserProfile
import co.veltador.appalloygo.domain.models.toDomainState
import co.veltador.appalloygo.domain.repository.AuthRepository
import co.veltador.appalloygo.domain.source.AuthDataSource

import com.google.firebase.auth.AuthCredential

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest

class AuthRepositoryImpl @Inject constructor(
    private val authDataSource: AuthDataSource
) : AuthRepository {

    /**
     * A null user from the auth-state stream means signed out. Any other value becomes Login,
     * carrying its email and verification flag. flowOn moves the upstream listener and this
     * mapping onto Dispatchers.IO, while collectors keep their own context.
     */
    override fun getUserLoginState(): Flow<UserLoginState> = authDataSource.authStateChanged()
        .mapLatest { user ->
            if (user == null) {
                UserLoginState.SignOut
            } else {
                UserLoginState.Login(
                    email = user.email,
                    isEmailVerified = user.isEmailVerified
                )
            }
        }
        .flowOn(Dispatchers.IO)

    /**
     * Answers from the data source at call time rather than from the flow, for callers that cannot
     * suspend or collect.
     */
    override fun isUserLoginSync(): Boolean = authDataSource.isUserLogin()

    override fun signInEmail(email: String, password: String): Flow<SignInState> {
        return authDataSource.authWithEmail(email, password).mapLatest {
            it.toDomainState()
        }
    }

    override fun signInMicrosoft(activity: Activity): Flow<SignInState> {
        return authDataSource.authWithMicrosoft(activity).mapLatest {
            it.toDomainState()
        }
    }

    override fun signInCredential(authCredential: AuthCredential): Flow<SignInState> {
        return authDataSource.authWithCredential(authCredential).mapLatest {
            it.toDomainState()
        }
    }

    /**
     * The profile may be null. It is passed on without mapping.
     */
    override fun getUserProfile(): Flow<UserProfile?> = authDataSource.getUserProfile()

    override fun uploadAvatar(profileImageFile: File): Flow<UploadProfileState> = authDataSource.uploadAvatar(profileImageFile)

    override fun updateUserFirstName(firstName: String) {
        authDataSource.updateUserFirstName(firstName)
    }

    override fun updateUserLastName(lastName: String) {
        authDataSource.updateUserLastName(lastName)
    }

    override fun updateUserDisplay(displayName: String) {
        authDataSource.updateUserDisplayName(displayName)
    }

    /**
     * Suspends until the data source returns a token, or null when it has none.
     */
    override suspend fun getFirebaseToken(): String? {
        return authDataSource.getFirebaseToken()
    }

    override fun updateOnlineStatus(deviceId: String?, online: Boolean) {
        authDataSource.updateOnlineStatus(deviceId, online)
    }

    /**
     * The Boolean result comes straight from the data source. Nulls for deviceId, token or model
     * are forwarded as given.
     */
    override suspend fun submitUserPushToken(
        deviceId: String?,
        token: String?,
        deviceModel: String?
    ): Boolean {
        return authDataSource.submitUserPushToken(deviceId, token, deviceModel)
    }

    override suspend fun deletePushTokenAndUpdateOfflineStatus(deviceId: String?) {
        authDataSource.deletePushTokenAndUpdateOfflineStatus(deviceId)
    }

    /**
     * A Context is required because the data source's signOut takes one.
     */
    override fun signOut(context: Context) {
        authDataSource.signOut(context)
    }
}
