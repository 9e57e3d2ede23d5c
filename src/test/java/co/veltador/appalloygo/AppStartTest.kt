package co.veltador.appalloygo

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import co.veltador.appalloygo.presentation.auth.LoginActivity
import co.veltador.appalloygo.presentation.auth.verified.VerifyEmailActivity
import co.veltador.appalloygo.presentation.home.HomeActivity
import co.veltador.appalloygo.presentation.service.ServiceUtils
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The process start: Robolectric creates MainApplication from the manifest before the test runs.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        // Runs before the application is created: an account whose e-mail is still unverified is
        // signed in from an earlier run.
        @BeforeClass
        @JvmStatic
        fun unverifiedUserSignedIn() {
            val auth = FirebaseAuth.getInstance()
            auth.reset()
            auth.registerAccount("new.member@example.com", "secret-1", "New Member", false)
            auth.signInWithEmailAndPassword("new.member@example.com", "secret-1")
            check(auth.currentUser != null)
        }
    }

    private fun startedScreens(activity: Activity): List<String?> {
        shadowOf(Looper.getMainLooper()).idle()
        return generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }.toList()
    }

    @Test
    fun startSignsOutTheUnverifiedUserEnqueuesTheBundleFetchAndScreensSendTheUserOn() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()

        assertTrue(app.generatedComponent() is MainApplication_HiltComponents.SingletonC)
        // Each injected field throws if Hilt_MainApplication did not set it.
        listOf(app.updateOnlineStatus, app.getUserLogin, app.initGoFirebaseApp, app.signOut, app.workerFactory)

        val auth = FirebaseAuth.getInstance()
        val deadline = System.nanoTime() + 10_000_000_000L
        while (auth.currentUser != null && System.nanoTime() < deadline) Thread.sleep(20)
        assertNull(auth.currentUser)

        val fetch = WorkManager.getInstance(app)
            .getWorkInfosForUniqueWork(ServiceUtils.FETCH_LATEST_COMPATIBLE_BUNDLE_WORK).get()
        assertEquals(1, fetch.size)

        // A screen behind the sign-in sends a signed-out user to Login, an unverified one to
        // VerifyEmail, and closes.
        val signedOut = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertEquals(listOf(LoginActivity::class.java.name), startedScreens(signedOut))
        assertTrue(signedOut.isFinishing)

        auth.signInWithEmailAndPassword("new.member@example.com", "secret-1")
        val unverified = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertEquals(listOf(VerifyEmailActivity::class.java.name), startedScreens(unverified))
        assertTrue(unverified.isFinishing)
    }
}
