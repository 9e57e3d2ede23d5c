/*
 * Tests the geofencing hook store and HandleGeofencingTriggerWorker against a per-test backend
 * that records webhook calls. The repository is built from the GeofencingModule and ServiceModule
 * providers over a Room database. The worker factory hands each worker whatever repository is
 * current, so swapping databases through useDatabase also changes what workers read. Most worker
 * tests build the worker directly with hook ids and an event type and call doWork. The last test
 * instead schedules hooks through AppHookProvider on the module's own database, moves the device
 * into and out of the area, and lets a test WorkManager run the queued workers. calls formats each
 * recorded webhook as team/app/hook/event.
 */
package co.veltador.geofencing

import android.Manifest
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import co.veltador.appalloygo.data.di.NetworkModule
import co.veltador.appalloygo.data.di.ServiceModule
import co.veltador.backendstub.BackendStub
import co.veltador.geofencing.db.AppHookScheduledEntity
import co.veltador.geofencing.db.GeofencingDatabase
import co.veltador.geofencing.provider.AppHookProvider
import co.veltador.geofencing.repository.AppHookRepository
import co.veltador.geofencing.service.HandleGeofencingTriggerWorker
import co.veltador.geofencing.service.HandleGeofencingTriggerWorker_Factory
import com.google.android.gms.location.GeofencingClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Scheduled app hooks and their trigger worker, wired as GeofencingModule and ServiceModule wire them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GeofencingTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var backend: BackendStub
    private lateinit var database: GeofencingDatabase
    private lateinit var repository: AppHookRepository

    @Before
    fun setUp() {
        backend = BackendStub.start(0)
        System.setProperty(NetworkModule.BACKEND_URL_PROPERTY, backend.baseUrl())
        // In memory, so each test starts empty. The provider test switches to the module's shared
        // database instead.
        database = Room.inMemoryDatabaseBuilder(app, GeofencingDatabase::class.java).build()
        useDatabase(database)
    }

    @After
    fun tearDown() {
        database.close()
        backend.stop()
        // Cleared so that later test classes do not pick up the URL of this stopped backend.
        System.clearProperty(NetworkModule.BACKEND_URL_PROPERTY)
    }

    private fun useDatabase(db: GeofencingDatabase) {
        repository = GeofencingModule.provideAppHookRepository(
            GeofencingModule.provideAppHookDao(db), ServiceModule.provideWebserviceAPI()
        )
    }

    /**
     * Runs on Dispatchers.IO because Room rejects database access on the main thread.
     */
    private fun save(vararg hooks: AppHookScheduledEntity) = runBlocking(Dispatchers.IO) { repository.saveAppHooks(hooks.toList()) }

    /**
     * The lambda passed to the generated factory reads the repository field each time a worker is
     * created, so a later useDatabase call takes effect.
     */
    private val workerFactory = object : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
            HandleGeofencingTriggerWorker_Factory.create { repository }.get(appContext, workerParameters)
    }

    /**
     * Hook ids go in as a string array. doWork runs the worker directly, without WorkManager, so
     * its Result is returned unchanged.
     */
    private fun runWorker(eventType: String, vararg hookIds: String): ListenableWorker.Result {
        val worker = TestListenableWorkerBuilder<HandleGeofencingTriggerWorker>(app)
            .setInputData(
                workDataOf(
                    HandleGeofencingTriggerWorker.KEY_HOOK_IDS to hookIds,
                    HandleGeofencingTriggerWorker.KEY_EVENT_TYPE to eventType
                )
            )
            .setWorkerFactory(workerFactory)
            .build()
        return runBlocking { worker.doWork() }
    }

    private fun calls() = backend.webhookCalls().map { "${it.teamId}/${it.appId}/${it.hookId}/${it.eventType}" }

    @Test
    fun hooksSavedForAnAppAreReadBackByAppByHookAndByBothThenDeleted() = runBlocking {
        val dao = database.appHookDao()
        // h-1 is saved for two apps, so a lookup by hook id alone returns both, while a lookup by
        // hook and app returns at most one.
        save(AppHookScheduledEntity("app-1", "h-1", "t-1"), AppHookScheduledEntity("app-1", "h-2", "t-1"), AppHookScheduledEntity("app-2", "h-1", "t-2"))

        assertEquals(setOf("h-1", "h-2"), dao.getAppHooks("app-1").map { it.hookId }.toSet())
        assertEquals(setOf("app-1", "app-2"), dao.getAppHooksByHookId("h-1").map { it.appId }.toSet())
        assertEquals("t-2", dao.getAppHooksByHookId("h-1", "app-2")!!.teamId)
        // h-2 belongs only to app-1, so looking it up with app-2 returns null.
        assertNull(dao.getAppHooksByHookId("h-2", "app-2"))

        dao.deleteAppHooks("app-1")
        assertEquals(listOf(AppHookScheduledEntity("app-2", "h-1", "t-2")), dao.getAllHook())
        dao.deleteAll()
        assertTrue(dao.getAllHook().isEmpty())
    }

    @Test
    fun triggerWorkerCallsTheWebhookOfTheTriggeredHookOnEnteringAndLeaving() {
        save(AppHookScheduledEntity("app-1", "h-1", "t-1"), AppHookScheduledEntity("app-2", "h-2", "t-2"))

        assertEquals(ListenableWorker.Result.success(), runWorker("ENTERING", "h-1"))
        assertEquals(ListenableWorker.Result.success(), runWorker("LEAVING", "h-2"))

        // Each call takes its team and app from the saved row for its hook id, and its event type
        // from the worker input.
        assertEquals(listOf("t-1/app-1/h-1/ENTERING", "t-2/app-2/h-2/LEAVING"), calls())
    }

    @Test
    fun triggerWorkerCallsNothingForAnUnknownHook() {
        save(AppHookScheduledEntity("app-1", "h-1", "t-1"))

        // An unknown hook still yields success, and no webhook is sent.
        assertEquals(ListenableWorker.Result.success(), runWorker("ENTERING", "h-9"))
        assertTrue(calls().isEmpty())
    }

    @Test
    fun triggerWorkerRetriesWhenTheBackendCannotBeReached() {
        save(AppHookScheduledEntity("app-1", "h-1", "t-1"))
        // With the backend stopped the webhook call cannot connect, and the worker must report
        // retry rather than failure.
        backend.stop()

        assertEquals(ListenableWorker.Result.retry(), runWorker("ENTERING", "h-1"))
    }

    @Test
    fun hooksScheduledByTheProviderRunWhenTheDeviceEntersTheirArea() {
        // AppHookProvider is given no DAO, so the module's database is emptied and the repository
        // rebuilt on it, letting the worker read the rows the provider saves.
        val shared = GeofencingModule.provideGeofencingDatabase(app)
        runBlocking { shared.appHookDao().deleteAll() }
        useDatabase(shared)
        // SynchronousExecutor runs work on the calling thread, and the shared factory creates the
        // workers.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(workerFactory).build()
        )
        // Fine location is granted before scheduling, since registering geofences requires it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val provider = AppHookProvider(app, ServiceModule.provideWebserviceAPI())
        runBlocking(Dispatchers.IO) {
            provider.scheduleAppHooks(
                "t-1", "app-1",
                listOf(
                    AppHookProvider.Hook("office", 52.5200, 13.4050, 100f, entering = true),
                    AppHookProvider.Hook("office-exit", 52.5200, 13.4050, 100f, entering = false)
                )
            )
        }

        // First a point inside the 100 m radius shared by both hooks, then one far outside it.
        // Idling the main looper delivers each transition before the next move.
        GeofencingClient.onLocationChanged(app, 52.5201, 13.4051)
        shadowOf(Looper.getMainLooper()).idle()
        GeofencingClient.onLocationChanged(app, 52.6000, 13.5000)
        shadowOf(Looper.getMainLooper()).idle()
        // The worker waits for the network; the test driver says it is there.
        WorkManager.getInstance(app).getWorkInfosByTag(HandleGeofencingTriggerWorker::class.java.name).get()
            .forEach { WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(it.id) }
        // Waits up to about five seconds for both calls. Once two calls have arrived, the
        // remaining iterations return immediately.
        repeat(100) { if (calls().size < 2) Thread.sleep(50) }

        assertEquals(setOf("t-1/app-1/office/ENTERING", "t-1/app-1/office-exit/LEAVING"), calls().toSet())
    }
}
