/*
 * Keeps a user whose e-mail is unverified on a waiting screen until the account reports it
 * verified. onResume reloads the current Firebase user and calls leaveFor with a HomeActivity
 * intent once isEmailVerified is true. Content draws the screen from the profile flow, offers
 * mail-app buttons and a sign-out action, and leaves with a LoginActivity intent after signOut.
 */
package co.veltador.appalloygo.presentation.auth.verified

import android.content.Intent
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import co.veltador.appalloygo.R
import co.veltador.appalloygo.base.theme.AppColors
import co.veltador.appalloygo.base.theme.AppTypography
import co.veltador.appalloygo.domain.usecase.GetUserProfile
import co.veltador.appalloygo.presentation.auth.AccountButton
import co.veltador.appalloygo.presentation.auth.LoginActivity
import co.veltador.appalloygo.presentation.home.HomeActivity
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Shown to a signed-in user whose e-mail is not verified yet: says where the link went, opens a
 * mail app, and signs out. Each time the user comes back to it the account is read again, and once
 * the e-mail is verified the user goes on to Home.
 */
@AndroidEntryPoint
class VerifyEmailActivity : Hilt_VerifyEmailActivity() {
    /**
     * lateinit: reading it before Hilt has injected it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var getUserProfile: GetUserProfile

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // With no signed-in user the check ends here and the screen stays as it is.
            val user = Firebase.auth.currentUser ?: return@launch
            // reload refreshes the user from the server, so isEmailVerified reflects a
            // verification done in the mail app. A failed reload is swallowed, and the value
            // already held by the user object is checked instead.
            runCatching { user.reload().await() }
            if (user.isEmailVerified) leaveFor(Intent(this@VerifyEmailActivity, HomeActivity::class.java))
        }
    }

    private fun openMailApp(packageName: String?) {
        // A package with a launch intent opens that app. A null package, or one with no launch
        // intent, falls back to the system selector for the e-mail category; openMailApp(null)
        // always takes that path.
        val intent = packageName?.let { packageManager.getLaunchIntentForPackage(it) }
            ?: Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL)
        // NEW_TASK starts the mail app in its own task instead of stacking it on this screen's
        // task.
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @Composable
    override fun Content(colors: AppColors, typography: AppTypography) {
        // remember keeps one flow across recompositions so collection is not restarted. profile
        // stays null until the first emission, and until then the description shows an empty
        // address.
        val profile by remember { getUserProfile.load() }.collectAsState(null)
        Column(
            Modifier.fillMaxSize().background(colors.backgroundLevel1).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically)
        ) {
            Image(painterResource(R.drawable.ic_mail), null, Modifier.size(64.dp))
            Text(stringResource(R.string.email_verification_msg), style = typography.semiBoldText, color = colors.primaryTextColor, fontSize = 22.sp)
            Text(
                stringResource(R.string.email_verification_desc, profile?.email.orEmpty()),
                style = typography.regularText, color = colors.labelSecondary, textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(16.dp))
            // Gmail and Outlook are offered only where installed; the e-mail app chooser always.
            for ((pkg, label, icon) in MAIL_APPS) {
                // Checked on every recomposition. A package without a launch intent, because it is
                // not installed or not visible to this app, gets no button.
                if (packageManager.getLaunchIntentForPackage(pkg) != null) {
                    AccountButton(stringResource(label), icon, colors, typography) { openMailApp(pkg) }
                }
            }
            AccountButton(stringResource(R.string.email_app), R.drawable.ic_mail, colors, typography) { openMailApp(null) }
            Spacer(Modifier.height(16.dp))
            AccountButton(stringResource(R.string.common_signout), null, colors, typography) {
                // Running both steps in one coroutine makes leaveFor start only after signOut has
                // returned.
                lifecycleScope.launch {
                    signOut(this@VerifyEmailActivity)
                    leaveFor(Intent(this@VerifyEmailActivity, LoginActivity::class.java))
                }
            }
        }
    }

    private companion object {
        /**
         * Each entry is package name, label string and icon, and list order is the order the
         * buttons appear.
         */
        val MAIL_APPS = listOf(
            Triple("com.google.android.gm", R.string.gmail_app, R.drawable.ic_gmail),
            Triple("com.microsoft.office.outlook", R.string.outlook_app, R.drawable.ic_outlook)
        )
    }
}
