/*
 * Drives the home screen under a smallest-width 600dp configuration, against a backend that is
 * started for each test and whose base URL reaches the app through a system property. Setup signs
 * in and seeds one team with two apps, pinning the first, before any test launches the screen
 * through HomeRig. One test checks that the sidebar starts collapsed, lists the pinned apps and
 * all apps when expanded, and hides them again. The other taps an app while offline, waits for the
 * retry control, goes back online, and expects the app to be hosted in the right pane with one
 * session cookie issued.
 */
package co.veltador.appalloygo.presentation.home

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.webkit.CookieManager
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import co.veltador.appalloygo.R
import co.veltador.appalloygo.data.di.NetworkModule
import co.veltador.appalloygo.presentation.app_loader.CapacitorContainerFragment
import co.veltador.appalloygo.presentation.app_loader.LoaderRig
import co.veltador.appalloygo.presentation.home.HomeRig.TEAM
import co.veltador.appalloygo.presentation.home.HomeRig.awaitNoText
import co.veltador.appalloygo.presentation.home.HomeRig.awaitText
import co.veltador.backendstub.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo

/** Home on a tablet: a collapsible sidebar of the team's apps, the picked app loaded beside it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sw600dp")
class HomeTabletTest {
    /**
     * This rule launches no activity itself, so the screen it queries comes from each test's
     * HomeRig.launch.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var backend: BackendStub

    @Before
    fun setUp() {
        backend = BackendStub.start(0)
        // The property is set before any launch, because the test relies on the app reaching this
        // backend.
        System.setProperty(NetworkModule.BACKEND_URL_PROPERTY, backend.baseUrl())
        LoaderRig.installWebView()
        HomeRig.signIn()
        HomeRig.team(TEAM, "Alpha")
        HomeRig.app(TEAM, "a1")
        HomeRig.app(TEAM, "a2")
        // Only a1 is pinned, so when the sidebar is expanded a1 appears under the pinned label and
        // a2 under the all-apps label.
        HomeRig.pin("a1")
    }

    @After
    fun tearDown() = backend.stop()

    /** The expand/collapse button is the lowest clickable of the sidebar. */
    private fun toggleSidebar() {
        // Picks the clickable node with the largest bottom edge, and maxBy throws if there is
        // none. If another clickable ever sat lower than the toggle, this would click that control
        // instead.
        val button = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().maxBy { it.boundsInRoot.bottom }
        compose.onNode(SemanticsMatcher("the sidebar toggle") { it.id == button.id }).performClick()
    }

    /**
     * Passing null as the active network makes the device read as offline. The connected case
     * reports a connected Wi-Fi network.
     */
    private fun online(connected: Boolean) = shadowOf(HomeRig.app.getSystemService(ConnectivityManager::class.java))
        .setActiveNetworkInfo(
            if (connected) ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
            ) else null
        )

    @Test
    fun sidebarListsTheAppsAndCollapsesAndExpands() {
        HomeRig.launch()
        compose.awaitText(HomeRig.app.getString(R.string.no_app_selected))
        // The sidebar starts collapsed, so app names stay absent until the first toggle.
        compose.awaitNoText("App a1")

        toggleSidebar()
        compose.awaitText("Alpha")
        compose.awaitText(HomeRig.app.getString(R.string.pinned_app_label))
        compose.awaitText("App a1")
        compose.awaitText(HomeRig.app.getString(R.string.all_app_label))
        compose.awaitText("App a2")

        toggleSidebar()
        compose.awaitNoText("App a2")
    }

    @Test
    fun tappingAnAppLoadsItInTheRightPaneWithRetryOnError() {
        online(false)
        val scenario = HomeRig.launch()
        toggleSidebar()
        compose.awaitText("App a2").performClick()
        // While offline the load fails and a retry control appears. Its node is kept so it can be
        // clicked once the device is back online.
        val retry = compose.awaitText(HomeRig.app.getString(R.string.retry))

        online(true)
        retry.performClick()
        // Polls until the container fragment has a bridge and the host view is visible. The block
        // returns null until then, which keeps the poll going.
        HomeRig.await("the app in the right pane") {
            var host: View? = null
            scenario.onActivity { activity ->
                val container = activity.supportFragmentManager
                    .findFragmentByTag("CapacitorContainerFragment") as CapacitorContainerFragment?
                if (container?.bridge != null) host = activity.findViewById(R.id.appHostView)
            }
            host?.takeIf { it.visibility == View.VISIBLE }
        }
        // Across the failed attempt and the retry, the backend issued exactly one session cookie.
        assertEquals(1, backend.sessionCookiesIssued())
        assertTrue(CookieManager.getInstance().getCookie("appalloy.net").contains("__SessionToken="))
    }
}
