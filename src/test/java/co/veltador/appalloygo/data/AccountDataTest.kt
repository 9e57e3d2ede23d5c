/*
 * Checks the sign-in, login-state, profile, avatar, push-token, online-status and team use cases
 * against the data layer's auth and team repositories, built over the shared FirebaseAuth and
 * Firestore instances. setUp has to run before any repository touches storage or settings: it
 * clears auth and Firestore state, points FirebaseStorage at a fresh temporary folder, fixes the
 * secure ANDROID_ID to DEVICE and builds an in-memory Room database for the app repository. Most
 * tests register an account, sign in through SignInEmail when they need a current user, and then
 * read results back through the use cases or straight from Firestore under
 * users/<uid>/devices/<device>. The database is closed after each test.
 */
package co.veltador.appalloygo.data

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.provider.Settings
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import co.veltador.appalloygo.data.repository.AppRepositoryImpl
import co.veltador.appalloygo.data.repository.AuthRepositoryImpl
import co.veltador.appalloygo.data.repository.TeamRepositoryImpl
import co.veltador.appalloygo.data.source.local.db.AppGoDatabase
import co.veltador.appalloygo.data.source.remote.FirebaseAppDataSource
import co.veltador.appalloygo.data.source.remote.FirebaseAuthDataSource
import co.veltador.appalloygo.data.source.remote.FirebaseTeamDataSource
import co.veltador.appalloygo.domain.models.SignInState
import co.veltador.appalloygo.domain.models.Team
import co.veltador.appalloygo.domain.models.TeamDetails
import co.veltador.appalloygo.domain.models.UploadProfileState
import co.veltador.appalloygo.domain.models.UserLoginState
import co.veltador.appalloygo.domain.models.UserProfile
import co.veltador.appalloygo.domain.usecase.GetCurrentFirebaseToken
import co.veltador.appalloygo.domain.usecase.GetTeamDetails
import co.veltador.appalloygo.domain.usecase.GetTeams
import co.veltador.appalloygo.domain.usecase.GetUserLoginState
import co.veltador.appalloygo.domain.usecase.GetUserProfile
import co.veltador.appalloygo.domain.usecase.IsUserLoginSync
import co.veltador.appalloygo.domain.usecase.SignInEmail
import co.veltador.appalloygo.domain.usecase.SignInGoogle
import co.veltador.appalloygo.domain.usecase.SignInMicrosoft
import co.veltador.appalloygo.domain.usecase.UpdateOnlineStatus
import co.veltador.appalloygo.domain.usecase.UpdateUserDisplayName
import co.veltador.appalloygo.domain.usecase.UpdateUserFirstName
import co.veltador.appalloygo.domain.usecase.UpdateUserLastName
import co.veltador.appalloygo.domain.usecase.UploadProfileImage
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import java.io.File
import java.util.Base64
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The account and team services of the data layer, wired as the app's DataModule wires them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountDataTest {
    /**
     * Each test gets its own folder, which is removed afterwards; it holds the storage root and
     * the avatar file.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * One process-wide FirebaseAuth; its accounts and current user carry over between tests unless
     * setUp resets them.
     */
    private val auth = FirebaseAuth.getInstance()
    private val firestore = FirebaseFirestore.getInstance()
    /**
     * One data source sits behind authRepository and the app repository, so a sign-in through one
     * use case is seen by every other use case in the same test.
     */
    private val authDataSource = FirebaseAuthDataSource()
    private val authRepository = AuthRepositoryImpl(authDataSource)
    /**
     * Built fresh in setUp for each test, because a Room database cannot outlive the close in
     * tearDown.
     */
    private lateinit var database: AppGoDatabase
    private lateinit var appRepository: AppRepositoryImpl

    @Before
    fun setUp() {
        // Clearing auth and Firestore first stops accounts, the signed-in user and documents from
        // an earlier test from leaking into this one.
        auth.reset()
        firestore.reset()
        // Uploaded files land under this folder, which lets avatarUpload open the returned URL's
        // path as a local file.
        FirebaseStorage.getInstance().rootDirectory = tmp.newFolder("storage")
        // onlineStatus passes only the app context and then reads the device document named
        // DEVICE, so that test depends on this value.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, DEVICE)
        database = Room.inMemoryDatabaseBuilder(app, AppGoDatabase::class.java).build()
        // The app repository shares authDataSource with authRepository; only the teams test uses
        // it.
        appRepository = AppRepositoryImpl(
            app, FirebaseAppDataSource(database.appPinDao(), authDataSource), authDataSource
        )
    }

    @After
    fun tearDown() = database.close()

    /**
     * Returns the new account's uid, which tests use in document paths; loginState passes verified
     * = false to get an unverified account.
     */
    private fun register(verified: Boolean = true) = auth.registerAccount(EMAIL, PASSWORD, "Ann", verified)

    /**
     * last() collects the whole flow, so the call returns only once sign-in has finished; callers
     * check auth.currentUser or later state rather than this result.
     */
    private suspend fun signIn() = SignInEmail(authRepository).call(EMAIL, PASSWORD).last()

    /**
     * Reads the document for this device under the user's devices collection, where push tokens
     * and the online flag are stored.
     */
    private suspend fun device(uid: String) =
        firestore.document("users/$uid/devices/$DEVICE").get().await()

    @Test
    fun emailSignIn_wrongPasswordIsAnErrorState() = runBlocking {
        register()
        // A wrong password emits Loading first and ends in an Error, and it leaves no current
        // user; the right password then emits exactly Loading and Success.
        val wrong = SignInEmail(authRepository).call(EMAIL, "wrong").toList()
        assertEquals(SignInState.Loading, wrong.first())
        assertTrue(wrong.last() is SignInState.Error)
        assertNull(auth.currentUser)

        assertEquals(listOf(SignInState.Loading, SignInState.Success),
            SignInEmail(authRepository).call(EMAIL, PASSWORD).toList())
        assertEquals(EMAIL, auth.currentUser?.email)
    }

    @Test
    fun googleCredentialSignIn() = runBlocking {
        register()
        // The credential's token has three dot-separated parts, and the middle part is the
        // URL-safe Base64 of a JSON object holding the registered e-mail; after sign-in the
        // current user carries that e-mail.
        val claims = Base64.getUrlEncoder().encodeToString("""{"email":"$EMAIL"}""".toByteArray())
        val credential = GoogleAuthProvider.getCredential("e30.$claims.sig", null)
        assertEquals(SignInState.Success, SignInGoogle(authRepository).call(credential).last())
        assertEquals(EMAIL, auth.currentUser?.email)
    }

    @Test
    fun microsoftSignIn() = runBlocking {
        register()
        // This makes the microsoft.com provider flow return the registered account; the activity
        // is built without setup() and is only passed as the sign-in host.
        auth.selectProviderAccount("microsoft.com", EMAIL)
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        assertEquals(SignInState.Success, SignInMicrosoft(authRepository).call(activity).last())
        assertEquals(EMAIL, auth.currentUser?.email)
    }

    @Test
    fun firebaseToken_isOneTheAuthServiceAccepts() = runBlocking {
        val uid = register()
        // Without a current user the token is null; after sign-in it verifies back to the
        // registered uid.
        assertNull(GetCurrentFirebaseToken(authRepository).execute())
        signIn()
        assertEquals(uid, FirebaseAuth.verifyIdToken(GetCurrentFirebaseToken(authRepository).execute()))
    }

    @Test
    fun loginState_signedOutUnverifiedVerified() = runBlocking {
        val loginState = GetUserLoginState(authRepository)
        // With nobody signed in the state is SignOut and the synchronous check is false.
        assertEquals(UserLoginState.SignOut, loginState.loadLoginState().first())
        assertFalse(IsUserLoginSync(authRepository)())

        register(verified = false)
        signIn()
        // Login carries the e-mail and the verified flag, false for this account.
        assertEquals(UserLoginState.Login(EMAIL, false), loginState.loadLoginState().first())
        assertFalse(loginState.isUserLoginAndVerified().first())

        // The verified flag changes only after the account is marked verified and the user signs
        // out and in again, after which both checks turn true.
        auth.setEmailVerified(EMAIL, true)
        auth.signOut()
        signIn()
        assertTrue(loginState.isUserLoginAndVerified().first())
        assertTrue(IsUserLoginSync(authRepository)())
    }

    @Test
    fun profile_followsDisplayFirstAndLastNameUpdates() = runBlocking {
        val profile = GetUserProfile(authRepository)
        // No user means a null profile; after sign-in the profile holds the uid, e-mail and
        // display name, with the other three fields null.
        assertNull(profile.load().first())
        val uid = register()
        signIn()
        assertEquals(UserProfile(uid, EMAIL, "Ann", null, null, null), profile.load().first())

        // UNDISPATCHED runs the collector up to its first suspension right away, so it is
        // subscribed before the display name changes; first with a predicate skips the earlier
        // "Ann" value and waits for "Ann B".
        val renamed = async(start = CoroutineStart.UNDISPATCHED) {
            profile.load().map { it?.displayName }.first { it == "Ann B" }
        }
        UpdateUserDisplayName(authRepository)("Ann B")
        assertEquals("Ann B", renamed.await())
        assertEquals("Ann B", auth.currentUser?.displayName)

        UpdateUserFirstName(authRepository)("Annie")
        UpdateUserLastName(authRepository)("Bell")
        // Read once, after both the first-name and last-name updates.
        val names = profile.load().first()
        assertEquals(listOf("Annie", "Bell"), listOf(names?.firstName, names?.lastName))
    }

    @Test
    fun avatarUpload() = runBlocking {
        register()
        signIn()
        // Three known bytes, so the uploaded copy can be compared byte for byte.
        val image = tmp.newFile("me.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The flow starts with Uploading and ends with Success carrying the avatar URL, whose path
        // is a file under the storage root; the profile then reports the same URL.
        val states = UploadProfileImage(authRepository)(image).toList()
        assertEquals(UploadProfileState.Uploading, states.first())
        val url = (states.last() as UploadProfileState.Success).avatarUrl
        assertArrayEquals(byteArrayOf(1, 2, 3), File(Uri.parse(url).path!!).readBytes())
        assertEquals(url, GetUserProfile(authRepository).load().first()?.avatarUrl)
    }

    @Test
    fun pushToken_submitThenDeleteWithOfflineStatus() = runBlocking {
        val uid = register()
        // Submitting fails with false while nobody is signed in and succeeds after sign-in,
        // storing the token in the device document.
        assertFalse(authRepository.submitUserPushToken(DEVICE, "fcm-1", "Pixel"))
        signIn()
        assertTrue(authRepository.submitUserPushToken(DEVICE, "fcm-1", "Pixel"))
        assertEquals("fcm-1", device(uid).getString("token"))

        // Removes the token field, so getString gives null, and sets online to false in the same
        // document.
        authRepository.deletePushTokenAndUpdateOfflineStatus(DEVICE)
        assertNull(device(uid).getString("token"))
        assertEquals(false, device(uid).getBoolean("online"))
    }

    @Test
    fun onlineStatus() = runBlocking {
        val uid = register()
        signIn()
        // Writes true, then false, into the same device document's online field.
        UpdateOnlineStatus(authRepository)(app, true)
        assertEquals(true, device(uid).getBoolean("online"))
        UpdateOnlineStatus(authRepository)(app, false)
        assertEquals(false, device(uid).getBoolean("online"))
    }

    @Test
    fun teams_oneTeam_teamDetails() = runBlocking {
        val uid = register()
        signIn()
        // The user is a member of t1 only, with role "owner"; t2 exists but its memberIDs hold
        // just "other", and app a1 sits under t1.
        firestore.document("teams/t1").set(mapOf(
            "name" to "Alpha", "logoURL" to "https://logo", "description" to "First",
            "memberIDs" to listOf(uid), "roles" to mapOf(uid to "owner")
        )).await()
        firestore.document("teams/t2").set(mapOf("name" to "Beta", "memberIDs" to listOf("other"))).await()
        firestore.document("teams/t1/apps/a1").set(mapOf(
            "status" to "created", "type" to "internal", "name" to "Desk", "creatorID" to uid
        )).await()
        // GetTeams reads teams from the team repository and apps from appRepository.
        val teamRepository = TeamRepositoryImpl(FirebaseTeamDataSource())
        val getTeams = GetTeams(teamRepository, appRepository)

        // Only t1 is listed, with its role taken from the roles entry for the user's uid; loadById
        // on t2 gives null because the user is not among its members.
        assertEquals(listOf(Team("t1", "Alpha", "https://logo", "owner")), getTeams.load().first())
        assertEquals("Alpha", getTeams.loadById("t1").first()?.name)
        assertNull(getTeams.loadById("t2").first())
        assertEquals(TeamDetails("t1", "Alpha", "https://logo", "First"),
            GetTeamDetails(teamRepository).load("t1").first())
        // The apps list can first come out empty, so the test waits for a non-empty one and
        // compares it as team-id to app-id pairs.
        assertEquals(listOf("t1" to "a1"),
            getTeams.loadAppWithTeamId().first { it.isNotEmpty() }.map { it.teamId to it.appId })
    }

    /**
     * Shared by every test; DEVICE is also the ANDROID_ID set in setUp.
     */
    private companion object {
        const val EMAIL = "ann@example.com"
        const val PASSWORD = "secret-1"
        const val DEVICE = "device-1"
    }
}
