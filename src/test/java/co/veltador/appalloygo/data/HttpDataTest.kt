/*
 * Checks the bundle, descriptor, session-token and location-prompt use cases. For each test, setUp
 * starts a BackendStub HTTP server and publishes its base URL through
 * NetworkModule.BACKEND_URL_PROPERTY. The services are built through NetworkModule only inside the
 * tests, after that property is set, and tearDown stops the server and clears the property. Bundle
 * hashes and descriptors go into an in-memory Room database, storage is rooted in a temporary
 * folder and auth is reset. Location prompts read flags from preferences.
 */
package co.veltador.appalloygo.data

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import co.veltador.appalloygo.data.di.NetworkModule
import co.veltador.appalloygo.data.repository.AppBundleRepositoryImpl
import co.veltador.appalloygo.data.repository.AppDescriptorRepositoryImpl
import co.veltador.appalloygo.data.repository.BundleMetaDataRepositoryImpl
import co.veltador.appalloygo.data.repository.WhiteLabelRepositoryImpl
import co.veltador.appalloygo.data.source.local.BundleMetadataLocalDataSource
import co.veltador.appalloygo.data.source.local.db.AppGoDatabase
import co.veltador.appalloygo.data.source.pref.PrefPermissionConfigDataSource
import co.veltador.appalloygo.data.source.remote.FirebaseAuthDataSource
import co.veltador.appalloygo.data.source.remote.NetworkResourceResult
import co.veltador.appalloygo.data.source.remote.appbundle.GoBundleRemoteDataSource
import co.veltador.appalloygo.data.source.remote.descriptor.DescriptorRemoteDataSource
import co.veltador.appalloygo.data.source.remote.whitelabel.WhiteLabelRemoteDataSource
import co.veltador.appalloygo.data.utils.SharePreferenceUtils
import co.veltador.appalloygo.domain.models.CustomTokenResultValue
import co.veltador.appalloygo.domain.usecase.DisableRequestAccessFineLocation
import co.veltador.appalloygo.domain.usecase.DisableRequestBackgroundLocation
import co.veltador.appalloygo.domain.usecase.DownloadBundleFromFileName
import co.veltador.appalloygo.domain.usecase.GenerateCustomToken
import co.veltador.appalloygo.domain.usecase.GetAppDescriptor
import co.veltador.appalloygo.domain.usecase.GetCurrentBundleHash
import co.veltador.appalloygo.domain.usecase.GetLatestCompatibleBundle
import co.veltador.appalloygo.domain.usecase.GetLocalDescriptor
import co.veltador.appalloygo.domain.usecase.GetLocalDescriptorAsStream
import co.veltador.appalloygo.domain.usecase.SaveNewBundleHash
import co.veltador.appalloygo.domain.usecase.ShouldShowRequestBackgroundLocation
import co.veltador.appalloygo.domain.usecase.ShouldShowRequestFineLocation
import co.veltador.backendstub.BackendStub
import com.auth0.jwt.JWT
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import java.security.MessageDigest
import kotlinx.coroutines.flow.first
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The HTTP services of the data layer against the backend stand-in, wired as DataModule wires them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HttpDataTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var backend: BackendStub
    private lateinit var database: AppGoDatabase

    @Before
    fun setUp() {
        // A new server for each test, so releases, descriptors and the count of issued session
        // cookies start empty.
        backend = BackendStub.start(0)
        System.setProperty(NetworkModule.BACKEND_URL_PROPERTY, backend.baseUrl())
        FirebaseStorage.getInstance().setRootDirectory(tmp.newFolder("storage"))
        FirebaseAuth.getInstance().reset()
        database = Room.inMemoryDatabaseBuilder(app, AppGoDatabase::class.java).build()
    }

    @After
    fun tearDown() {
        database.close()
        backend.stop()
        System.clearProperty(NetworkModule.BACKEND_URL_PROPERTY)
    }

    /**
     * A new repository for each call; anything that persists between calls is kept on the server
     * side.
     */
    private fun bundleRepository() =
        AppBundleRepositoryImpl(GoBundleRemoteDataSource(NetworkModule.provideAppGoBundleService(), FirebaseAuthDataSource()))

    private fun bundleMetaDataRepository() =
        BundleMetaDataRepositoryImpl(BundleMetadataLocalDataSource(database.bundleHashDao()))

    /**
     * Lowercase hex with two digits per byte, for example byte 10 gives "0a", matching the hash
     * the bundle reports.
     */
    private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    @Test
    fun latestCompatibleBundleOfARuntimeVersionAndTheErrorWhenThereIsNone() = runBlocking {
        val newer = "bundle 1.2".toByteArray()
        // Runtime "1" has releases 1.1 and 1.2, and 1.2 has the later release time, so it is
        // picked; runtime "2" is ignored.
        backend.addBundleRelease("1", "1.1", "2024-03-01T00:00:00Z", "bundles/1.1.zip", "bundle 1.1".toByteArray())
        backend.addBundleRelease("1", "1.2", "2024-04-01T00:00:00Z", "bundles/1.2.zip", newer)
        backend.addBundleRelease("2", "2.0", "2024-05-01T00:00:00Z", "bundles/2.0.zip", "bundle 2.0".toByteArray())

        val bundle = GetLatestCompatibleBundle(bundleRepository()).load("1")!!
        assertEquals("1.2", bundle.bundleVersion)
        assertEquals("bundles/1.2.zip", bundle.androidBundlePath)
        assertEquals(sha256(newer), bundle.androidBundleHash)

        // Runtime "3" has no release: load gives null, and the async flow emits Loading and then
        // an Error with code 404.
        assertNull(GetLatestCompatibleBundle(bundleRepository()).load("3"))
        val states = bundleRepository().getCompatibleBundleAsync("3").toList()
        assertTrue(states[0] is NetworkResourceResult.Loading)
        assertEquals(404, (states[1] as NetworkResourceResult.Error).code)
    }

    @Test
    fun bundleIsDownloadedByItsFileNameFromStorage() = runBlocking {
        // it.toByte() wraps past 127, so the 4096 bytes repeat a 256-byte cycle; index 300 gives
        // 44.
        val content = ByteArray(4096) { it.toByte() }
        backend.addBundleRelease("1", "1.0", "2024-01-01T00:00:00Z", "bundles/1.0.zip", content)
        val out = tmp.newFile("bundle.zip")

        // The flow starts with Loading and ends with Success carrying the same output file; an
        // unknown path ends in Error.
        val states = DownloadBundleFromFileName(bundleRepository()).invoke("bundles/1.0.zip", out).toList()

        assertTrue(states.first() is NetworkResourceResult.Loading)
        assertEquals(out, (states.last() as NetworkResourceResult.Success).data)
        assertArrayEquals(content, out.readBytes())
        val missing = DownloadBundleFromFileName(bundleRepository()).invoke("bundles/none.zip", tmp.newFile()).toList()
        assertTrue(missing.last() is NetworkResourceResult.Error)
    }

    @Test
    fun currentBundleHashIsSavedAndRead() = runBlocking {
        // An empty string before any hash is saved; after two saves, the later hash and its
        // version are current.
        assertEquals("", GetCurrentBundleHash(bundleMetaDataRepository()).invoke())
        SaveNewBundleHash(bundleMetaDataRepository()).invoke("hash-1", "1.0")
        SaveNewBundleHash(bundleMetaDataRepository()).invoke("hash-2", "2.0")

        assertEquals("hash-2", GetCurrentBundleHash(bundleMetaDataRepository()).invoke())
        assertEquals("2.0", database.bundleHashDao().getCurrentBundleVersion())
    }

    @Test
    fun remoteDescriptorIsDecodedThenKeptAndReadAsTheLocalDescriptor() = runBlocking {
        // The non-ASCII character checks that the JSON comes back intact. app-1 has descriptors
        // for versions 1.0, 2.0 and 3.0, and the saved bundle version 2.0 selects the 2.0 one
        // rather than the newest.
        val json = """{"name":"Café","screens":[]}"""
        backend.addDescriptor("app-1", "1.0", "2024-01-01T00:00:00Z", """{"name":"old"}""")
        backend.addDescriptor("app-1", "2.0", "2024-01-02T00:00:00Z", json)
        backend.addDescriptor("app-1", "3.0", "2024-01-03T00:00:00Z", """{"name":"newer bundle"}""")
        SaveNewBundleHash(bundleMetaDataRepository()).invoke("hash", "2.0")
        val repository = AppDescriptorRepositoryImpl(
            DescriptorRemoteDataSource(NetworkModule.provideAppGoDescriptorService()),
            database.bundleHashDao(),
            database.descriptorDao()
        )

        val descriptor = GetAppDescriptor(repository).load("app-1")!!
        assertEquals(json, descriptor.descriptorContentJson)
        assertEquals("2.0", descriptor.bundleVersion)
        assertNull(GetAppDescriptor(repository).load("app-2"))

        // Nothing is stored locally until saveLocalDescriptor runs.
        assertNull(GetLocalDescriptor(repository).invoke("app-1"))
        repository.saveLocalDescriptor(
            descriptor.descriptorId, descriptor.descriptorContentJson, descriptor.appId,
            descriptor.bundleVersion, descriptor.createdAt, "2024-01-05"
        )
        assertEquals(json, GetLocalDescriptor(repository).invoke("app-1")!!.content)
        // The stream may emit null before the saved row, so the test waits for a non-null value.
        assertEquals(json, GetLocalDescriptorAsStream(repository).invoke("app-1").first { it != null }!!.content)
    }

    @Test
    fun sessionTokenIsKeptInPreferencesAndReusedUntilItExpires() = runBlocking {
        val auth = FirebaseAuth.getInstance()
        auth.registerAccount("ana@example.test", "secret-pw", "Ana", true)
        val uid = auth.signInWithEmailAndPassword("ana@example.test", "secret-pw").await().user!!.uid
        val generate = GenerateCustomToken(
            WhiteLabelRepositoryImpl(app, WhiteLabelRemoteDataSource(NetworkModule.provideWhiteLabelService()))
        )
        // Takes the first emission and casts it to Success, so a Loading or Error first fails the
        // test.
        suspend fun token(): CustomTokenResultValue =
            (generate.execute().first() as NetworkResourceResult.Success).data

        // A lifetime of -60000 ms gives a token that expired a minute ago, so the next call asks
        // for a new one; the issue count reaches 2, and the fresh token's expiredAt equals the JWT
        // expiry in milliseconds.
        backend.setSessionCookieLifetimeMillis(-60_000)
        val expired = token()
        assertEquals(uid, JWT.decode(expired.token).subject)
        assertTrue(expired.expiredAt < System.currentTimeMillis())
        backend.setSessionCookieLifetimeMillis(3_600_000)
        val fresh = token()
        assertEquals(2, backend.sessionCookiesIssued())
        assertEquals(JWT.decode(fresh.token).expiresAt.time, fresh.expiredAt)

        // A still-valid token is returned from preferences without a new issue, so the count stays
        // 2.
        assertEquals(fresh, token())
        assertEquals(2, backend.sessionCookiesIssued())
        assertEquals(fresh.token, SharePreferenceUtils.getString(app, WhiteLabelRepositoryImpl.CUSTOM_TOKEN_PREF_KEY, ""))
    }

    @Test
    fun noSessionTokenWithoutASignedInUser() = runBlocking {
        val result = GenerateCustomToken(
            WhiteLabelRepositoryImpl(app, WhiteLabelRemoteDataSource(NetworkModule.provideWhiteLabelService()))
        ).execute().first()

        // Without a current user the flow gives an Error and the server issues no session cookie.
        assertTrue(result is NetworkResourceResult.Error)
        assertEquals(0, backend.sessionCookiesIssued())
    }

    @Test
    fun locationPromptsShowUntilDisabled() {
        // Both prompts start enabled; disabling the fine-location prompt leaves the background one
        // on until it is disabled itself.
        val config = PrefPermissionConfigDataSource(app)
        assertTrue(ShouldShowRequestFineLocation(config).check())
        assertTrue(ShouldShowRequestBackgroundLocation(config).check())

        DisableRequestAccessFineLocation(config).execute()
        assertFalse(ShouldShowRequestFineLocation(config).check())
        assertTrue(ShouldShowRequestBackgroundLocation(config).check())
        DisableRequestBackgroundLocation(config).execute()
        assertFalse(ShouldShowRequestBackgroundLocation(config).check())
    }
}
