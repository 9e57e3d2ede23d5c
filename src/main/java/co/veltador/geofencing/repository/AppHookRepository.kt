package co.veltador.geofencing.repository

import co.veltador.geofencing.db.AppHookDao
import co.veltador.geofencing.db.AppHookScheduledEntity
import co.veltador.geofencing.service.WebhookServiceAPI
import co.veltador.geofencing.service.WebhookTriggerBody

/**
 * The scheduled hooks (Room) and the backend call that runs a hook's webhook.
 */
class AppHookRepository(
    private val appHookDao: AppHookDao,
    private val webhookServiceAPI: WebhookServiceAPI
) {
    fun saveAppHooks(appHooks: List<AppHookScheduledEntity>) = appHookDao.insertBatch(appHooks)

    suspend fun getAppHooks(appId: String): List<AppHookScheduledEntity> = appHookDao.getAppHooks(appId)

    suspend fun getAppHooksByHookId(hookId: String): List<AppHookScheduledEntity> =
        appHookDao.getAppHooksByHookId(hookId)

    suspend fun deleteAppHooks(appId: String) = appHookDao.deleteAppHooks(appId)

    /**
     * Asks the backend to run the webhook; eventType is "ENTERING" or "LEAVING".
     */
    suspend fun callWebhook(appHook: AppHookScheduledEntity, eventType: String) {
        webhookServiceAPI.triggerWebhook(
            WebhookTriggerBody(appHook.teamId, appHook.appId, appHook.hookId, eventType)
        )
    }
}
