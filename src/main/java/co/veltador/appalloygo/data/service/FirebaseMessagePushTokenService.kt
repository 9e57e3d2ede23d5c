package co.veltador.appalloygo.data.service

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * The FCM token of this install, handed to SubmitDeviceTokenWorker for the signed-in user.
 */
class FirebaseMessagePushTokenService @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /** Submits the token FCM holds for this install now (on each Home start). */
    fun submitCurrentToken() {
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token -> submitToken(token) }
    }

    /** Submits a token FCM has just issued. */
    fun submitToken(token: String) = SubmitDeviceTokenWorker.enqueue(context, token)
}
