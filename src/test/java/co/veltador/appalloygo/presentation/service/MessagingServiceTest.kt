/*
 * Calls GoFirebaseMessagingService's callbacks directly, as the system would, and checks what
 * reaches Firestore, the notification manager and started activities. Setup installs run-at-once
 * work, fixes the device id, signs in a new account, and writes one app document under team t1
 * whose name becomes the notification title. Helpers build a RemoteMessage from data pairs and
 * read the intent a notification's content intent would send. The tests cover token upload, plain
 * and deep-link notifications, preview handling in the background and foreground, and messages
 * that must post nothing.
 */
package co.veltador.appalloygo.presentation.service

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import co.veltador.appalloygo.MainApplication
import co.veltador.appalloygo.presentation.home.HomeActivity
import co.veltador.appalloygo.presentation.home.HomeRig
import co.veltador.appalloygo.presentation.home.HomeRig.await
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** GoFirebaseMessagingService as the system calls it, over the Firebase stand-ins. */
@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private val firestore = FirebaseFirestore.getInstance()
    private lateinit var uid: String
    private lateinit var service: GoFirebaseMessagingService

    @Before
    fun setUp() {
        HomeRig.runWorkAtOnce()
        // The token test's device document path uses this same id.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, DEVICE)
        firestore.reset()
        val auth = FirebaseAuth.getInstance()
        auth.reset()
        uid = auth.registerAccount("ann@example.com", "secret-1", "Ann", true)
        auth.signInWithEmailAndPassword("ann@example.com", "secret-1")
        firestore.document("teams/t1/apps/a1")
            .set(mapOf("name" to "Field Notes", "appSlug" to "field-notes", "creatorID" to uid, "status" to "created"))
        service = Robolectric.setupService(GoFirebaseMessagingService::class.java)
    }

    @After
    fun tearDown() = WorkManagerImpl.setDelegate(null) // later tests get the app's own WorkManager again

    private fun notifications(): List<Notification> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun receive(vararg data: Pair<String, String>) =
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm").setData(mapOf(*data)).build())

    /**
     * Robolectric's PendingIntent shadow returns the intent the PendingIntent was created with.
     */
    private fun Notification.opens(): Intent = shadowOf(contentIntent).savedIntent

    @Test
    fun newTokenIsSubmittedForThisDevice() {
        service.onNewToken("token-1")
        // Polls because the token write completes asynchronously. takeIf makes a missing document
        // count as not yet written.
        val device = await("the device token") {
            firestore.document("users/$uid/devices/$DEVICE").get().result.takeIf { it.exists() }
        }
        assertEquals("token-1", device.getString("token"))
    }

    @Test
    fun appMessagePostsANotificationThatOpensHome() {
        receive("appID" to "a1", "teamID" to "t1", "body" to "New entry")
        val plain = await("the notification") { notifications().firstOrNull() }
        assertEquals("Field Notes", plain.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("New entry", plain.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(HomeActivity::class.java.name, plain.opens().component?.className)

        receive("appID" to "a1", "teamID" to "t1", "body" to "See it", "screenLink" to "/entries/7")
        val link = await("the deep-link notification") {
            // Both notifications may be present, so the test picks the one whose intent carries
            // deeplinkScreen.
            notifications().map { it.opens() }.firstOrNull { it.hasExtra("deeplinkScreen") }
        }
        // The message keys appID, teamID and screenLink become the intent extras appId, teamId and
        // deeplinkScreen, with action showAppScreen.
        assertEquals(listOf("a1", "t1", "/entries/7", "showAppScreen"),
            listOf("appId", "teamId", "deeplinkScreen", "action").map { link.getStringExtra(it) })
    }

    @Test
    fun previewOpensHomeInTheForegroundAndNotifiesInTheBackground() {
        receive("appID" to "a1", "teamID" to "t1", "body" to "b", "requestPreview" to "1")
        // No activity is resumed yet, so the preview request becomes a notification whose intent
        // has action preview.
        val background = await("the preview notification") { notifications().firstOrNull() }.opens()
        assertEquals("preview", background.getStringExtra("action"))

        // A resumed activity makes the application report that it is in the foreground.
        Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(app.isAppInForeground)
        receive("appID" to "a1", "teamID" to "t1", "body" to "b", "requestPreview" to "1")
        val started = await("Home") { shadowOf(app).nextStartedActivity }
        assertEquals(HomeActivity::class.java.name, started.component?.className)
        assertEquals(listOf("a1", "t1", "preview"), listOf("appId", "teamId", "action").map { started.getStringExtra(it) })
        // There is still only one notification, because the foreground preview started Home
        // instead of posting.
        assertEquals(1, notifications().size)
    }

    @Test
    fun messageForAnUnknownAppOrWithoutBodyPostsNothing() {
        receive("appID" to "missing", "teamID" to "t1", "body" to "b")
        receive("appID" to "a1", "teamID" to "t1")
        receive("appID" to "a1", "teamID" to "t1", "body" to "last")
        // The valid message is sent after the two that must post nothing. Once it appears, the
        // short sleep gives any stray notification time to show before the count.
        await("the last notification") { notifications().firstOrNull() }
        Thread.sleep(100)
        assertEquals(listOf("last"), notifications().map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() })
        // None of these messages may start an activity.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    private companion object {
        const val DEVICE = "device-1"
    }
}
