/*
 * Signs the user out in a fixed order. It reads the device's ANDROID_ID, handles shortcuts on API
 * 26 and above, tries the token and offline-status cleanup for a bounded time, clears stored
 * preferences, and then calls the repository's sign-out.
 */
package co.veltador.appalloygo.domain.usecase

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ShortcutManager
import android.os.Build
import android.provider.Settings
import co.veltador.appalloygo.data.utils.SharePreferenceUtils
import co.veltador.appalloygo.domain.repository.AppRepository
import co.veltador.appalloygo.domain.repository.AuthRepository
import javax.inject.Inject
import kotlinx.coroutines.withTimeoutOrNull

class SignOut @Inject constructor(
    val authRepository: AuthRepository,
    private val appRepository: AppRepository
) {
    @SuppressLint("HardwareIds")
    suspend operator fun invoke(context: Context) {
        // The ID is read first because the cleanup call below needs it to identify this device.
        val androidDeviceId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            appRepository.unpinAllShortcutApps()
            val shortcutManager = context.getSystemService(ShortcutManager::class.java)
            val shortcuts = shortcutManager.pinnedShortcuts
            // Disabling by the ids of all pinned shortcuts keeps them from being launched after
            // sign-out.
            shortcutManager.disableShortcuts(shortcuts.map { it.id })
        }

        // Give up on the token cleanup after one second so sign-out always completes.
        withTimeoutOrNull(1_000) {
            authRepository.deletePushTokenAndUpdateOfflineStatus(androidDeviceId)
        }
        SharePreferenceUtils.clearIgnoredPatternKey(context, listOf("biometric_enabled"))
        // This runs whatever the outcome above, because withTimeoutOrNull returns null on timeout
        // rather than throwing.
        authRepository.signOut(context)
    }
}
