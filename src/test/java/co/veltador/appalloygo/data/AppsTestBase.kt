/*
 * Before each test, clears FirebaseAuth and Firestore, builds an in-memory Room database and an
 * AppRepositoryImpl whose remote source shares one FirebaseAuthDataSource, then registers and
 * signs in a verified account. Subclasses use its uid in document paths. The appDoc and memberOf
 * helpers write the team's app and member documents under teams/TEAM. awaitValue reads a channel
 * until a value matches, within 5 seconds. The database is closed after each test, and subclasses
 * bring their own runner and Config.
 */
package co.veltador.appalloygo.data

import android.app.Application
import androidx.room.Room
import co.veltador.appalloygo.data.repository.AppRepositoryImpl
import co.veltador.appalloygo.data.source.local.db.AppGoDatabase
import co.veltador.appalloygo.data.source.remote.FirebaseAppDataSource
import co.veltador.appalloygo.data.source.remote.FirebaseAuthDataSource
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment

/**
 * The apps data chain as DataModule and DatabaseModule wire it, over an in-memory Room database,
 * with a signed-in user and the team's documents written into the Firestore stand-in.
 */
abstract class AppsTestBase {
    protected val context: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every access fetches the instance anew instead of holding one from
     * construction.
     */
    protected val firestore: FirebaseFirestore get() = FirebaseFirestore.getInstance()
    protected lateinit var database: AppGoDatabase
    protected lateinit var appRepository: AppRepositoryImpl
    /**
     * Set in setUpAppsChain from the registered account, before any test body runs.
     */
    protected lateinit var uid: String

    @Before
    fun setUpAppsChain() {
        FirebaseAuth.getInstance().reset()
        firestore.reset()
        database = Room.inMemoryDatabaseBuilder(context, AppGoDatabase::class.java).build()
        val authDataSource = FirebaseAuthDataSource()
        appRepository = AppRepositoryImpl(
            context, FirebaseAppDataSource(database.appPinDao(), authDataSource), authDataSource
        )
        // Registered as verified and signed in at once, so every subclass test starts with a
        // current user.
        uid = FirebaseAuth.getInstance().registerAccount(EMAIL, "secret-1", "Ann", true)
        FirebaseAuth.getInstance().signInWithEmailAndPassword(EMAIL, "secret-1")
    }

    @After
    fun closeDatabase() {
        database.close()
    }

    /** An app document that the team's list shows unless [fields] say otherwise. */
    protected fun appDoc(id: String, vararg fields: Pair<String, Any>) {
        // Map plus keeps the later entry for a repeated key, so fields override the defaults; for
        // example appDoc("draft", "status" to "draft") stores status "draft". The default
        // creatorID is not the user, so an app with disallowGlobalAccess set shows only through
        // creatorID or groups.
        firestore.document("teams/$TEAM/apps/$id").set(
            mapOf(
                "status" to "created", "type" to "internal", "name" to "App $id",
                "appSlug" to "slug-$id", "creatorID" to "someone-else",
                "createdAt" to Timestamp.now(), "updatedAt" to Timestamp.now(),
            ) + fields
        )
    }

    protected fun memberOf(vararg groupIds: String) {
        // Writes the user's member document with the given groups, which the visibility rules
        // match against an app's groupIDs.
        firestore.document("teams/$TEAM/members/$uid").set(mapOf("groupIDs" to groupIds.toList()))
    }

    /** Waits for the first value sent to the channel that matches [predicate]. */
    protected suspend fun <T> Channel<T>.awaitValue(predicate: (T) -> Boolean): T =
        withTimeout(5_000) {
            // Non-matching values are dropped; if none matches within 5000 ms, withTimeout throws
            // and the test fails.
            var value = receive()
            while (!predicate(value)) value = receive()
            value
        }

    companion object {
        const val TEAM = "team-1"
        const val EMAIL = "ann@example.com"
    }
}
