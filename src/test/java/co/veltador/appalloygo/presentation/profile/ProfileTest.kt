/*
 * Drives ProfileActivity for a newly registered, signed-in user. Firebase Storage is rooted in a
 * temporary folder, and Coil's image loader is wrapped to record the data of every request. Setup
 * launches the activity and keeps both its scenario and its instance, which the avatar and
 * sign-out tests need to deliver results and inspect started activities. The tests check that the
 * user's name and email are shown, that a renamed last name reaches the account, and that a picked
 * image is stored, set as the photo URL and loaded. They also check that the per-user biometric
 * preference toggles and that signing out opens login with the task cleared. awaitValue polls
 * because the screen's writes complete asynchronously.
 */
package co.veltador.appalloygo.presentation.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import co.veltador.appalloygo.MainApplication
import co.veltador.appalloygo.data.utils.SharePreferenceUtils
import co.veltador.appalloygo.presentation.auth.LoginActivity
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.ImageResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import java.io.File
import java.util.Collections
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** ProfileActivity for a signed-in user, over the Firebase Auth, Firestore and Storage stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val tmp = TemporaryFolder()

    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private val auth = FirebaseAuth.getInstance()
    /**
     * Synchronized because Coil may call execute off the test thread while the test reads the
     * list.
     */
    private val imagesShown = Collections.synchronizedList(mutableListOf<Any>())
    private lateinit var uid: String
    private lateinit var scenario: ActivityScenario<ProfileActivity>
    private lateinit var screen: ProfileActivity

    @Before
    fun setUp() {
        FirebaseFirestore.getInstance().reset()
        // A new folder for each test, so the single-file check cannot pick up files uploaded by an
        // earlier test.
        FirebaseStorage.getInstance().rootDirectory = tmp.newFolder("storage")
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // The screens' image loader, recording what each image asks it for.
        val loader = ImageLoader(app)
        // Delegation forwards every other ImageLoader member to the real loader. Only execute is
        // intercepted, and it records request.data before loading.
        Coil.setImageLoader(object : ImageLoader by loader {
            override suspend fun execute(request: ImageRequest): ImageResult {
                imagesShown += request.data
                return loader.execute(request)
            }
        })
        auth.reset()
        uid = auth.registerAccount(EMAIL, "secret-1", "Ann Lee", true)
        auth.signInWithEmailAndPassword(EMAIL, "secret-1")
        scenario = ActivityScenario.launch(ProfileActivity::class.java).onActivity { screen = it }
        compose.waitForIdle()
    }

    @After
    fun tearDown() = Coil.reset()

    /**
     * Tries up to 250 times, idling compose and sleeping 20 ms between tries (about five seconds
     * plus idle time), and returns the first non-null result the probe gives.
     */
    private fun <T : Any> awaitValue(probe: () -> T?): T {
        repeat(250) {
            compose.waitForIdle()
            probe()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun showsTheSignedInUser() {
        compose.onNodeWithText("Ann Lee").assertExists()
        compose.onNodeWithText(EMAIL).assertExists()
    }

    @Test
    fun editedDisplayNameReachesTheAccount() {
        compose.onNodeWithText("Ann Lee").performClick()
        compose.onNodeWithTag("lastName").performTextClearance()
        compose.onNodeWithTag("lastName").performTextInput("Park")
        compose.onNodeWithText("Done").performClick()
        // Only the last-name field changes, so the expected display name keeps the first name and
        // ends with the newly typed last name.
        awaitValue { auth.currentUser?.displayName?.takeIf { it == "Ann Park" } }
        compose.onNodeWithText("Ann Park").assertExists()
    }

    @Test
    fun pickedImageBecomesTheAvatar() {
        compose.onNodeWithTag("avatar").performClick()
        // The screen itself sent the user to the picker: coming back must not lock the app.
        assertFalse(screen.shouldLockedOnResumed())
        val picture = tmp.newFile("me.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val picker = shadowOf(screen).nextStartedActivityForResult
        // The activity drops to CREATED before the result arrives and resumes afterwards, as
        // happens when the picker covers it.
        scenario.moveToState(Lifecycle.State.CREATED)
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        scenario.moveToState(Lifecycle.State.RESUMED)
        val avatarUrl = awaitValue { auth.currentUser?.photoUrl }.toString()
        // single fails unless exactly one file landed in the user's avatar folder, and that file's
        // bytes must equal the picked file's bytes.
        val stored = File(FirebaseStorage.getInstance().rootDirectory, "users/$uid/avatar").listFiles()!!.single()
        assertArrayEquals(byteArrayOf(1, 2, 3), stored.readBytes())
        // The loader must have been asked for the new photo URL. The comparison is by string, so a
        // Uri or a String request both match.
        awaitValue { imagesShown.firstOrNull { it.toString() == avatarUrl } }
        assertTrue(screen.shouldLockedOnResumed())
    }

    @Test
    fun biometricSwitchKeepsThePerUserFlag() {
        compose.onNodeWithTag("biometricSwitch").performScrollTo().performClick()
        // The key is the flag name followed by the uid. The opposite default values make each
        // assertion fail if nothing was written.
        assertTrue(SharePreferenceUtils.getBool(app, "biometric_enabled$uid", false))
        compose.onNodeWithTag("biometricSwitch").performScrollTo().performClick()
        assertFalse(SharePreferenceUtils.getBool(app, "biometric_enabled$uid", true))
    }

    @Test
    fun signOutReachesLoginSignedOut() {
        compose.onNodeWithText("Sign out").performScrollTo().performClick()
        val login = awaitValue {
            // Drains the recorded started intents until login appears, since sign-out may start
            // other activities first.
            generateSequence { shadowOf(screen as Activity).nextStartedActivity }
                .firstOrNull { it.component?.className == LoginActivity::class.java.name }
        }
        assertNull(auth.currentUser)
        // The mask isolates the clear-task bit from the intent's other flags.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    private companion object {
        const val EMAIL = "ann@example.com"
    }
}
