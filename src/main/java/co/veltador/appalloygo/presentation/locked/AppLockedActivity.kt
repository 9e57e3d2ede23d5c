/*
 * Shows a lock screen and drives a biometric prompt over it. onCreate builds the prompt, with its
 * callbacks on the main executor, and shows it only on a fresh start; the unlock button can show
 * it again at any time. A success clears the application's locked status and finishes, which
 * reveals the screen below. An error passes its text to LockedViewModel. The Compose content shows
 * that text, and each new prompt clears it.
 */
package co.veltador.appalloygo.presentation.locked

import android.os.Bundle
import androidx.activity.viewModels
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import co.veltador.appalloygo.MainApplication
import co.veltador.appalloygo.R
import co.veltador.appalloygo.base.theme.AppColors
import co.veltador.appalloygo.base.theme.AppTypography
import co.veltador.appalloygo.presentation.auth.AccountButton
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shown while the application is locked. Asks for the biometric at once and again from its
 * button; a recognised one lowers the lock and returns to the screen underneath.
 */
@AndroidEntryPoint
class AppLockedActivity : Hilt_AppLockedActivity() {
    /**
     * Kept across rotation, so an error message stays on screen after recreation.
     */
    private val viewModel: LockedViewModel by viewModels()
    private lateinit var biometricPrompt: BiometricPrompt

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt in every onCreate, including after recreation, so a prompt left open across a
        // configuration change reports to this activity's callbacks.
        biometricPrompt = BiometricPrompt(
            this, ContextCompat.getMainExecutor(this),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    (application as MainApplication).updateLockedStatus(false)
                    finish()
                }

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    // Covers the cancel button, a user dismissal and lockouts alike. The activity
                    // stays open, so the user can retry from the unlock button.
                    viewModel.onAuthenticationError(errString)
                }
            })
        // After a configuration change the prompt fragment is still there.
        if (savedInstanceState == null) showBiometricPrompt()
    }

    private fun showBiometricPrompt() {
        // Clears the previous error before the new attempt, so an old message is not shown while
        // this prompt is up.
        viewModel.onPromptShown()
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.unlock_label_format, getString(R.string.app_name)))
            .setSubtitle(getString(R.string.unlock_using_your_biometric))
            .setNegativeButtonText(getString(android.R.string.cancel))
            .setAllowedAuthenticators(BIOMETRIC_WEAK)
            .build()
        biometricPrompt.authenticate(promptInfo)
    }

    @Composable
    override fun Content(colors: AppColors, typography: AppTypography) {
        // The screen recomposes each time the view model's message changes.
        val errorMessage by viewModel.errorMessage.collectAsState()
        Column(
            modifier = Modifier.fillMaxSize().background(colors.backgroundLevel1).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Image(painterResource(R.drawable.ic_lock_biometric), null, Modifier.size(72.dp))
            Spacer(Modifier.height(24.dp))
            Text(stringResource(R.string.starion_locked_label), style = typography.semiBoldText, color = colors.primaryTextColor, fontSize = 22.sp)
            Text(
                stringResource(R.string.unlock_using_your_biometric), style = typography.regularText,
                color = colors.labelSecondary, textAlign = TextAlign.Center, modifier = Modifier.padding(top = 8.dp, bottom = 24.dp)
            )
            // Drawn only while a message is set; a null value hides the line.
            errorMessage?.let {
                Text(it, color = Color(0xFFD32F2F), style = typography.regularText, modifier = Modifier.padding(bottom = 16.dp))
            }
            // The retry path after a cancel or an error; it runs the same steps as the first
            // prompt.
            AccountButton(stringResource(R.string.unlock_by_biometric), null, colors, typography) { showBiometricPrompt() }
        }
    }
}
