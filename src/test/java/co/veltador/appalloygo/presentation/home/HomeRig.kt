/*
 * Provides shared setup and polling for the Home tests. signIn resets the Firestore and
 * FirebaseAuth singletons, signs Ann in and records her uid, which team, app, pin and isPinned use
 * in their document paths. launch starts HomeActivity through ActivityScenario. await polls a
 * probe while running main-thread work, and the ComposeTestRule extensions wait up to 10 s for
 * text to appear or disappear. signIn must run before any helper that reads uid.
 */
package co.veltador.appalloygo.presentation.home

import android.Manifest
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import co.veltador.appalloygo.MainApplication
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.robolectric.Shadows.shadowOf

/**
 * A signed-in member of teams written into the Firestore stand-in, and HomeActivity started on
 * them as the app starts it.
 */
object HomeRig {
    const val TEAM = "team-1"
    const val OTHER_TEAM = "team-2"
    const val EMAIL = "ann@example.com"
    /**
     * Both getters fetch the object again on each access instead of caching it.
     */
    val app: MainApplication get() = ApplicationProvider.getApplicationContext()
    val firestore: FirebaseFirestore get() = FirebaseFirestore.getInstance()
    lateinit var uid: String

    /** Signs Ann in; the notification prompt is left out unless [askNotifications]. */
    fun signIn(askNotifications: Boolean = false) {
        firestore.reset()
        val auth = FirebaseAuth.getInstance()
        auth.reset()
        uid = auth.registerAccount(EMAIL, "secret-1", "Ann", true)
        auth.signInWithEmailAndPassword(EMAIL, "secret-1")
        // Denying the permission leaves Home a reason to show its notification prompt; granting it
        // keeps the prompt out of tests that do not want it.
        if (askNotifications) shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        else shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /** WorkManager runs each enqueued work at once, through the app's worker factory. */
    fun runWorkAtOnce() = WorkManagerTestInitHelper.initializeTestWorkManager(
        app, Configuration.Builder().setWorkerFactory(app.workerFactory)
            .setExecutor(SynchronousExecutor()).setTaskExecutor(SynchronousExecutor()).build()
    )

    /**
     * memberIDs and the roles map make the signed-in uid a member of the team; set replaces any
     * earlier document.
     */
    fun team(id: String, name: String) = firestore.document("teams/$id").set(
        mapOf("name" to name, "memberIDs" to listOf(uid), "roles" to mapOf(uid to "member"))
    )

    /**
     * fields are appended with Map plus, so a key in fields overrides the default. For example,
     * ("name" to "X") replaces "App $id", and "logoURL" is simply added.
     */
    fun app(team: String, id: String, vararg fields: Pair<String, Any>) =
        firestore.document("teams/$team/apps/$id").set(
            mapOf(
                "status" to "created", "type" to "internal", "name" to "App $id", "appSlug" to "slug-$id",
                "appDomainPrefix" to "acme", "creatorID" to uid,
                "createdAt" to Timestamp.now(), "updatedAt" to Timestamp.now()
            ) + fields
        )

    /**
     * A pin is a document named by the app id under the user's pins collection.
     */
    fun pin(appId: String) = firestore.document("users/$uid/pins/$appId")
        .set(mapOf("createdAt" to System.currentTimeMillis()))

    fun isPinned(appId: String) = firestore.document("users/$uid/pins/$appId").get().result.exists()

    fun launch(intent: Intent = Intent(app, HomeActivity::class.java)): ActivityScenario<HomeActivity> =
        ActivityScenario.launch(intent)

    /**
     * Each round runs pending main-looper work before calling the probe, so a probe sees the
     * effects of posted tasks. A non-null result ends the wait. After 1000 rounds with at least a
     * 10 ms sleep each, about 10 s, the helper throws.
     */
    fun <T : Any> await(what: String, probe: () -> T?): T {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            probe()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * The returned interaction is resolved later, and onNodeWithText expects exactly one match at
     * that point.
     */
    fun ComposeTestRule.awaitText(text: String): SemanticsNodeInteraction {
        waitUntil(10_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        return onNodeWithText(text)
    }

    fun ComposeTestRule.awaitNoText(text: String) =
        waitUntil(10_000) { onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }
}
