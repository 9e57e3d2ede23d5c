/*
 * Turns Firebase Cloud Messaging data messages into either a preview launch of HomeActivity or a
 * system notification, and hands refreshed push tokens to SendPushToken. onMessageReceived reads
 * the app and team ids and the body from the payload, loads the matching App through GetAppById on
 * a background coroutine, and then takes one of three paths: a preview request, a screen deep
 * link, or a plain notification. Every notification path follows one recipe: a PendingIntent to
 * HomeActivity, a NotificationCompat builder, an optional logo from Glide as the large icon, the
 * channel created on Android O and later, and a post with a time-based id. HomeActivity learns
 * what to do from the "action" extra and gets the app details from the other extras.
 */
package co.veltador.appalloygo.presentation.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import co.veltador.appalloygo.MainApplication
import co.veltador.appalloygo.R
import co.veltador.appalloygo.domain.models.App
import co.veltador.appalloygo.domain.usecase.GetAppById
import co.veltador.appalloygo.domain.usecase.SendPushToken
import co.veltador.appalloygo.presentation.appendImageResolution
import co.veltador.appalloygo.presentation.home.HomeActivity

import com.bumptech.glide.Glide
import com.google.firebase.messaging.RemoteMessage

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.firstOrNull

@AndroidEntryPoint
class GoFirebaseMessagingService : Hilt_GoFirebaseMessagingService() {

    /**
     * Resolves the team and app ids from the payload into an App; load returns a flow, and only
     * its first value is used.
     */
    @Inject
    lateinit var getAppById: GetAppById

    @Inject
    lateinit var sendPushToken: SendPushToken

    /**
     * The method returns before the coroutine finishes, so the app lookup and any logo download
     * happen after the callback has ended.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Log.e("onMessageReceived", message.data.toString())
        // appID, teamID and body must all be present, or the message is dropped without a
        // notification; body is required even on the preview path, which never shows it.
        val appId = message.data["appID"] ?: return
        val teamId = message.data["teamID"] ?: return
        val notificationType = message.data["notificationType"]
        val notificationMsg = message.data["body"] ?: return
        // Dispatchers.IO keeps the flow collection and the blocking Glide download off the main
        // thread.
        val coroutineScope = CoroutineScope(Dispatchers.IO)
        coroutineScope.launch {
            val resp = getAppById.load(teamId, appId)
            // firstOrNull takes the first value the flow emits and stops collecting, and it gives
            // null if the flow completes empty.
            val app = resp.firstOrNull()
            Log.e("app", "${app?.name} ${app?.id} ${app?.logoURL}")
            // A null App means the message can't be tied to a known app, so nothing is shown.
            if (app == null) return@launch
            // Only the key's presence matters here; its value is never read.
            if (message.data.containsKey("requestPreview")) {
                // The foreground flag exists only on MainApplication, so any other application
                // context ends preview handling without showing anything.
                if (applicationContext !is MainApplication) return@launch
                val isAppVisible = (applicationContext as MainApplication).isAppInForeground
                // If the app is visible, the preview opens at once with NEW_TASK and CLEAR_TASK.
                // NEW_TASK is needed to start an activity from a service, and CLEAR_TASK replaces
                // the current task, so the preview is the only screen left. Otherwise the user
                // gets a notification to tap instead.
                if (isAppVisible) {
                    val intent = Intent(applicationContext, HomeActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.putExtra("appId", app.id)
                    intent.putExtra("teamId", teamId)
                    intent.putExtra("action", "preview")
                    startActivity(intent)
                } else {
                    val messageBody = "Open to preview ${app.name}"
                    sendPreviewNotification(app, teamId, messageBody)
                }
            } else {
                Log.e("notificationType", "$notificationType")
                val title = message.data["title"]
                val screenLink = message.data["screenLink"]
                // With a screenLink the notification deep links to that screen, and its title
                // falls back to the app name. Without one, a plain notification opens HomeActivity
                // with no extras.
                screenLink?.let {
                    sendAppDeepLinkNotification(
                        app,
                        teamId,
                        title ?: app.name,
                        notificationMsg,
                        it
                    )
                } ?: sendNotification(app.name, app.logoURL, notificationMsg)
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Each new token is passed on at once. The call isn't wrapped here, so how it handles
        // failure depends on SendPushToken.
        sendPushToken.execute(token)
    }

    /**
     * Builds and posts the preview notification on its own instead of going through
     * createNotification, with an immutable PendingIntent.
     */
    private suspend fun sendPreviewNotification(app: App, teamId: String, messageBody: String) {

        val intent = Intent(applicationContext, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("appId", app.id)
        intent.putExtra("logoURL", app.logoURL)
        intent.putExtra("appName", app.name)
        intent.putExtra("teamId", teamId)
        intent.putExtra("action", "preview")
        intent.putExtra("appBaseURL", "https://${app.teamId}.sampleapps.example/app-preview/${app.appSlug}")
        val notificationTitle = app.name
        val logoURL = app.logoURL
        // Masking to the low 28 bits keeps the request code a non-negative Int. A code that
        // differs per millisecond keeps FLAG_UPDATE_CURRENT from overwriting the extras of an
        // earlier preview notification.
        val requestCode = System.currentTimeMillis().and(0xfffffff).toInt()
        val pendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.getActivity(
                    this,
                    requestCode,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            } else PendingIntent.getActivity(
                this,
                requestCode,
                intent, PendingIntent.FLAG_UPDATE_CURRENT
            )
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val channelId = "fcm_default_channel"
        val builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_app_notification)
            .setContentTitle(notificationTitle)
            .setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setSound(defaultSoundUri)
            .setOnlyAlertOnce(false)
            .setColor(ContextCompat.getColor(applicationContext, R.color.blue))
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
        logoURL?.let { url ->
            // A failed logo download only leaves the large icon unset
            withContext(Dispatchers.IO) {
                // futureTarget.get() blocks until Glide finishes loading, which is why it runs
                // inside withContext(Dispatchers.IO). appendImageResolution asks for a 100 by 100
                // image.
                runCatching {
                    val futureTarget =
                        Glide.with(applicationContext)
                            .asBitmap()
                            .load(appendImageResolution(url, 100, 100))
                            .submit()
                    builder.setLargeIcon(futureTarget.get())
                    Glide.with(applicationContext).clear(futureTarget)
                }
            }
        }

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist only from Android O. Creating a channel whose id already
        // exists leaves its user-changed settings in place, so repeating the call on every post is
        // harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(channelId, "Starion Notification", NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }
        // The time in milliseconds truncated to Int gives almost every notification its own id, so
        // a new one doesn't replace an earlier one.
        notificationManager.notify(System.currentTimeMillis().toInt(), builder.build())
    }

    /**
     * Adds the target screen in "deeplinkScreen" and sets the action to "showAppScreen", then
     * hands the notification work to createNotification.
     */
    private suspend fun sendAppDeepLinkNotification(app: App, teamId: String, title: String, messageBody: String, deeplink: String) {
        val intent = Intent(applicationContext, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("appId", app.id)
        intent.putExtra("logoURL", app.logoURL)
        intent.putExtra("appName", app.name)
        intent.putExtra("teamId", teamId)
        intent.putExtra("deeplinkScreen", deeplink)
        intent.putExtra("action", "showAppScreen")
        intent.putExtra("appBaseURL", "https://${app.teamId}.sampleapps.example/app-preview/${app.appSlug}")
        val logoURL = app.logoURL
        // Uses the same 28-bit time-based request code as the preview path, so each deep link
        // keeps its own extras.
        val requestCode = System.currentTimeMillis().and(0xfffffff).toInt()
        val pendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // This PendingIntent is created mutable, unlike the preview and plain paths, which
                // use FLAG_IMMUTABLE on Android M and later.
                PendingIntent.getActivity(
                    this,
                    requestCode,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            } else PendingIntent.getActivity(
                this,
                requestCode,
                intent, PendingIntent.FLAG_UPDATE_CURRENT
            )
        createNotification(title, messageBody, logoURL, pendingIntent)
    }

    /**
     * Holds the builder, logo, channel and post steps used by sendAppDeepLinkNotification. The
     * title and PendingIntent come from the caller.
     */
    private suspend fun createNotification(title: String, messageBody: String, logoURL: String?, pendingIntent: PendingIntent) {
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val channelId = "fcm_default_channel"
        val builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_app_notification)
            .setContentTitle(title)
            .setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setSound(defaultSoundUri)
            .setOnlyAlertOnce(false)
            .setColor(ContextCompat.getColor(applicationContext, R.color.blue))
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
        logoURL?.let { url ->
            withContext(Dispatchers.IO) {
                // runCatching swallows any Glide or interruption error, and the notification is
                // still posted without the large icon.
                runCatching {
                    val futureTarget =
                        Glide.with(applicationContext)
                            .asBitmap()
                            .load(appendImageResolution(url, 100, 100))
                            .submit()
                    builder.setLargeIcon(futureTarget.get())
                    Glide.with(applicationContext).clear(futureTarget)
                }
            }
        }
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Same channel id and name as the other paths, so all notifications here share one
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(channelId, "Starion Notification", NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }
        notificationManager.notify(System.currentTimeMillis().toInt(), builder.build())
    }

    /**
     * The plain notification used when the payload has no screenLink; it carries only the app
     * name, body and logo.
     */
    private suspend fun sendNotification(title: String, logoURL: String?, messageBody: String) {
        val intent = Intent(this, HomeActivity::class.java)
        // The intent carries no extras, so a tap just brings up HomeActivity, with CLEAR_TOP
        // removing any activities above an existing instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 0 with an identical intent means every plain notification points to
                // the same PendingIntent, which is fine because it has no extras to differ.
                PendingIntent.getActivity(
                    this,
                    0,
                    intent, PendingIntent.FLAG_IMMUTABLE
                )
            } else PendingIntent.getActivity(
                this,
                0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT
            )
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val channelId = "fcm_default_channel"
        val builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_app_notification)
            .setContentTitle(title)
            .setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setSound(defaultSoundUri)
            .setOnlyAlertOnce(false)
            .setColor(ContextCompat.getColor(applicationContext, R.color.blue))
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
        // The logo is optional. A null logoURL skips the download, and the notification is posted
        // with only the small icon.
        logoURL?.let { url ->
            withContext(Dispatchers.IO) {
                runCatching {
                    Log.e("logo", logoURL.toString())
                    val futureTarget =
                        Glide.with(applicationContext)
                            .asBitmap()
                            .load(appendImageResolution(url, 100, 100))
                            .submit()
                    builder.setLargeIcon(futureTarget.get())
                    Glide.with(applicationContext).clear(futureTarget)
                }
            }
        }
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(channelId, "Starion Notification", NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }
        // Posting uses a time-based id here too, so a burst of plain notifications stacks instead
        // of replacing one another.
        notificationManager.notify(System.currentTimeMillis().toInt(), builder.build())
    }
}
