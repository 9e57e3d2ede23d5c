/*
 * Runs the bundle fetch worker and the descriptor download worker end to end, against one backend
 * shared by the whole class. Setup cancels the fetch queued at app start and sets the package
 * version name that releases are registered under. It also installs HomeRig's run-at-once work,
 * points Storage at a temporary folder, and opens a second handle on the app database. Each test
 * enqueues work, waits through finished until every job under a unique name is done, and then
 * checks the files and database rows the workers wrote. tearDown drops the WorkManager delegate.
 */
package co.veltador.appalloygo.presentation.service

import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import co.veltador.appalloygo.MainApplication
import co.veltador.appalloygo.data.di.DatabaseModule
import co.veltador.appalloygo.data.di.NetworkModule
import co.veltador.appalloygo.data.service.DownloadDescriptorWorker
import co.veltador.appalloygo.data.source.local.db.AppGoDatabase
import co.veltador.appalloygo.presentation.home.HomeRig
import co.veltador.backendstub.BackendStub
import com.google.firebase.storage.FirebaseStorage
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The bundle and descriptor workers, run by WorkManager through the app's HiltWorkerFactory. */
@RunWith(RobolectricTestRunner::class)
class BackgroundWorkersTest {
    companion object {
        private const val RUNTIME_VERSION = "1.4.0"
        /**
         * Started once per class, and the base URL property is set before any test runs, so the
         * workers' network calls go to this backend.
         */
        private lateinit var backend: BackendStub

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendStub.start(0)
            System.setProperty(NetworkModule.BACKEND_URL_PROPERTY, backend.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @get:Rule
    val tmp = TemporaryFolder()

    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private val workManager get() = WorkManager.getInstance(app)
    private lateinit var database: AppGoDatabase

    @Before
    fun setUp() {
        // The fetch MainApplication enqueued at start, on the app's own WorkManager, must not race
        // the test's.
        workManager.cancelUniqueWork(ServiceUtils.FETCH_LATEST_COMPATIBLE_BUNDLE_WORK).result.get()
        // The app's version name is set to the runtime version the test releases are added under.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = RUNTIME_VERSION
        HomeRig.runWorkAtOnce()
        FirebaseStorage.getInstance().rootDirectory = tmp.newFolder("storage")
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // A second handle on the app's own database file, to read what the workers stored.
        database = DatabaseModule.provideAppGoDatabase(app)
    }

    @After
    fun tearDown() {
        database.close()
        WorkManagerImpl.setDelegate(null) // later tests get the app's own WorkManager again
    }

    /**
     * Polls up to 500 times at 10 ms intervals, about five seconds. An empty list counts as
     * unfinished, because the work may not have been enqueued yet.
     */
    private fun finished(uniqueName: String): List<WorkInfo> {
        repeat(500) {
            val infos = workManager.getWorkInfosForUniqueWork(uniqueName).get()
            if (infos.isNotEmpty() && infos.all { it.state.isFinished }) return infos
            Thread.sleep(10)
        }
        throw AssertionError("$uniqueName did not finish")
    }

    @Test
    fun bundleFetchDownloadsANewerBundleAndStoresItsHash_thenNothingWhileCurrent() {
        val bundle = "console.log('v2')".toByteArray()
        backend.addBundleRelease(RUNTIME_VERSION, "2.0.0", "2025-02-01T00:00:00Z", "bundles/android-2.js", bundle)

        ServiceUtils.fetchLatestCompatibleBundle(app)
        finished(ServiceUtils.FETCH_LATEST_COMPATIBLE_BUNDLE_WORK)
        // The fetch enqueues a separate download job, which must have run exactly once and
        // succeeded.
        val download = finished(DownloadCompatibleBundleWorker.WORK_NAME).single()
        assertEquals(WorkInfo.State.SUCCEEDED, download.state)
        val saved = File(app.filesDir, "bundle/android-2.js")
        assertArrayEquals(bundle, saved.readBytes())
        // Lowercase hex of the SHA-256 digest, two digits per byte, which is the form in which the
        // stored hash is compared.
        val sha256 = MessageDigest.getInstance("SHA-256").digest(bundle).joinToString("") { "%02x".format(it) }
        runBlocking {
            assertEquals(sha256, database.bundleHashDao().getCurrentBundleHash())
            assertEquals("2.0.0", database.bundleHashDao().getCurrentBundleVersion())
        }

        // The stored hash is now the latest release's: a second fetch downloads nothing.
        saved.delete()
        ServiceUtils.fetchLatestCompatibleBundle(app)
        finished(ServiceUtils.FETCH_LATEST_COMPATIBLE_BUNDLE_WORK)
        // The download job keeps the same id as before, which shows that no new download was
        // enqueued under that unique name.
        assertEquals(download.id, finished(DownloadCompatibleBundleWorker.WORK_NAME).single().id)
        assertFalse(saved.exists())
    }

    @Test
    fun descriptorWorkerStoresTheAppsDescriptor() {
        backend.addDescriptor("a1", "1.0.0", "2025-03-01T10:00:00Z", """{"screens":["home"]}""")
        // The unique work name is downloadDescriptor_ followed by the app id. The timestamp passed
        // here, not the descriptor's own, must end up stored as lastUpdatedAt.
        DownloadDescriptorWorker.enqueue(app, "a1", "2025-03-02T08:00:00Z")
        assertEquals(WorkInfo.State.SUCCEEDED, finished("downloadDescriptor_a1").single().state)
        val stored = runBlocking { database.descriptorDao().getLatestDescriptor("a1") }!!
        assertEquals("""{"screens":["home"]}""", stored.content)
        assertEquals("2025-03-02T08:00:00Z", stored.lastUpdatedAt)
    }
}
