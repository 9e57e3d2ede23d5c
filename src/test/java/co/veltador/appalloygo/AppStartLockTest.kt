/*
 * Drives MainApplication's lifecycle tracking with Robolectric activities and ShadowSystemClock.
 * Each test starts from reset Firebase state, one signed-in account and a fixed ANDROID_ID. It
 * then reads the device's online flag from its Firestore document and the lock state from
 * isApplicationLockedFlow.
 */
package co.veltador.appalloygo

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import co.veltador.appalloygo.presentation.home.HomeActivity
import co.veltador.appalloygo.presentation.locked.AppLockedActivity
import co.veltador.appalloygo.presentation.profile.ProfileActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/**
 * MainApplication's activity callbacks: online status on every resume and pause, and the lock after
 * 30 s away from the same screen, which BaseActivity answers with the lock screen.
 */
@RunWith(RobolectricTestRunner::class)
// Instrumented so that MainApplication's System.currentTimeMillis() follows Robolectric's clock.
@Config(instrumentedPackages = ["co.veltador.appalloygo"])
class AppStartLockTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun signedOutAtFirstStart() {
            // Runs once before any test, so no account from an earlier class is signed in when the
            // app first starts here.
            FirebaseAuth.getInstance().reset()
        }
    }

    private val app get() = ApplicationProvider.getApplicationContext<MainApplication>()
    private lateinit var uid: String

    @Before
    fun verifiedUserSignedIn() {
        FirebaseFirestore.getInstance().reset()
        val auth = FirebaseAuth.getInstance()
        auth.reset()
        uid = auth.registerAccount("member@example.com", "secret-1", "Member", true)
        auth.signInWithEmailAndPassword("member@example.com", "secret-1")
        // online() reads the devices document under this same id, so the two must match.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    private fun online(): Boolean? =
        FirebaseFirestore.getInstance().document("users/$uid/devices/device-1").get().result.getBoolean("online")

    /**
     * Blocks the test thread until the flow emits its first value.
     */
    private fun locked() = runBlocking { app.isApplicationLockedFlow().first() }

    private fun away(millis: Long) {
        // No real waiting: the virtual clock jumps by millis at once.
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // The routing collects on the main looper after coroutines of other threads: give it a moment.
    private fun nextStartedScreen(activity: Activity): String? {
        // At most 300 rounds of 10 ms, about three seconds of real time, then null.
        repeat(300) {
            idle()
            // nextStartedActivity removes the intent it returns, so a later check in the test sees
            // only starts that come after it.
            shadowOf(activity).nextStartedActivity?.let { return it.component?.className }
            Thread.sleep(10)
        }
        return null
    }

    @Test
    fun thirtySecondsAwayFromTheSameScreenLocksTheApp() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        idle()
        // setup() resumed home, so the device is online; the pause turns it offline.
        assertEquals(true, online())
        home.pause()
        assertEquals(false, online())

        // One millisecond short of 30 s does not lock, while exactly 30 000 ms below does, so the
        // limit is inclusive.
        away(29_999)
        home.resume()
        idle()
        assertFalse(locked())

        home.pause()
        away(30_000)
        home.resume()
        idle()
        assertTrue(locked())
        assertEquals(AppLockedActivity::class.java.name, nextStartedScreen(home.get()))
        // The lock screen is started once, with no second start after it.
        assertEquals(null, shadowOf(home.get()).nextStartedActivity)
    }

    @Test
    fun movingBetweenScreensNeverLocks() {
        // Leaving home for another screen, even after 31 s, does not count as time away.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        home.pause()
        away(31_000)
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup()
        idle()
        assertFalse(locked())

        profile.pause()
        away(31_000)
        // Back on home 31 s after profile paused: the last pause was on another screen, so there
        // is no lock.
        home.resume()
        idle()
        assertFalse(locked())
    }
}
