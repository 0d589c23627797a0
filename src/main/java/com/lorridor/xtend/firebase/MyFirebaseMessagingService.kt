/*
 * Turns each incoming Firebase message into a single system notification. The message's click
 * action chooses which screen the notification opens. A data field named image, if present, is
 * downloaded and shown as the large icon and the big picture. On Android O and later, a
 * high-importance channel is created before building; older versions use the builder without a
 * channel. Every notification is posted under the same fixed id, so each new message replaces the
 * one shown before it.
 */
package com.lorridor.xtend.firebase

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.lorridor.xtend.R
import com.lorridor.xtend.ui.content.ContentDetailActivity
import com.lorridor.xtend.ui.home.MainActivity
import com.lorridor.xtend.ui.live.full.LiveStreamFullActivity
import java.net.HttpURLConnection
import java.net.URL

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Only the notification payload's title, body and click action are read here. For a data-only
     * message all three are null, so the notification opens MainActivity and has no title or text.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        val title = remoteMessage?.notification?.title
        val text = remoteMessage?.notification?.body
        val clickAction = remoteMessage?.notification?.clickAction
        sendNotification(title, text, clickAction, remoteMessage)
    }

    private fun sendNotification(title: String?, messageBody: String?, clickAction: String?, remoteMessage: RemoteMessage?) {

        val intent: Intent
        // "live_stream" opens the full-screen live activity. "detail" opens content detail,
        // passing hash_id and title from the data payload, or an empty string when either is
        // absent. Any other action, including null, opens MainActivity.
        when (clickAction){
            "live_stream"->{
                intent = Intent(this, LiveStreamFullActivity::class.java)
            }
            "detail"->{
                val hashId = remoteMessage?.data?.get("hash_id")
                val titleContent = remoteMessage?.data?.get("title")
                val messageData = remoteMessage?.data.toString()
                Log.e("DATA", messageData)
                intent = Intent(this, ContentDetailActivity::class.java).putExtra("title", titleContent ?: "").putExtra("hash_id", hashId ?: "")
            }
            else -> {
                intent = Intent(this, MainActivity::class.java)
            }
        }
        // CLEAR_TOP reuses an existing instance of the target activity by clearing the activities
        // above it, instead of stacking another instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        var bitmap: Bitmap? = null
        // The image is fetched synchronously here, so the notification waits until the download
        // finishes or fails. On failure, bitmap stays null.
        if (remoteMessage?.data?.containsKey("image") == true){
            bitmap = getBitmapFromUrl(remoteMessage.data?.get("image"))
        }

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val channelId = getString(R.string.default_notification_channel_id)
        val channelName = getString(R.string.default_notification_channel_name)
        // FLAG_ONE_SHOT lets this PendingIntent fire only once; FLAG_UPDATE_CURRENT gives one not yet
        // sent this message's extras.
        val pendingIntent = PendingIntent.getActivity(this /* Context */, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // When bitmap is null, the large icon falls back to the round launcher icon, while the
        // big-picture style is still given the null bitmap.
        val notificationBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(notificationChannel)
            NotificationCompat.Builder(this /* Context */, channelId)
                    .setSmallIcon(R.drawable.ic_notification_above_lollipop)
                    .setLargeIcon(bitmap ?: BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_round))
                    .setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                    .setContentTitle(title)
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
        }else{
            NotificationCompat.Builder(this /* Context */)
                    .setSmallIcon(R.drawable.ic_notification_above_lollipop)
                    .setLargeIcon(bitmap ?: BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_round))
                    .setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                    .setContentTitle(title)
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
        }

        // Builds the notification and issues it.
        notificationManager.notify(5693, notificationBuilder.build())
    }

    /**
     * Returns null for a null URL or for any exception thrown while opening, connecting or
     * reading. BitmapFactory.decodeStream can also return null when the data does not decode as an
     * image.
     */
    private fun getBitmapFromUrl(imageUrl: String?): Bitmap? {
        if (imageUrl == null) return null
        return try {
            val url = URL(imageUrl)
            val connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val input = connection.inputStream
            BitmapFactory.decodeStream(input)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
