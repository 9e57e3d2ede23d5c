/*
 * Checks that pins are kept in Room through AppRepositoryImpl: shortcut pins through
 * PinAppShortcutUseCase, and user pins through PinAnApp, UnpinApp and GetAllPinApps. SignOut is
 * checked to sign the user out and also empty the shortcut pins. Each test uses the signed-in user
 * and in-memory database set up by AppsTestBase.
 */
package co.veltador.appalloygo.data

import android.app.Application
import co.veltador.appalloygo.data.repository.AuthRepositoryImpl
import co.veltador.appalloygo.data.source.remote.FirebaseAuthDataSource
import co.veltador.appalloygo.domain.models.UserLoginState
import co.veltador.appalloygo.domain.usecase.GetAllPinApps
import co.veltador.appalloygo.domain.usecase.GetUserLoginState
import co.veltador.appalloygo.domain.usecase.PinAnApp
import co.veltador.appalloygo.domain.usecase.PinAppShortcutUseCase
import co.veltador.appalloygo.domain.usecase.SignOut
import co.veltador.appalloygo.domain.usecase.UnpinApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppsPinsTest : AppsTestBase() {

    @Test
    fun shortcutPinsAreKeptInRoomAndSignOutDropsThem() = runBlocking {
        val shortcuts = PinAppShortcutUseCase(appRepository)
        shortcuts.pinApp("a1")
        shortcuts.pinApp("a2")
        shortcuts.pinApp("a3")
        shortcuts.unPinApp("a2")
        // The pins flow can emit before the unpin is applied, so the test waits for a list of
        // exactly two, which must be a1 and a3.
        val pins = withTimeout(5_000) { shortcuts.getAllPinApps().first { it.size == 2 } }
        assertEquals(listOf("a1", "a3"), pins.map { it.id }.sorted())

        // A new repository over a new data source, but the same FirebaseAuth instance, so SignOut
        // affects the user the base class signed in.
        val authRepository = AuthRepositoryImpl(FirebaseAuthDataSource())
        SignOut(authRepository, appRepository)(context)

        assertEquals(UserLoginState.SignOut, GetUserLoginState(authRepository).loadLoginState().first())
        assertTrue(withTimeout(5_000) { shortcuts.getAllPinApps().first() }.isEmpty())
    }

    @Test
    fun userPinsFollowPinAndUnpin() = runBlocking {
        PinAnApp(appRepository)("a1")
        PinAnApp(appRepository)("a2")
        UnpinApp(appRepository)("a1")
        // Two pins and one unpin leave a single pin, a2.
        val pins = withTimeout(5_000) { GetAllPinApps(appRepository)().first { it.size == 1 } }
        assertEquals("a2", pins.single().id)
    }
}
