/*
 * Covers VerifyEmailActivity for a user who is registered unverified and signed in before launch.
 * The screen shows the address and opens a mail app. When it is resumed while the user is still
 * unverified, it stays where it is; once the account is marked verified, the next resume sends the
 * user Home. Sign-out returns to login and clears the current user. awaitStarted is the helper
 * shared from LoginTest.kt in this package.
 */
package co.veltador.appalloygo.presentation.auth

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import co.veltador.appalloygo.presentation.auth.verified.VerifyEmailActivity
import co.veltador.appalloygo.presentation.home.HomeActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** VerifyEmailActivity for a signed-in user whose e-mail is not verified yet. */
@RunWith(RobolectricTestRunner::class)
class VerifyEmailTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val auth = FirebaseAuth.getInstance()
    private lateinit var scenario: ActivityScenario<VerifyEmailActivity>
    private lateinit var screen: Activity

    @Before
    fun setUp() {
        FirebaseFirestore.getInstance().reset()
        auth.reset()
        // false registers the account unverified, which is the state this screen handles.
        auth.registerAccount(EMAIL, "secret-1", "Ann", false)
        auth.signInWithEmailAndPassword(EMAIL, "secret-1")
        // The scenario is kept so that tests can drive the lifecycle; screen is the activity used
        // for the shadow lookups.
        scenario = ActivityScenario.launch(VerifyEmailActivity::class.java).onActivity { screen = it }
    }

    @Test
    fun opensAMailAppThenGoesHomeOnceVerified() {
        compose.onNodeWithText("We sent a verification link to $EMAIL", substring = true).assertExists()
        compose.onNodeWithText("Open email app").performClick()
        val mail = shadowOf(screen).nextStartedActivity
        // The mail intent carries a selector whose only category is CATEGORY_APP_EMAIL; single()
        // fails if there is more than one category.
        assertEquals(Intent.CATEGORY_APP_EMAIL, mail.selector.categories.single())

        // Back from the mail app, still unverified: the screen stays.
        scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        compose.waitForIdle()
        // A null next intent shows that nothing was started on this resume.
        assertNull(shadowOf(screen).nextStartedActivity)

        // Only after this change does the next resume lead Home.
        auth.setEmailVerified(EMAIL, true)
        scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        compose.awaitStarted(screen, HomeActivity::class.java)
    }

    @Test
    fun signOutReturnsToLogin() {
        compose.onNodeWithText("Sign out").performClick()
        compose.awaitStarted(screen, LoginActivity::class.java)
        assertNull(auth.currentUser)
    }

    private companion object {
        const val EMAIL = "ann@example.com"
    }
}
