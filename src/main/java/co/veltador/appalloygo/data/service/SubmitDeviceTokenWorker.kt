package co.veltador.appalloygo.data.service

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import co.veltador.appalloygo.domain.repository.AuthRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import javax.inject.Inject

/**
 * Submits this device's push token for the signed-in user, keyed by ANDROID_ID as sign-out and the
 * online status are. A refused submission is retried later.
 */
@HiltWorker
class SubmitDeviceTokenWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    @Inject
    lateinit var authRepository: AuthRepository

    @SuppressLint("HardwareIds")
    override suspend fun doWork(): Result {
        val token = inputData.getString(KEY_TOKEN) ?: return Result.failure()
        val deviceId = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
        return if (authRepository.submitUserPushToken(deviceId, token, Build.MODEL)) Result.success() else Result.retry()
    }

    companion object {
        const val KEY_TOKEN = "token"

        /** The newest token replaces one still waiting to be submitted. */
        fun enqueue(context: Context, token: String) {
            val request = OneTimeWorkRequestBuilder<SubmitDeviceTokenWorker>()
                .setInputData(workDataOf(KEY_TOKEN to token))
                .build()
            WorkManager.getInstance(context)
                .enqueueUniqueWork("submitDeviceToken", ExistingWorkPolicy.REPLACE, request)
        }
    }
}
