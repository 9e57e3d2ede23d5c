/*
 * Renders the profile screen in Compose from ProfileViewModel's flows: profile, avatar upload
 * state and the biometric flag. Choosing an avatar opens the system photo picker, and the returned
 * URI goes to the view model for upload. While the picker is open a flag is raised that
 * MainApplication reads, so coming back does not lock the app. Name editing uses local saveable
 * state: it splits the current name into two fields and sends the joined, trimmed result. Sign-out
 * runs in the view model and then leaves for the login screen.
 */
package co.veltador.appalloygo.presentation.profile

import android.content.Intent
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.veltador.appalloygo.R
import co.veltador.appalloygo.base.theme.AppColors
import co.veltador.appalloygo.base.theme.AppTypography
import co.veltador.appalloygo.domain.models.UploadProfileState
import co.veltador.appalloygo.presentation.BiometricAuthStatus
import co.veltador.appalloygo.presentation.auth.AccountButton
import co.veltador.appalloygo.presentation.auth.LoginActivity
import coil.compose.rememberAsyncImagePainter
import dagger.hilt.android.AndroidEntryPoint

/**
 * The signed-in user's profile: avatar (tap to pick a new one), display name (tap to edit, as first
 * and last name), e-mail, the biometric lock switch and sign-out.
 */
@AndroidEntryPoint
class ProfileActivity : Hilt_ProfileActivity() {
    /**
     * Scoped to this activity, so an upload in progress and its state survive rotation.
     */
    private val viewModel: ProfileViewModel by viewModels()

    // True from sending the user to the system photo picker until this screen resumes again.
    private var isAwayInSystemScreen = false

    /**
     * Registered as a property initializer, before the activity starts, as result launchers
     * require. A null URI means the user backed out, and then nothing is uploaded.
     */
    private val pickAvatarLauncher = registerForActivityResult(PickVisualMedia()) { uri ->
        uri?.let { viewModel.uploadAvatar(it) }
    }

    /**
     * Read by MainApplication when this screen resumes: coming back from the picker the screen
     * sent the user to must not lock the app.
     */
    fun shouldLockedOnResumed(): Boolean = !isAwayInSystemScreen

    override fun onResume() {
        // MainApplication's resume callback runs inside super.onResume(), so clear the flag after it.
        super.onResume()
        isAwayInSystemScreen = false
    }

    private fun pickAvatar() {
        // Set before launch, so it is already true when this screen pauses for the picker and when
        // it resumes afterwards.
        isAwayInSystemScreen = true
        pickAvatarLauncher.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
    }

    /**
     * The login screen opens only after the sign-out coroutine has finished.
     */
    private fun signOutToLogin() = viewModel.signOut {
        leaveFor(Intent(this, LoginActivity::class.java))
    }

    @Composable
    override fun Content(colors: AppColors, typography: AppTypography) {
        val profile by viewModel.userProfile.collectAsState()
        val upload by viewModel.uploadState.collectAsState()
        val biometricEnabled by viewModel.biometricEnabled.collectAsState()
        // rememberSaveable keeps edit mode and both fields across rotation and process recreation.
        var editing by rememberSaveable { mutableStateOf(false) }
        val displayName = profile?.displayName.orEmpty()
        var firstName by rememberSaveable { mutableStateOf("") }
        var lastName by rememberSaveable { mutableStateOf("") }
        // A successful upload's URL takes priority, so the new avatar shows before the profile
        // flow reports it. Otherwise the profile's URL is used.
        val avatarUrl = (upload as? UploadProfileState.Success)?.avatarUrl ?: profile?.avatarUrl

        Column(
            Modifier.fillMaxSize().background(colors.backgroundLevel1).verticalScroll(rememberScrollState()).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(stringResource(R.string.common_profile), style = typography.semiBoldText, color = colors.primaryTextColor, fontSize = 22.sp)
            Spacer(Modifier.height(24.dp))
            Box(contentAlignment = Alignment.Center) {
                // The tap is disabled while uploading, so a second pick cannot start a parallel
                // upload.
                Image(
                    painter = rememberAsyncImagePainter(
                        model = avatarUrl,
                        placeholder = painterResource(R.drawable.ic_avatar_default),
                        error = painterResource(R.drawable.ic_avatar_default)
                    ),
                    contentDescription = stringResource(R.string.common_profile),
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.size(96.dp).clip(CircleShape).background(colors.backgroundLevel2)
                        .clickable(enabled = upload !is UploadProfileState.Uploading) { pickAvatar() }
                        .testTag("avatar")
                )
                // Drawn inside the Box, so the spinner sits centred over the avatar.
                if (upload is UploadProfileState.Uploading) CircularProgressIndicator(color = colors.accentPrimary)
            }
            (upload as? UploadProfileState.Error)?.let {
                // An Error with a null message shows an empty line.
                Text(it.message.orEmpty(), color = Color(0xFFD32F2F), style = typography.regularText, modifier = Modifier.padding(top = 8.dp))
            }
            Spacer(Modifier.height(16.dp))
            if (editing) {
                OutlinedTextField(
                    firstName, { firstName = it }, singleLine = true, label = { Text(stringResource(R.string.common_first_name)) },
                    modifier = Modifier.fillMaxWidth().testTag("firstName")
                )
                OutlinedTextField(
                    lastName, { lastName = it }, singleLine = true, label = { Text(stringResource(R.string.common_last_name)) },
                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp).testTag("lastName")
                )
                // Enabled only when the first name has non-blank text; the last name may be empty.
                AccountButton(stringResource(R.string.common_done), null, colors, typography, firstName.isNotBlank()) {
                    // Each part is trimmed, then the whole: "Ana" and "Lee" give "Ana Lee", and "
                    // Ana " with "" gives "Ana".
                    viewModel.updateDisplayName("${firstName.trim()} ${lastName.trim()}".trim())
                    // Leaves edit mode at once without waiting for the update; the shown name then
                    // follows the profile flow.
                    editing = false
                }
            } else {
                Text(
                    displayName, style = typography.semiBoldText, color = colors.primaryTextColor, fontSize = 20.sp,
                    modifier = Modifier.testTag("displayName").clickable {
                        // The name is split at the first space: "Ana Maria Lee" gives "Ana" and
                        // "Maria Lee". For "Ana", substringBefore returns the whole string and the
                        // last name is "".
                        firstName = displayName.substringBefore(' ')
                        lastName = displayName.substringAfter(' ', "")
                        editing = true
                    }
                )
            }
            // Shows an empty line until the profile arrives or when it has no e-mail.
            Text(profile?.email.orEmpty(), style = typography.regularText, color = colors.labelSecondary, modifier = Modifier.padding(top = 4.dp))
            Spacer(Modifier.height(24.dp))
            // biometricStatus is computed once, when the view model is created; in any other state
            // the switch row is hidden.
            if (viewModel.biometricStatus == BiometricAuthStatus.Available) {
                Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
                    Text(stringResource(R.string.unlock_by_biometric), style = typography.mediumText, color = colors.primaryTextColor)
                    // setBiometricEnabled updates the preference and the flow together, so the
                    // switch moves straight away.
                    Switch(
                        checked = biometricEnabled, onCheckedChange = viewModel::setBiometricEnabled,
                        colors = SwitchDefaults.colors(checkedThumbColor = colors.accentPrimary),
                        modifier = Modifier.testTag("biometricSwitch")
                    )
                }
            }
            Spacer(Modifier.height(24.dp))
            // No confirmation step; a tap signs out at once.
            AccountButton(stringResource(R.string.common_signout), null, colors, typography) { signOutToLogin() }
        }
    }
}
