/*
 * Checks that GetAppsByTeamId lists only created internal apps the signed-in user may see, follows
 * later changes to an app's groups, and attaches webhooks, and that GetAppById emits one app or
 * nothing. The repository, uid and document helpers come from AppsTestBase. The team list is
 * collected on Dispatchers.Default into an unlimited channel, and the test waits on that channel
 * until a value has the expected ids, since earlier emissions may differ.
 */
package co.veltador.appalloygo.data

import android.app.Application
import co.veltador.appalloygo.data.di.ServiceModule
import co.veltador.appalloygo.domain.models.App
import co.veltador.appalloygo.domain.models.EventType
import co.veltador.appalloygo.domain.usecase.GetAppById
import co.veltador.appalloygo.domain.usecase.GetAppsByTeamId
import co.veltador.geofencing.provider.AppHookProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppsOfTeamTest : AppsTestBase() {

    /**
     * Sorted so the checks do not depend on the order the repository returns.
     */
    private fun ids(apps: List<App>) = apps.map { it.id }.sorted()

    @Test
    fun teamListKeepsCreatedInternalAppsTheUserMaySeeAndFollowsChanges() = runBlocking {
        // The user is in group g1. "global" allows global access, "mine" has the user as creator
        // and "shared" is shared with g1, so those three show; "restricted" (g2), "draft" (status)
        // and "external" (type) do not.
        memberOf("g1")
        appDoc("global", "disallowGlobalAccess" to false)
        appDoc("mine", "disallowGlobalAccess" to true, "creatorID" to uid)
        appDoc("shared", "disallowGlobalAccess" to true, "groupIDs" to listOf("g1"))
        appDoc("restricted", "disallowGlobalAccess" to true, "groupIDs" to listOf("g2"))
        appDoc("draft", "status" to "draft")
        appDoc("external", "type" to "external")
        // The longitude is stored as the Long 2 and read back as the double 2.0.
        firestore.document("teams/$TEAM/apps/global/webhooks/h1").set(
            mapOf("eventType" to EventType.ENTERING.id, "latitude" to 1.5, "longitude" to 2L, "radius" to 100L)
        )

        // An unlimited channel means send never suspends the collector.
        val seen = Channel<List<App>>(Channel.UNLIMITED)
        val getAppsByTeamId =
            GetAppsByTeamId(appRepository, AppHookProvider(context, ServiceModule.provideWebserviceAPI()))
        val collector = launch(Dispatchers.Default) {
            getAppsByTeamId.load(TEAM, "member").collect { seen.send(it.orEmpty()) }
        }
        // Values are skipped until the sorted ids are exactly global, mine and shared.
        val apps = seen.awaitValue { ids(it) == listOf("global", "mine", "shared") }
        val hook = apps.single { it.id == "global" }.webHooks.single()
        assertEquals(EventType.ENTERING, hook.eventType)
        assertEquals(2.0, hook.longitude, 0.0)
        assertEquals(TEAM, apps.first().teamId)

        // Sharing the restricted app with the user's group shows it in the same list.
        firestore.document("teams/$TEAM/apps/restricted").update(mapOf("groupIDs" to listOf("g1")))
        seen.awaitValue { ids(it) == listOf("global", "mine", "restricted", "shared") }
        // runBlocking waits for its children, so the collector is cancelled to let the test end.
        collector.cancel()
    }

    @Test
    fun appByIdEmitsTheAppAndEndsEmptyForAMissingOne() = runBlocking {
        // tenantID inside the auth map becomes tenantId, and the default internal type becomes
        // appType.
        appDoc("a1", "logoURL" to "https://example.com/a1.png", "auth" to mapOf("tenantID" to "tenant-a1"))
        val getAppById = GetAppById(appRepository)

        val app = withTimeout(5_000) { getAppById.load(TEAM, "a1").first() }
        assertEquals("App a1", app.name)
        assertEquals("tenant-a1", app.tenantId)
        assertEquals(TEAM, app.teamId)
        assertEquals("internal", app.appType)

        // For a missing app the flow ends with no value, so firstOrNull gives null; the timeout
        // fails the test if it neither emits nor ends within 5 seconds.
        assertNull(withTimeout(5_000) { getAppById.load(TEAM, "missing").firstOrNull() })
    }
}
