package co.veltador.appalloygo.presentation

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK

/**
 * What the device can do for the biometric lock, asked for the same authenticator class the lock
 * screen's prompt uses. The user's own switch ([biometricEnabled]) does not change the device's
 * answer; callers combine the two.
 */
@Suppress("UNUSED_PARAMETER")
fun biometricCompatibleDeviceStatus(context: Context, biometricEnabled: Boolean): BiometricAuthStatus =
    when (BiometricManager.from(context).canAuthenticate(BIOMETRIC_WEAK)) {
        BiometricManager.BIOMETRIC_SUCCESS -> BiometricAuthStatus.Available
        BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> BiometricAuthStatus.NoneEnrolled
        else -> BiometricAuthStatus.NotAvailable
    }
