package co.veltador.geofencing.service

import retrofit2.http.Body
import retrofit2.http.POST

interface WebhookServiceAPI {
    /**
     * The backend runs the webhook hookId of the app; a status other than 2xx throws HttpException.
     */
    @POST("v1/webhooks/trigger")
    suspend fun triggerWebhook(@Body body: WebhookTriggerBody)
}

data class WebhookTriggerBody(
    val teamId: String,
    val appId: String,
    val hookId: String,
    val eventType: String
)
