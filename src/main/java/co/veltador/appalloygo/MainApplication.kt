package co.veltador.appalloygo

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.http.HttpResponseCache
import android.os.Bundle
import android.util.Log
import androidx.core.content.edit
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import co.veltador.appalloygo.data.utils.SharePreferenceUtils
import co.veltador.appalloygo.domain.models.UserLoginState
import co.veltador.appalloygo.domain.usecase.GetUserLoginState
import co.veltador.appalloygo.domain.usecase.InitGoFirebaseApp
import co.veltador.appalloygo.domain.usecase.SignOut
import co.veltador.appalloygo.domain.usecase.UpdateOnlineStatus
import co.veltador.appalloygo.presentation.BiometricAuthStatus
import co.veltador.appalloygo.presentation.LIMIT_LOCKED_TIMEOUT_MILLISECONDS
import co.veltador.appalloygo.presentation.biometricCompatibleDeviceStatus
import co.veltador.appalloygo.presentation.auth.LoginActivity
import co.veltador.appalloygo.presentation.auth.verified.VerifyEmailActivity
import co.veltador.appalloygo.presentation.locked.AppLockedActivity
import co.veltador.appalloygo.presentation.profile.ProfileActivity
import co.veltador.appalloygo.presentation.service.ServiceUtils
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import dagger.hilt.android.HiltAndroidApp
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * The application class for AppAlloy Go.
 *
 * This class is responsible for initializing the application, including setting up the
 * HiltAndroidApp for dependency injection, configuring the HiltWorkerFactory for
 * Hilt workers, and implementing the Configuration.Provider interface for WorkManager.
 */
@HiltAndroidApp
class MainApplication : Hilt_MainApplication(), Configuration.Provider,
    Application.ActivityLifecycleCallbacks {

    /**
     * Injected instance of UpdateOnlineStatus use case.
     * This use case is responsible for updating the online status of an activity.
     */
    @Inject
    lateinit var updateOnlineStatus: UpdateOnlineStatus

    /**
     * Injected instance of GetUserLoginState use case.
     * This use case is responsible for retrieving the current user login state.
     * We use this to determine if the user is currently logged in or not.
     */
    @Inject
    lateinit var getUserLogin: GetUserLoginState

    /**
     * Injected instance of InitGoFirebaseApp use case.
     * This use case is responsible for initializing the Firebase SDK.
     */
    @Inject
    lateinit var initGoFirebaseApp: InitGoFirebaseApp

    /**
     * Injected instance of SignOut use case.
     * This use case is responsible for signing out the current user.
     */
    @Inject
    lateinit var signOut: SignOut

    /**
     * Factory used by the WorkManager configuration for creating Hilt workers.
     */
    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /**
     * The time when the last activity was paused.
     * We use this to determine if the user has been inactive for a certain period of time.
     * If the user has been inactive for a certain period of time, the app may be locked.
     */
    private var lastPauseActivityAt = System.currentTimeMillis()
    /**
     * Compared with the resuming activity's localClassName, so only a return to the very activity
     * that was paused counts as coming back.
     */
    private var lastPauseActivityName = ""


    /**
     * Starts unlocked. The coroutine in initBiometricDeviceLockState and onActivityResumed only
     * ever raise it. Only updateLockedStatus can lower it.
     */
    private val _isApplicationLocked = MutableStateFlow(false)

    /**
     * This method is called when the application is first created.
     * It initializes the application and its dependencies.
     */
    override fun onCreate() {
        super.onCreate()
        registerOfflineCache()
        // Runs on a background coroutine that onCreate does not wait for. The lock may turn on
        // after the first activity resumes, so observers must collect the flow rather than read it
        // once.
        initBiometricDeviceLockState()

        // Initialise Firebase SDK
        initGoFirebaseApp.execute(this)

        // Set on every process start, in the preference file named after the package.
        getSharedPreferences(packageName, Context.MODE_PRIVATE).edit {
            putBoolean("isNewSession", true)
        }

        // Sign out the user if they are logged in but not verified.
        signOutVerifySession()

        // Fetch the latest compatible bundle.
        ServiceUtils.fetchLatestCompatibleBundle(this)

        // Registers a callback to be invoked when the lifecycle state of an activity changes.
        registerActivityLifecycleCallbacks(this)
    }

    /**
     * Initializes the biometric device lock state.
     * If the biometric is not available, the app is not locked.
     * If the user is not logged in, the app is not locked.
     * If the biometric is available and enabled and the user is logged in, the app is locked.
     */
    private fun initBiometricDeviceLockState() {
        CoroutineScope(Dispatchers.IO).launch {
            val context = this@MainApplication
            val currentUser = Firebase.auth.currentUser
            // The flag is stored per user: the prefix plus the uid, e.g. "biometric_enabledabc"
            // for uid "abc". With no signed-in user, Kotlin appends "null".
            var biometricEnabled = SharePreferenceUtils.getBool(
                context, BIOMETRIC_ENALBED + currentUser?.uid, false
            )

            // Check whether the device is compatible with biometric authentication
            val biometricDeviceAvailableState =
                biometricCompatibleDeviceStatus(this@MainApplication, biometricEnabled)

            // If the device's biometric is not available, and the user has enabled biometric, disable it.
            if (biometricEnabled && biometricDeviceAvailableState != BiometricAuthStatus.Available) {
                // Writing false keeps later launches from re-checking a device whose biometrics
                // are unavailable.
                SharePreferenceUtils.putBool(
                    context, BIOMETRIC_ENALBED + Firebase.auth.currentUser?.uid, false
                )
                biometricEnabled = false
            }

            // An empty flow or a null value counts as not logged in.
            val isLogin = getUserLogin.isUserLoginAndVerified().firstOrNull() ?: false

            // If the user is not logged in, or biometric is not available, the app is not locked.
            if (biometricDeviceAvailableState == BiometricAuthStatus.Available && isLogin && biometricEnabled) {
                // Never set back to false here, so a lock raised meanwhile is never cleared by
                // this check.
                _isApplicationLocked.value = true
            }
        }
    }

    /**
     * The configuration for the WorkManager.
     *
     * This overrides the `getWorkManagerConfiguration()` method from the `Configuration.Provider`
     * interface and provides a custom configuration for the WorkManager. It includes a
     * HiltWorkerFactory for creating Hilt workers and sets the minimum logging level to `VERBOSE`.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .setMinimumLoggingLevel(Log.VERBOSE)
            .build()

    /**
     * Installs a disk-backed HTTP response cache.
     *
     * Any failure is logged without affecting the rest of the start-up.
     */
    private fun registerOfflineCache() {
        // A failed install only skips caching; start-up continues.
        runCatching {
            val cacheSize = HTTP_CACHE_SIZE_BYTES
            val httpCacheDir = File(cacheDir, HTTP_CACHE_DIR_NAME)
            // 100 × 1024 × 1024 = 104,857,600 bytes. The cache sits under cacheDir, so the system
            // may clear it when storage runs low.
            HttpResponseCache.install(httpCacheDir, cacheSize)
        }.onFailure { throwable ->
            Log.i("MainApplication", "HTTP response cache installation failed: ${throwable.message}")
        }
    }

    /**
     * Signs out a session that is logged in with an unverified email, on every process start. A
     * logged-out state, or no state at all, leaves the session alone.
     */
    private fun signOutVerifySession() {
        CoroutineScope(Dispatchers.IO).launch {
            // Only the first emitted state is checked. Later changes are not observed here.
            val isLogin = getUserLogin.loadLoginState().firstOrNull()
            if (isLogin != null && isLogin is UserLoginState.Login && !isLogin.isEmailVerified) {
                signOut(this@MainApplication)
            }
        }
    }

    /**
     * Updates the lock status of the application.
     */
    fun updateLockedStatus(isLocked: Boolean) {
        // Can both raise and lower the lock, unlike the automatic checks, which only raise it.
        _isApplicationLocked.value = isLocked
    }

    /**
     * Get the flow of the application lock status.
     * This is from the instance of the [MainApplication].
     */
    fun isApplicationLockedFlow(): Flow<Boolean> = _isApplicationLocked

    /**
     * Callback method called when an activity is created.
     *
     * This is part of the `Application.ActivityLifecycleCallbacks` interface and is called when an
     * activity is first created, but before it becomes active. The method does nothing in this implementation.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    /**
     * Callback method called when an activity is started.
     *
     * This is part of the `Application.ActivityLifecycleCallbacks` interface and is called when an
     * activity becomes visible to the user, but before it is in the foreground. The method does nothing in this implementation.
     */
    override fun onActivityStarted(activity: Activity) {}

    /**
     * Whether an activity of the application is currently resumed.
     */
    var isAppInForeground: Boolean = false
        /**
         * Only the activity lifecycle callbacks change this.
         */
        private set

    /**
     * Locks only when at least 30000 ms (30 s) have passed since the last pause and the same
     * activity is being resumed. Moving between activities inside the app pauses one and resumes
     * another, so it never locks. Login, email verification and the lock screen itself are exempt.
     */
    override fun onActivityResumed(activity: Activity) {
        updateOnlineStatus.invoke(activity, true)
        isAppInForeground = true

        // Make sure when the user is inactive for 30 seconds, the app will be locked.
        if (System.currentTimeMillis() - lastPauseActivityAt >= LIMIT_LOCKED_TIMEOUT_MILLISECONDS && lastPauseActivityName == activity.localClassName && activity !is LoginActivity && activity !is VerifyEmailActivity && activity !is AppLockedActivity) {

            // Something may happen in the ProfileActivity that we don't need to lock the app.
            // e.g. When the user want to change the locked access type, the lock may not effect on it.
            if ((activity is ProfileActivity && activity.shouldLockedOnResumed()) || activity !is ProfileActivity) {
                // A ProfileActivity locks only when shouldLockedOnResumed() returns true. Every
                // other activity that passes the check above locks.
                _isApplicationLocked.value = true
            }
        }
    }

    /**
     * Callback method called when an activity is paused.
     *
     * This is part of the `Application.ActivityLifecycleCallbacks` interface and is called when an
     * activity is about to be paused.
     */
    override fun onActivityPaused(activity: Activity) {
        updateOnlineStatus.invoke(activity, false)
        // Briefly false between one activity pausing and the next resuming, even when the app
        // stays visible.
        isAppInForeground = false

        lastPauseActivityName = activity.localClassName
        // Recorded on every pause. onActivityResumed measures the inactivity from this time.
        lastPauseActivityAt = System.currentTimeMillis()
    }

    /**
     * Callback method called when an activity is stopped.
     *
     * This is part of the `Application.ActivityLifecycleCallbacks` interface and is called when an
     * activity is no longer visible to the user. The method does nothing in this implementation.
     */
    override fun onActivityStopped(activity: Activity) {}

    /**
     * Callback method called when an activity is saving its state.
     *
     * This is part of the `Application.ActivityLifecycleCallbacks` interface and is called when an
     * activity is about to be stopped and its state needs to be saved. The method does nothing in this implementation.
     */
    override fun onActivitySaveInstanceState(
        activity: Activity, outState: Bundle
    ) {
    }

    /**
     * Callback method called when an activity is destroyed.
     *
     * This is part of the `Application.ActivityLifecycleCallbacks` interface and is called when an
     * activity is about to be destroyed. The method does nothing in this implementation.
     */
    override fun onActivityDestroyed(activity: Activity) {}

    /**
     * Constants used throughout the MainApplication.
     */
    companion object {
        private const val HTTP_CACHE_SIZE_BYTES = 100L * 1024L * 1024L // 100 MB
        private const val HTTP_CACHE_DIR_NAME = "http"
        /**
         * Prefix of the per-user preference key. The signed-in user's uid is appended.
         */
        private const val BIOMETRIC_ENALBED = "biometric_enabled"
    }
}
