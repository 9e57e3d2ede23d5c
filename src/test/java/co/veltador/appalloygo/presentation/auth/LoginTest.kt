/*
 * Exercises LoginActivity through its Compose UI and Robolectric shadows. Before each test, the
 * Firebase singletons are reset and the login screen is launched with appId and teamId extras.
 * Every test registers Ann, then signs in by e-mail, Google or Microsoft. Success is judged by
 * awaitStarted finding the next screen's intent among those the activity started, together with
 * the user FirebaseAuth then holds. awaitStarted, declared at the end of this file, is also used
 * by the other auth screen tests in this package.
 */
package co.veltador.appalloygo.presentation.auth

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import co.veltador.appalloygo.MainApplication
import co.veltador.appalloygo.presentation.auth.verified.VerifyEmailActivity
import co.veltador.appalloygo.presentation.home.HomeActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** LoginActivity, the launcher of a signed-out user, against the Firebase Auth stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * The rule is empty because ActivityScenario launches the activity; the rule only finds the
     * Compose content that the activity sets.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private val auth = FirebaseAuth.getInstance()
    private lateinit var screen: Activity

    @Before
    fun setUp() {
        FirebaseFirestore.getInstance().reset()
        auth.reset()
        // These extras are the deep-link data that a successful sign-in must forward to Home.
        ActivityScenario.launch<LoginActivity>(
            Intent(app, LoginActivity::class.java).putExtra("appId", "a1").putExtra("teamId", "t1")
        ).onActivity { screen = it }
    }

    /**
     * verified defaults to true. Passing false registers an account that must be routed to the
     * verify screen.
     */
    private fun register(verified: Boolean = true) = auth.registerAccount(EMAIL, PASSWORD, "Ann", verified)

    /**
     * Fields are found by their test tags. The button is scrolled into view before the click
     * because it may sit below the visible area.
     */
    private fun signInWithEmail(password: String) {
        compose.onNodeWithTag("email").performTextInput(EMAIL)
        compose.onNodeWithTag("password").performTextInput(password)
        compose.onNodeWithText("Sign in").performScrollTo().performClick()
    }

    @Test
    fun emailSignInReachesHomeWithTheDeepLinkExtras() {
        register()
        signInWithEmail(PASSWORD)
        val home = compose.awaitStarted(screen, HomeActivity::class.java)
        assertEquals("a1", home.getStringExtra("appId"))
        assertEquals(EMAIL, auth.currentUser?.email)
    }

    @Test
    fun wrongPasswordShowsTheError() {
        register()
        signInWithEmail("not-it")
        // The test waits up to 10 s for the loginError node, then checks its message by substring
        // so that surrounding text does not matter.
        compose.waitUntil(10_000) { compose.onAllNodesWithTag("loginError").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("The password is invalid", substring = true).assertExists()
        assertNull(auth.currentUser)
    }

    @Test
    fun googleSignInReachesHome() {
        register()
        compose.onNodeWithText("Sign in with Google").performScrollTo().performClick()
        // The claims JSON carries the e-mail and is Base64url encoded, then used as the middle
        // segment of the account's three-part ID token.
        val claims = Base64.getUrlEncoder().encodeToString("""{"email":"$EMAIL"}""".toByteArray())
        val account = GoogleSignInAccount.zaa(null, "e30.$claims.sig", EMAIL, null, null, null, null, 0L, "ann", emptySet<Scope>())
        // Pressing the Google button started an activity for result. The reply is delivered to
        // that intent with the account in the "googleSignInAccount" extra.
        val request = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        compose.awaitStarted(screen, HomeActivity::class.java)
        assertEquals(EMAIL, auth.currentUser?.email)
    }

    @Test
    fun microsoftSignInReachesHome() {
        register()
        // The microsoft.com provider sign-in is set up before the click to resolve to Ann's
        // e-mail.
        auth.selectProviderAccount("microsoft.com", EMAIL)
        compose.onNodeWithText("Sign in with Microsoft").performScrollTo().performClick()
        compose.awaitStarted(screen, HomeActivity::class.java)
        assertEquals(EMAIL, auth.currentUser?.email)
    }

    @Test
    fun unverifiedUserLandsOnTheVerifyScreen() {
        register(verified = false)
        signInWithEmail(PASSWORD)
        compose.awaitStarted(screen, VerifyEmailActivity::class.java)
    }

    private companion object {
        const val EMAIL = "ann@example.com"
        const val PASSWORD = "secret-1"
    }
}

/** Waits, letting [screen] settle, until it starts [next]; the auth screens' tests share it. */
internal fun ComposeTestRule.awaitStarted(screen: Activity, next: Class<out Activity>): Intent {
    // Each round waits for idle, then takes started intents one by one until none are left,
    // returning the first that targets next. Intents that do not match are consumed and dropped.
    // With 200 rounds of at least a 20 ms sleep, it gives up after about 4 s plus the idle time.
    repeat(200) {
        waitForIdle()
        generateSequence { shadowOf(screen).nextStartedActivity }
            .firstOrNull { it.component?.className == next.name }?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("${next.simpleName} not started")
}
