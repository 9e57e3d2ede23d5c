/*
 * Tests Home's phone layout through Compose text lookups. setUp signs Ann in, writes team Alpha
 * with apps a1 and a2 (a2 with a logo), and pins a1; each test then launches HomeActivity through
 * HomeRig. Long-pressing an app opens its menu, which pins or unpins the app in Firestore and adds
 * or removes a launcher shortcut. Tapping the team title opens TeamSelectionDialog, whose
 * RecyclerView rows are used as plain Views. HomeRig.await waits on state outside Compose, while
 * awaitText and awaitNoText wait on Compose nodes.
 */
package co.veltador.appalloygo.presentation.home

import android.content.pm.ShortcutManager
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.recyclerview.widget.RecyclerView
import co.veltador.appalloygo.R
import co.veltador.appalloygo.presentation.app_loader.AppLoaderActivity
import co.veltador.appalloygo.presentation.home.HomeRig.OTHER_TEAM
import co.veltador.appalloygo.presentation.home.HomeRig.TEAM
import co.veltador.appalloygo.presentation.home.HomeRig.awaitNoText
import co.veltador.appalloygo.presentation.home.HomeRig.awaitText
import co.veltador.appalloygo.presentation.home.team_selection.TeamSelectionDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Home on a phone: the team's apps in a grid, opened, pinned and switched. */
@RunWith(RobolectricTestRunner::class)
class HomePhoneTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        HomeRig.signIn()
        HomeRig.team(TEAM, "Alpha")
        HomeRig.app(TEAM, "a1")
        HomeRig.app(TEAM, "a2", "logoURL" to "https://img.example.test/a2.png")
        // Pinning a1 before launch makes the "Pin apps" section appear from the start.
        HomeRig.pin("a1")
    }

    /**
     * The helper waits for the app's name to appear, then long-presses it to open that app's menu.
     */
    private fun menuOf(appName: String) = compose.awaitText(appName).performTouchInput { longClick() }

    @Test
    fun showsTheTeamItsPinnedAppsAndAllApps() {
        HomeRig.launch()
        compose.awaitText("Alpha")
        compose.awaitText("Pin apps")
        compose.awaitText("All apps")
        compose.awaitText("App a1")
        compose.awaitText("App a2")
    }

    @Test
    fun aTeamWithNoAppsShowsTheEmptyState() {
        // Writing the team again replaces its name, so "Empty crew" marks this test's state.
        HomeRig.team(TEAM, "Empty crew")
        HomeRig.firestore.document("teams/$TEAM/apps/a1").delete()
        HomeRig.firestore.document("teams/$TEAM/apps/a2").delete()
        HomeRig.launch()
        compose.awaitText("Empty crew")
        compose.awaitText(HomeRig.app.getString(R.string.empty_app_title))
    }

    @Test
    fun tappingAnAppOpensTheLoaderWithItsExtras() {
        HomeRig.launch()
        compose.awaitText("App a2").performClick()
        // The loop takes intents started from the application until it finds the loader; other
        // intents are dropped.
        val started = HomeRig.await("the loader") {
            generateSequence { shadowOf(HomeRig.app).nextStartedActivity }
                .firstOrNull { it.component?.className == AppLoaderActivity::class.java.name }
        }
        assertEquals("a2", started.getStringExtra("appId"))
        assertEquals(TEAM, started.getStringExtra("teamId"))
        assertEquals("App a2", started.getStringExtra("appName"))
        assertEquals("https://img.example.test/a2.png", started.getStringExtra("logoURL"))
    }

    @Test
    fun pinAndUnpinAnAppInTheList() {
        HomeRig.launch()
        menuOf("App a2")
        compose.awaitText("Pin app").performClick()
        // takeIf { it } turns false into null, so await keeps polling until the pin document
        // exists.
        HomeRig.await("the pin") { HomeRig.isPinned("a2").takeIf { it } }

        menuOf("App a2")
        compose.awaitText("Unpin app").performClick()
        // The negation makes this wait until the pin document is gone.
        HomeRig.await("the unpin") { (!HomeRig.isPinned("a2")).takeIf { it } }
        menuOf("App a1")
        compose.awaitText("Unpin app").performClick()
        // Once a1, the last pinned app, is unpinned, the "Pin apps" section disappears.
        compose.awaitNoText("Pin apps")
    }

    @Test
    fun pinALauncherShortcutThenUnpinIt() {
        val shortcuts = HomeRig.app.getSystemService(ShortcutManager::class.java)
        HomeRig.launch()
        val add = HomeRig.app.getString(R.string.pin_shortcut_label)
        val remove = HomeRig.app.getString(R.string.unpin_shortcut_label)

        menuOf("App a2")
        compose.awaitText(add).performClick()
        // The shortcut id is the app id, so the test can find a2's shortcut among all pinned
        // shortcuts.
        val shortcut = HomeRig.await("the pinned shortcut") { shortcuts.pinnedShortcuts.firstOrNull { it.id == "a2" } }
        assertEquals("App a2", shortcut.shortLabel)
        // The shortcut opens HomeActivity with the team id, not the loader directly.
        assertEquals(HomeActivity::class.java.name, shortcut.intent!!.component!!.className)
        assertEquals(TEAM, shortcut.intent!!.getStringExtra("teamId"))
        // The launcher's confirmation broadcast is recorded in Room, which the open menu reads.
        menuOf("App a2")
        compose.awaitText(remove).performClick()

        // Unpinned, the shortcut is disabled; pinning it again enables it first.
        menuOf("App a2")
        compose.awaitText(add).performClick()
        menuOf("App a2")
        // After pinning again, the menu offers removal once more.
        compose.awaitText(remove)
    }

    @Test
    fun switchTeamInTheDialog() {
        // A second team with its own app b1 gives the dialog two rows to choose from.
        HomeRig.team(OTHER_TEAM, "Beta")
        HomeRig.app(OTHER_TEAM, "b1")
        val scenario = HomeRig.launch()
        compose.awaitText("Alpha").performClick()

        lateinit var dialog: TeamSelectionDialog
        val rows = HomeRig.await("the team rows") {
            // The dialog is looked up again on each poll. The rows are returned only once both
            // team rows are bound.
            scenario.onActivity { dialog = it.supportFragmentManager.findFragmentByTag("TeamSelectionDialog") as TeamSelectionDialog }
            dialog.view?.findViewById<RecyclerView>(R.id.rcvLayout)?.takeIf { it.childCount == 2 }
        }
        // Rows are found by their title text, so the order of the two teams does not matter.
        val beta = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvTeamTitle).text == "Beta" }
        beta.performClick()
        // The test waits until Beta's radio button is checked, so that Done applies Beta rather
        // than the team that was already current.
        HomeRig.await("Beta picked") { beta.findViewById<android.widget.RadioButton>(R.id.btnSelected).isChecked.takeIf { it } }
        dialog.requireView().findViewById<TextView>(R.id.btnDone).performClick()

        compose.awaitText("Beta")
        compose.awaitText("App b1")
        compose.awaitNoText("App a2")
        // The dialog is either being removed or already detached, depending on how far the
        // fragment transaction has run.
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }
}
