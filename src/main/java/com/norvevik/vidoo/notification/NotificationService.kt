/*
 * Turns incoming push data messages into system notifications that open a link, and hands
 * refreshed push tokens to a background job. onMessageReceived reads the route, title and
 * description from the message data with fallbacks. It passes them with the message's sent time to
 * showNotification, which builds a high-priority, auto-cancelling notification, registers its
 * channel on Android O and later, and posts it.
 */
package com.norvevik.vidoo.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.fastaccess.github.extensions.getValue
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.norvevik.vidoo.R
import com.norvevik.vidoo.domain.jobs.UpdatePushTokenJob
import timber.log.Timber

class NotificationService : FirebaseMessagingService() {

    private fun showNotification(link: String, title: String, description: String, sentTime: Long) {
        val channelId = applicationContext.getString(R.string.favourite_channel)
        val builder = NotificationCompat.Builder(applicationContext, channelId).apply {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(link)
            }
            // Tapping the notification fires an ACTION_VIEW intent for the route's URI, so
            // whichever activity handles that URI opens.
            setContentIntent(PendingIntent.getActivity(applicationContext, 0, intent, 0))
            setSmallIcon(R.drawable.ic_home_inactive)
            setContentTitle(title)
            setContentText(description)
            setTicker(description)
            setColor(Color.WHITE)
            priority = NotificationCompat.PRIORITY_HIGH
            setAutoCancel(true)
            setWhen(sentTime)
        }
        val notification = builder.build()
        val notificationManager = NotificationManagerCompat.from(applicationContext)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not duplicate it, so this runs on every
            // message. The channel string serves as both the id and the visible name.
            notificationManager.createNotificationChannel(NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH).apply {
                enableLights(true)
                setShowBadge(true)
            })
        }
        // The id is the link's hash, so a new message with the same route replaces the shown
        // notification. For example, two messages that both fall back to "main" appear as one.
        notificationManager.notify(link.hashCode(), notification)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        super.onMessageReceived(remoteMessage)
        remoteMessage?.data?.let {
            Timber.d("notification received with sentTime = ${remoteMessage.sentTime} and data = $it")
            // A message without a route opens "main". A missing title or description becomes an
            // empty string.
            val link = it.getValue("route", "main")
            val title = it.getValue("title", "")
            val alert = it.getValue("description", "")
            showNotification(link, title, alert, remoteMessage.sentTime)
        }
    }

    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        Timber.d("new push token received")
        // A null token is ignored. Any other token is queued for upload rather than sent from
        // here.
        if (token != null) {
            UpdatePushTokenJob.enqueueUpdate(token)
        }
    }
}
