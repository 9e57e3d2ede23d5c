package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.data.service.FirebaseMessagePushTokenService
import javax.inject.Inject

/**
 * Sends this install's push token for the signed-in user: the one FCM holds now, or one FCM has
 * just issued.
 */
class SendPushToken @Inject constructor(
    private val pushTokenService: FirebaseMessagePushTokenService
) {
    fun execute() {
        pushTokenService.submitCurrentToken()
    }

    fun execute(token: String) {
        pushTokenService.submitToken(token)
    }
}
