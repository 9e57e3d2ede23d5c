/*
 * Backs the profile screen. It exposes the user profile as an eagerly started state flow and runs
 * avatar upload, display-name update and sign-out through use cases. It also keeps the biometric
 * lock flag in shared preferences, under a key built from the signed-in user's uid. An upload
 * first copies the picked content into a cache file off the main thread, then mirrors each state
 * the upload use case emits into uploadState.
 */
package co.veltador.appalloygo.presentation.profile

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.veltador.appalloygo.data.utils.SharePreferenceUtils
import co.veltador.appalloygo.domain.models.UploadProfileState
import co.veltador.appalloygo.domain.models.UserProfile
import co.veltador.appalloygo.domain.usecase.DownloadBundleFromFileName
import co.veltador.appalloygo.domain.usecase.GetUserProfile
import co.veltador.appalloygo.domain.usecase.SignOut
import co.veltador.appalloygo.domain.usecase.UpdateUserDisplayName
import co.veltador.appalloygo.domain.usecase.UploadProfileImage
import co.veltador.appalloygo.presentation.BiometricAuthStatus
import co.veltador.appalloygo.presentation.biometricCompatibleDeviceStatus
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class ProfileViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    getUserProfile: GetUserProfile,
    private val uploadProfileImage: UploadProfileImage,
    private val updateUserDisplayName: UpdateUserDisplayName,
    private val signOut: SignOut,
    private val downloadBundleFromFileName: DownloadBundleFromFileName
) : ViewModel() {

    /**
     * Collection starts when the view model is created and holds null until the first profile
     * arrives.
     */
    val userProfile: StateFlow<UserProfile?> =
        getUserProfile.load().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val _uploadState = MutableStateFlow<UploadProfileState?>(null)

    /** The last avatar upload: null before any, then Uploading, Success or Error. */
    val uploadState: StateFlow<UploadProfileState?> = _uploadState

    // The lock flag is kept per user, under the key MainApplication reads at start.
    private val biometricKey get() = BIOMETRIC_ENABLED + Firebase.auth.currentUser?.uid

    /**
     * Read once at creation; after that it changes only through setBiometricEnabled. The key joins
     * the prefix and uid directly, so uid "abc" gives "biometric_enabledabc"; with no user the uid
     * part is "null".
     */
    private val _biometricEnabled = MutableStateFlow(SharePreferenceUtils.getBool(context, biometricKey, false))
    val biometricEnabled: StateFlow<Boolean> = _biometricEnabled

    /** The switch is offered only when this is Available. */
    val biometricStatus: BiometricAuthStatus = biometricCompatibleDeviceStatus(context, _biometricEnabled.value)

    fun setBiometricEnabled(enabled: Boolean) {
        // The preference is written first and the flow second, so the stored value and the switch
        // agree.
        SharePreferenceUtils.putBool(context, biometricKey, enabled)
        _biometricEnabled.value = enabled
    }

    /**
     * Passes the name to the use case unchanged and returns its result.
     */
    fun updateDisplayName(displayName: String) = updateUserDisplayName(displayName)

    /**
     * Copies the picked image into the cache (the upload takes a file) and uploads it as the avatar.
     */
    fun uploadAvatar(image: Uri) {
        viewModelScope.launch {
            // Uploading is set before the copy, so the avatar stays disabled for the copy as well.
            _uploadState.value = UploadProfileState.Uploading
            val file = withContext(Dispatchers.IO) {
                // A provider that returns no stream (the !! throws) or any I/O failure ends in an
                // Error state, and no upload is attempted.
                runCatching {
                    // Fixed file name, so each pick overwrites the previous copy.
                    File(context.cacheDir, "avatar_upload").also { out ->
                        context.contentResolver.openInputStream(image)!!.use { input ->
                            out.outputStream().use { input.copyTo(it) }
                        }
                    }
                }
            }.getOrElse {
                _uploadState.value = UploadProfileState.Error(it.message)
                return@launch
            }
            // Each state the use case emits replaces uploadState until its flow completes.
            uploadProfileImage(file).collect { _uploadState.value = it }
        }
    }

    fun signOut(onSignedOut: () -> Unit) {
        viewModelScope.launch {
            // Sign-out runs on the IO dispatcher, and the callback runs back on viewModelScope's
            // main dispatcher. If the scope is cancelled first, the callback does not run.
            withContext(Dispatchers.IO) { signOut.invoke(context) }
            onSignedOut()
        }
    }

    private companion object {
        const val BIOMETRIC_ENABLED = "biometric_enabled"
    }
}
