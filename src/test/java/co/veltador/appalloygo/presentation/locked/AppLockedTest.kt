/*
 * Checks the lock screen's biometric flow using Robolectric's biometric prompt shadow. Each test
 * resets Firebase, signs in a new account, marks the application locked, and opens
 * ProfileActivity. The activity it starts must be AppLockedActivity, and that intent is then
 * launched. On success the locked flag must clear and the screen must finish. On error the message
 * must show, the app must stay locked and the screen must stay open until a later prompt from the
 * unlock button succeeds.
 */
package co.veltador.appalloygo.presentation.locked

import android.app.Activity
import android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import co.veltador.appalloygo.MainApplication
import co.veltador.appalloygo.presentation.profile.ProfileActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt

/** The lock screen, opened by a screen of the app while MainApplication reports the app locked. */
@RunWith(RobolectricTestRunner::class)
class AppLockedTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    /**
     * Takes only the flow's current value, blocking the test thread until it emits.
     */
    private fun locked() = runBlocking { app.isApplicationLockedFlow().first() }

    @Before
    fun lockedWhileSignedIn() {
        // Firestore and Auth are reset so that no account or data from an earlier test remains.
        FirebaseFirestore.getInstance().reset()
        val auth = FirebaseAuth.getInstance()
        auth.reset()
        auth.registerAccount("ann@example.com", "secret-1", "Ann", true)
        auth.signInWithEmailAndPassword("ann@example.com", "secret-1")
        // The app is locked before any activity opens, so ProfileActivity is expected to redirect
        // to the lock screen.
        app.updateLockedStatus(true)
    }

    private fun openLockScreen(): AppLockedActivity {
        lateinit var profile: Activity
        ActivityScenario.launch(ProfileActivity::class.java).onActivity { profile = it }
        compose.waitForIdle()
        // Robolectric records the intent the profile started but does not run it, so the test
        // launches that intent itself.
        val lock = shadowOf(profile).nextStartedActivity
        assertEquals(AppLockedActivity::class.java.name, lock.component?.className)
        lateinit var screen: AppLockedActivity
        ActivityScenario.launch<AppLockedActivity>(lock).onActivity { screen = it }
        compose.waitForIdle()
        return screen
    }

    @Test
    fun recognisedBiometricUnlocksAndReturns() {
        val screen = openLockScreen()
        compose.onNodeWithText("The app is locked").assertExists()
        // Opening the screen must already have shown a prompt, without any tap.
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt())

        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        compose.waitForIdle()
        assertFalse(locked())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun failedBiometricKeepsTheAppLocked() {
        val screen = openLockScreen()
        // One failed match, then a lockout error whose message the screen must display while the
        // app stays locked.
        ShadowBiometricPrompt.failCurrentSessionOnce()
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BIOMETRIC_ERROR_LOCKOUT, "Too many attempts")
        compose.waitForIdle()
        compose.onNodeWithText("Too many attempts").assertExists()
        assertTrue(locked())
        assertFalse(screen.isFinishing)

        // Asking again from the screen's button opens a new prompt.
        compose.onAllNodesWithText("Unlock with biometrics").filterToOne(hasClickAction()).performClick()
        compose.waitForIdle()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        compose.waitForIdle()
        assertFalse(locked())
    }
}
