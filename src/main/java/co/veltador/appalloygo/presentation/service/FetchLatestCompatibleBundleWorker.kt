/*
 * Checks in the background whether the backend offers a bundle for this app version that differs
 * from the installed one. If it does, it hands that bundle's path, hash and version to
 * DownloadCompatibleBundleWorker as unique work. The two use cases are field-injected and must be
 * set before doWork runs. Both normal paths return success, so WorkManager schedules no retry
 * whether or not a download was queued.
 */
package co.veltador.appalloygo.presentation.service

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import co.veltador.appalloygo.domain.usecase.GetCurrentBundleHash
import co.veltador.appalloygo.domain.usecase.GetLatestCompatibleBundle
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import javax.inject.Inject

/**
 * Asks the backend for the latest bundle compatible with this app's runtime version (its version
 * name) and, when its hash differs from the installed bundle's, enqueues its download.
 */
@HiltWorker
class FetchLatestCompatibleBundleWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    @Inject
    lateinit var getLatestCompatibleBundle: GetLatestCompatibleBundle

    @Inject
    lateinit var getCurrentBundleHash: GetCurrentBundleHash

    override suspend fun doWork(): Result {
        val runtimeVersion = applicationContext.packageManager
            .getPackageInfo(applicationContext.packageName, 0).versionName
        // No compatible release (or no answer): the installed bundle stays.
        val bundle = getLatestCompatibleBundle.load(runtimeVersion) ?: return Result.success()
        // Any hash difference queues a download, not only a newer bundle; equal hashes leave the
        // installed bundle in place.
        if (bundle.androidBundleHash != getCurrentBundleHash()) {
            val download = OneTimeWorkRequestBuilder<DownloadCompatibleBundleWorker>()
                .setInputData(
                    workDataOf(
                        DownloadCompatibleBundleWorker.KEY_BUNDLE_PATH to bundle.androidBundlePath,
                        DownloadCompatibleBundleWorker.KEY_BUNDLE_HASH to bundle.androidBundleHash,
                        DownloadCompatibleBundleWorker.KEY_BUNDLE_VERSION to bundle.bundleVersion
                    )
                ).build()
            // REPLACE cancels a pending or running download under this name, so the bundle from
            // the latest check wins.
            WorkManager.getInstance(applicationContext).enqueueUniqueWork(
                DownloadCompatibleBundleWorker.WORK_NAME, ExistingWorkPolicy.REPLACE, download
            )
        }
        return Result.success()
    }
}
