/*
 * Checks that syncUserEmailToApps writes the signed-in user's e-mail only into the appUsers
 * documents of internal apps the user may see. It also checks that AppLoadedPref keeps a separate
 * "loaded" flag for each app id. Setup and helpers come from AppsTestBase.
 */
package co.veltador.appalloygo.data

import android.app.Application
import co.veltador.appalloygo.domain.usecase.AppLoadedPref
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppsSyncTest : AppsTestBase() {

    @Test
    fun userEmailIsWrittenIntoTheInternalAppsTheUserMaySee() = runBlocking {
        appDoc("global")
        appDoc("mine", "disallowGlobalAccess" to true, "creatorID" to uid)
        appDoc("restricted", "disallowGlobalAccess" to true, "groupIDs" to listOf("g2"))
        appDoc("external", "type" to "external")
        // Every app, hidden ones included, gets an appUsers document for the user, so a missing
        // e-mail on "restricted" and "external" means the sync skipped them rather than that the
        // document was absent.
        for (app in listOf("global", "mine", "restricted", "external")) {
            firestore.document("teams/$TEAM/apps/$app/appUsers/$uid").set(mapOf("role" to "user"))
        }

        val apps = withTimeout(5_000) {
            // The list may first come out null or empty, so the test waits for a filled one, and
            // the !! cannot fail after that check; only "global" and "mine" are visible.
            appRepository.getAllInternalAppByTeamId(TEAM, false).first { !it.isNullOrEmpty() }!!
        }
        assertEquals(listOf("global", "mine"), apps.map { it.appId }.sorted())
        appRepository.syncUserEmailToApps(apps)

        fun email(app: String) =
            firestore.document("teams/$TEAM/apps/$app/appUsers/$uid").get().result.getString("email")
        assertEquals(EMAIL, email("global"))
        assertEquals(EMAIL, email("mine"))
        assertNull(email("restricted"))
        assertNull(email("external"))
    }

    @Test
    fun appLoadedFlagIsKeptPerApp() {
        val appLoadedPref = AppLoadedPref(appRepository)
        // No flag exists before saving, and saving a1 leaves a2 unset.
        assertFalse(appLoadedPref.isAppLoadedAtLeastOnce("a1"))
        appLoadedPref.saveAppLoaded("a1")
        assertTrue(appLoadedPref.isAppLoadedAtLeastOnce("a1"))
        assertFalse(appLoadedPref.isAppLoadedAtLeastOnce("a2"))
    }
}
