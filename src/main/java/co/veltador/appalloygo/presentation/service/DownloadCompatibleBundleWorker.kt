/*
 * Background work that takes a storage path, hash and version from its input. It downloads that
 * object from Firebase Storage into filesDir/bundle, using the path's last segment as the file
 * name. Only after the download finishes does it save the hash and version through
 * SaveNewBundleHash. Missing input fails the work for good; a failed download asks WorkManager to
 * retry.
 */
package co.veltador.appalloygo.presentation.service

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import co.veltador.appalloygo.domain.usecase.SaveNewBundleHash
import com.google.firebase.storage.FirebaseStorage
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.tasks.await

/**
 * Downloads the bundle FetchLatestCompatibleBundleWorker found from storage into the app's bundle
 * folder, then records its hash and version as the installed bundle.
 */
@HiltWorker
class DownloadCompatibleBundleWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    @Inject
    lateinit var saveNewBundleHash: SaveNewBundleHash

    override suspend fun doWork(): Result {
        // A missing key fails the work outright; a retry would not add it.
        val bundlePath = inputData.getString(KEY_BUNDLE_PATH) ?: return Result.failure()
        val bundleHash = inputData.getString(KEY_BUNDLE_HASH) ?: return Result.failure()
        val bundleVersion = inputData.getString(KEY_BUNDLE_VERSION) ?: return Result.failure()
        // For "bundles/v3/app.bundle" the file is filesDir/bundle/app.bundle; a path without '/'
        // is used whole. A bundle with the same name overwrites the earlier one.
        val bundleFile = File(File(applicationContext.filesDir, BUNDLE_DIR), bundlePath.substringAfterLast('/'))
        // getFile needs the folder to exist; mkdirs does nothing when it already does.
        bundleFile.parentFile?.mkdirs()
        try {
            FirebaseStorage.getInstance().reference.child(bundlePath).getFile(bundleFile).await()
        } catch (e: Exception) {
            // The work is retried with the request's backoff. The hash is not saved, so the
            // installed record keeps pointing at the previous bundle.
            return Result.retry()
        }
        // Reached only after a finished download, so the recorded hash always names a file on
        // disk.
        saveNewBundleHash(bundleHash, bundleVersion)
        return Result.success()
    }

    companion object {
        /**
         * The input keys must match the ones the enqueuing code puts into inputData.
         */
        const val WORK_NAME = "downloadCompatibleBundle"
        const val KEY_BUNDLE_PATH = "bundlePath"
        const val KEY_BUNDLE_HASH = "bundleHash"
        const val KEY_BUNDLE_VERSION = "bundleVersion"
        const val BUNDLE_DIR = "bundle"
    }
}
