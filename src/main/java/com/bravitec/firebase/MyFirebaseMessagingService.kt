/*
 * Receives Firebase Cloud Messaging pushes, turns data messages into tappable system notifications
 * and keeps the latest registration token in Paper storage. onMessageReceived acts only when a
 * non-empty "token" is stored in Paper. It unpacks the JSON in the "custom" field along with
 * title, msg and image, then passes them to sendNotification. That method chooses the target
 * screen from the status code, wraps it in a PendingIntent, downloads the image for the expanded
 * view when one is given, ensures the channel exists and posts the notification. A parse error or
 * a missing field in a message is caught and printed, so that message shows nothing.
 */
package com.bravitec.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.bravitec.R
import com.bravitec.activity.MainActivity
import com.bravitec.activity.NotificationActivity
import com.bravitec.activity.OrderSummaryActivity
import com.bravitec.activity.TrackDriverActivity

import io.paperdb.Paper

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Random

import org.json.JSONObject

class MyFirebaseMessagingService : FirebaseMessagingService() {
    private val TAG = MyFirebaseMessagingService::class.java.simpleName
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The second argument is the default, so a missing "token" entry reads as an empty string
        // and the message is ignored below.
        val access_token = Paper.book().read("token", "")

        Log.e("remoteMessage",remoteMessage.from)

        if (access_token.isNotEmpty()){
            if (!remoteMessage.data.isEmpty()) {
                try {
                    // A missing "custom" key becomes the text "null", which JSONObject rejects;
                    // that JSONException lands in the catch below, as does a missing id or status
                    // raised by getLong or getString.
                    val data = remoteMessage.data["custom"].toString()
                    val json = JSONObject(data)
                    val id = json.getLong("id")
                    val statusCode = json.getString("status")

                    if (statusCode.isNotEmpty()){
                        // The !! calls throw NullPointerException when title, msg or image is
                        // absent, so all three keys must be present for a notification to appear,
                        // although image may be empty.
                        val title = remoteMessage.data["title"]!!
                        val body = remoteMessage.data["msg"]!!
                        val image = remoteMessage.data["image"]!!
                        sendNotification(this, title, body, id, statusCode, image)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Stores the refreshed token in Paper under "fcm_token"; this service makes no network request
     * with it.
     */
    override fun onNewToken(token: String) {
        sendRegistrationToServer(token)
    }

    private fun sendRegistrationToServer(token: String) {
        Paper.book().write("fcm_token", token)
    }

    private fun sendNotification(context: Context, title: String, desc: String, id: Long, statusCode: String, image: String) {
        var intent = Intent(this, MainActivity::class.java)

        // Codes "5" and "10" pass the appointment id to their screen and "99" opens
        // NotificationActivity; "3", "4" and any unlisted code keep the MainActivity intent
        // created above.
        when(statusCode){
            "5" ->{
                intent = Intent(this, TrackDriverActivity::class.java).putExtra("appointment_id", id)
            }
            "3", "4" ->{
                intent = Intent(this, MainActivity::class.java)
            }
            "99" ->{
                intent = Intent(this, NotificationActivity::class.java)
            }
            "10" ->{
                intent = Intent(this, OrderSummaryActivity::class.java).putExtra("isFrom", "p").putExtra("appointment_id", id)
            }
        }

        intent.putExtra("isFromNotification", 1)
        // An activity started from a service needs FLAG_ACTIVITY_NEW_TASK, and CLEAR_TASK, which
        // works only together with it, discards the existing task so the tapped screen becomes its
        // root.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The appointment id keeps each pickup's notification on its own intent.
        val pendingIntent = PendingIntent.getActivity(this, id.toInt(),
                intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val defaultSoundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // Lollipop and later use a dedicated notification drawable for the small icon; older
        // versions fall back to the launcher icon.
        val smallIcon = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) R.drawable.ic_new_notification1 else R.mipmap.ic_launcher

        // The channel id must match the one created below, because on Android O and later a
        // notification posted to a channel that does not exist is not shown; there the channel,
        // not setSound or setVibrate, decides sound and vibration, and the vibrate pattern opens
        // with a 1000 ms wait before alternating vibration and pause.
        val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this,
            "BraviTec")
            .setSmallIcon(smallIcon)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
            .setContentTitle(title)
            .setContentText(desc)
            .setAutoCancel(true)
            .setColor(resources.getColor(R.color.colorNotification))
            .setSound(defaultSoundUri)
            .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
            .setContentIntent(pendingIntent)

        if (image.isEmpty()){
            notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(desc))
        }else{
            try {
                // The download runs on the calling thread and yields null on an IOException or
                // undecodable data; a null bitmap then clears the large icon set above and leaves
                // the expanded picture empty.
                val bitmap = getBitmapFromURL(image)
                notificationBuilder.setLargeIcon(bitmap).setStyle(
                    NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap)
                    .bigLargeIcon(null))
            }catch (e: Exception){ Log.e("ImageBitmap", e.localizedMessage) }
        }

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        //Android Oreo Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This must run before notify() on O and later so the channel exists; re-creating a
            // channel with an existing id keeps the user's settings for it.
            notificationManager.createNotificationChannel(NotificationChannel("BraviTec",
                "BraviTec",
                NotificationManager.IMPORTANCE_DEFAULT))
        }
        // The id is random in 0..999, so notifications usually stack separately, but two that draw
        // the same number replace each other.
        notificationManager.notify(Random().nextInt(1000), notificationBuilder.build())
    }

    /**
     * Returns a non-null Bitmap or throws: after an IOException is printed, the !! raises
     * NullPointerException, and it does the same when the stream is not a decodable image.
     */
    private fun getBitmapFromImageUrl(imageUrl: String): Bitmap {
        var bitmap: Bitmap? = null
        try {
            val url = URL(imageUrl)
            bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream())
        } catch (e: IOException) {
            println(e)
        }
        return bitmap!!
    }

    /**
     * A malformed src raises MalformedURLException, a subclass of IOException, so it also returns
     * null; use closes the input stream once decoding finishes.
     */
    fun getBitmapFromURL(src: String?): Bitmap? {
        return try {
            val url = URL(src)
            val connection = url.openConnection() as HttpURLConnection
            connection.setDoInput(true)
            connection.connect()
            val input: InputStream = connection.getInputStream()
            input.use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
