/*
 * This is a WorkManager job. enqueue packs the app id and an optional timestamp into the input
 * data, and doWork reads them back, fetches the remote descriptor through DescriptorRepository and
 * saves it as local. The repository is field-injected rather than passed to the constructor.
 */
package co.veltador.appalloygo.data.service

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import co.veltador.appalloygo.domain.repository.DescriptorRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import javax.inject.Inject

/**
 * Downloads the latest compatible descriptor of one app and keeps it as the app's local descriptor,
 * stamped with the app's descriptorLastUpdatedAt.
 */
@HiltWorker
class DownloadDescriptorWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    @Inject
    lateinit var descriptorRepository: DescriptorRepository

    override suspend fun doWork(): Result {
        // Without an app id there is nothing to fetch and a retry cannot help, so the work fails
        // for good.
        val appId = inputData.getString(KEY_APP_ID) ?: return Result.failure()
        // A null descriptor (none found or the call failed) is rescheduled as a retry.
        val descriptor = descriptorRepository.getAppDescriptor(appId) ?: return Result.retry()
        // When no timestamp was passed, lastUpdatedAt falls back to the descriptor's createdAt, so
        // the row always gets a value.
        descriptorRepository.saveLocalDescriptor(
            descriptorId = descriptor.descriptorId,
            content = descriptor.descriptorContentJson,
            appId = descriptor.appId,
            bundleVersion = descriptor.bundleVersion,
            createdAt = descriptor.createdAt,
            lastUpdatedAt = inputData.getString(KEY_LAST_UPDATED_AT) ?: descriptor.createdAt
        )
        return Result.success()
    }

    companion object {
        const val KEY_APP_ID = "appId"
        const val KEY_LAST_UPDATED_AT = "lastUpdatedAt"

        /** One download per app: a newer request for the same app replaces a waiting one. */
        fun enqueue(context: Context, appId: String, lastUpdatedAt: String?) {
            // A null lastUpdatedAt is stored as null and reads back as null in doWork.
            val request = OneTimeWorkRequestBuilder<DownloadDescriptorWorker>()
                .setInputData(workDataOf(KEY_APP_ID to appId, KEY_LAST_UPDATED_AT to lastUpdatedAt))
                .build()
            // The unique name includes the app id, e.g. downloadDescriptor_a1, so downloads for
            // different apps never replace each other.
            WorkManager.getInstance(context)
                .enqueueUniqueWork("downloadDescriptor_$appId", ExistingWorkPolicy.REPLACE, request)
        }
    }
}
