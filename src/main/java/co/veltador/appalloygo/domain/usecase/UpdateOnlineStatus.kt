/*
 * Reports this device's online state by reading its ANDROID_ID and passing it with the flag to the
 * auth repository.
 */
package co.veltador.appalloygo.domain.usecase

import android.content.Context
import android.provider.Settings
import co.veltador.appalloygo.domain.repository.AuthRepository
import javax.inject.Inject

class UpdateOnlineStatus @Inject constructor(private val authRepository: AuthRepository) {
    operator fun invoke(context: Context, isOnline: Boolean) {
        // The same ANDROID_ID lookup as at sign-out keys the status to this device.
        val androidDeviceId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        authRepository.updateOnlineStatus(androidDeviceId, isOnline)
    }
}
