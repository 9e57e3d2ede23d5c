package co.veltador.appalloygo.presentation.service

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

object ServiceUtils {
    const val FETCH_LATEST_COMPATIBLE_BUNDLE_WORK = "fetchLatestCompatibleBundle"

    /**
     * Enqueues one check for a newer compatible bundle; a check already waiting or running is kept.
     */
    fun fetchLatestCompatibleBundle(context: Context) {
        WorkManager.getInstance(context).enqueueUniqueWork(
            FETCH_LATEST_COMPATIBLE_BUNDLE_WORK,
            ExistingWorkPolicy.KEEP,
            OneTimeWorkRequestBuilder<FetchLatestCompatibleBundleWorker>().build()
        )
    }
}
