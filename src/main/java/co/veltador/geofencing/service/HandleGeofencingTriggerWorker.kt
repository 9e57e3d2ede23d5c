package co.veltador.geofencing.service

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import co.veltador.geofencing.repository.AppHookRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.IOException
import javax.inject.Inject
import retrofit2.HttpException

/**
 * Runs the webhooks of the hooks whose geofence was crossed: input KEY_HOOK_IDS (the geofences'
 * request ids) and KEY_EVENT_TYPE ("ENTERING" or "LEAVING"). A hook id that is not scheduled
 * calls nothing; a failed call makes the work retry.
 */
@HiltWorker
class HandleGeofencingTriggerWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParameters: WorkerParameters
) : CoroutineWorker(appContext, workerParameters) {

    @Inject
    lateinit var appHookRepository: AppHookRepository

    override suspend fun doWork(): Result {
        val hookIds = inputData.getStringArray(KEY_HOOK_IDS) ?: return Result.failure()
        val eventType = inputData.getString(KEY_EVENT_TYPE) ?: return Result.failure()
        return try {
            hookIds.flatMap { appHookRepository.getAppHooksByHookId(it) }
                .forEach { appHookRepository.callWebhook(it, eventType) }
            Result.success()
        } catch (e: IOException) {
            Result.retry()
        } catch (e: HttpException) {
            Result.retry()
        }
    }

    companion object {
        const val KEY_HOOK_IDS = "hookIds"
        const val KEY_EVENT_TYPE = "eventType"
    }
}
