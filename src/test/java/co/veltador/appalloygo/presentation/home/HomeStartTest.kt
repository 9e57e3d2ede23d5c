/*
 * Checks what HomeActivity does as it starts. A deep link goes to AppLoaderActivity when the user
 * is signed in and to LoginActivity when signed out. The notification prompt appears on the first
 * of two launches but not the second. Two syncs run: one writes the e-mail into the app user
 * document and one enqueues the descriptor download. The push token of this install is written to
 * the user's device document. setUp signs Ann in and writes team Alpha with app a1; started takes
 * intents started from the application until one targets the wanted class.
 */
package co.veltador.appalloygo.presentation.home

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.TextView
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import co.veltador.appalloygo.presentation.app_loader.AppLoaderActivity
import co.veltador.appalloygo.presentation.auth.LoginActivity
import co.veltador.appalloygo.presentation.home.HomeRig.TEAM
import co.veltador.appalloygo.presentation.home.HomeRig.uid
import co.veltador.geofencing.R as GeofencingR
import co.veltador.geofencing.ui.NotificationRequestDialog
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** What Home does as it starts: deep links, the notification prompt and the two syncs. */
@RunWith(RobolectricTestRunner::class)
class HomeStartTest {
    /**
     * appId, teamId and action come from the query string and deeplinkScreen from an extra, and
     * all four must reach the loader. setClass sends the intent straight to Home.
     */
    private val link = Intent(Intent.ACTION_VIEW, Uri.parse("appalloygo://open?appId=a1&teamId=$TEAM&action=open"))
        .setClass(HomeRig.app, HomeActivity::class.java)
        .putExtra("deeplinkScreen", "orders/7")

    @Before
    fun setUp() {
        HomeRig.signIn()
        HomeRig.team(TEAM, "Alpha")
        HomeRig.app(TEAM, "a1", "descriptorLastUpdatedAt" to "2024-05-01T10:00:00Z")
    }

    private fun started(screen: Class<*>) = HomeRig.await(screen.simpleName) {
        generateSequence { shadowOf(HomeRig.app).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }
    }

    @Test
    fun deepLinkOpensTheAppWhenSignedIn() {
        Robolectric.buildActivity(HomeActivity::class.java, link).setup()
        val loader = started(AppLoaderActivity::class.java)
        assertEquals("a1", loader.getStringExtra("appId"))
        assertEquals(TEAM, loader.getStringExtra("teamId"))
        assertEquals("open", loader.getStringExtra("action"))
        assertEquals("orders/7", loader.getStringExtra("deeplinkScreen"))
    }

    @Test
    fun deepLinkGoesToLoginWhenSignedOut() {
        FirebaseAuth.getInstance().signOut()
        // Only create() is run because the signed-out path finishes Home there. NEW_TASK together
        // with CLEAR_TASK makes login replace the whole task.
        val home = Robolectric.buildActivity(HomeActivity::class.java, link).create().get()
        val login = started(LoginActivity::class.java)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags)
        assertEquals("a1", login.getStringExtra("appId"))
        assertTrue(home.isFinishing)
    }

    @Test
    fun notificationPromptIsShownAtMostOnceIn24Hours() {
        // Calling signIn again resets Firestore, so the team and app written in setUp are gone for
        // this test. This call also denies the notification permission.
        HomeRig.signIn(askNotifications = true)
        val first = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val dialog = HomeRig.await("the prompt") {
            first.supportFragmentManager.findFragmentByTag("NotificationRequestDialog") as NotificationRequestDialog?
        }
        val text = dialog.requireView().findViewById<TextView>(GeofencingR.id.tvSubtitleDialog).text.toString()
        // The subtitle must contain the app's branch_label string.
        assertTrue(text, text.contains(HomeRig.app.getString(co.veltador.appalloygo.R.string.branch_label)))
        dialog.requireView().findViewById<android.view.View>(GeofencingR.id.imvClose).performClick()
        // The probe returns true once the dialog fragment is gone and null while it remains, so
        // await keeps polling until then.
        HomeRig.await("the prompt closed") { first.supportFragmentManager.findFragmentByTag("NotificationRequestDialog").let { if (it == null) true else null } }

        // This second launch in the same test must not show the prompt again.
        val second = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(second.supportFragmentManager.findFragmentByTag("NotificationRequestDialog"))
    }

    @Test
    fun bothSyncServicesRun() {
        // The app user document starts with only a role, so an "email" field can only come from
        // the sync.
        HomeRig.firestore.document("teams/$TEAM/apps/a1/appUsers/$uid").set(mapOf("role" to "user"))
        Robolectric.buildActivity(HomeActivity::class.java).setup()

        HomeRig.await("the e-mail written into the app") {
            HomeRig.firestore.document("teams/$TEAM/apps/a1/appUsers/$uid").get().result.getString("email")
        }.let { assertEquals(HomeRig.EMAIL, it) }
        HomeRig.await("the descriptor download") {
            // The download is enqueued as unique work named after the app id; an empty list gives
            // null, so await keeps polling.
            WorkManager.getInstance(HomeRig.app).getWorkInfosForUniqueWork("downloadDescriptor_a1").get().firstOrNull()
        }
    }

    @Test
    fun pushTokenOfThisInstallReachesTheDeviceRecord() {
        // Synchronous WorkManager is installed before launch so the token work runs while Home
        // starts.
        HomeRig.runWorkAtOnce()
        // A fixed ANDROID_ID names the device document that is read below.
        Settings.Secure.putString(HomeRig.app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        try {
            Robolectric.buildActivity(HomeActivity::class.java).setup()
            val token = HomeRig.await("the device token") {
                HomeRig.firestore.document("users/$uid/devices/device-1").get().result.getString("token")
            }
            // The stored token must equal the token FirebaseMessaging hands out for this install.
            assertEquals(FirebaseMessaging.getInstance().token.result, token)
        } finally {
            WorkManagerImpl.setDelegate(null) // later tests get the app's own WorkManager again
        }
    }
}
