/*
 * Covers the notification list, push handling and two toolbar screens. The list test seeds 25
 * notifications and expects a first page of 20 and the rest after a scroll to the end. It also
 * expects an image row to open MediaViewActivity and a user with no rows to see the empty text.
 * The push test creates the messaging service directly and records which activity each status
 * opens. It also checks that two pushes keep separate intents and that the token given to
 * onNewToken is sent as a header and kept in Paper.
 */
package com.bravitec

import android.app.NotificationManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bravitec.activity.*
import com.bravitec.firebase.MyFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class NotificationTest : AppTest() {
    @Test
    fun notificationsArePagedAndAPictureOpens() {
        signIn("9876543210")
        // Only notification 25 carries an image and a different api_status; after scrolling back
        // it is expected as child 0.
        for (i in 1..25) backend.store.table("notifications").add(JsonObject().apply {
            addProperty("id", i); addProperty("customer_id", "1"); addProperty("message", "Note $i")
            addProperty("notification_date", "2026-12-01"); addProperty("api_status", if (i == 25) 99 else 10)
            addProperty("push_image", if (i == 25) "http://127.0.0.1/p.png" else "")
        })
        val n = launch(NotificationActivity::class.java)
        val rv = n.findViewById<RecyclerView>(R.id.rvNotification)
        waitFor("page 1") { rv.adapter!!.itemCount == 20 }
        rv.scrollToPosition(19)
        // idleFor inside the predicate lets the scroll-triggered load run between polls.
        waitFor("page 2") { idleFor(50); rv.adapter!!.itemCount == 25 }
        rv.scrollToPosition(0)
        idleFor(100)
        // Child 1 has no image, so clicking it must start no activity.
        rv.getChildAt(1).performClick()
        assertNull(shadowOf(n).nextStartedActivity)
        rv.getChildAt(0).findViewById<View>(R.id.imgNotification).performClick()
        assertEquals("http://127.0.0.1/p.png", next(n, MediaViewActivity::class.java).intent.getStringExtra("link"))

        signIn("9123456780")
        val empty = launch(NotificationActivity::class.java)
        // None of the seeded rows are expected for the second number, so the list shows its empty
        // text.
        waitFor("empty") { empty.findViewById<View>(R.id.txtNotificationEmpty).visibility == View.VISIBLE }
    }

    @Test
    fun aPushBecomesANotificationOpeningTheScreenItsStatusNames() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onNewToken("fcm-1")
        val manager = app.getSystemService(NotificationManager::class.java)
        val nm = shadowOf(manager)
        // Cancels everything first, so singleOrNull sees only what this message posted, or null
        // when nothing was posted.
        val push = { status: String, id: Long ->
            manager.cancelAll()
            service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf(
                "custom" to """{"id":$id,"status":"$status"}""", "title" to "Pickup", "msg" to "On the way", "image" to "")).build())
            nm.allNotifications.singleOrNull()
        }
        // Before any sign-in, a push is expected to post no notification.
        assertNull(push("5", 7))

        signIn("9876543210")
        // Each status maps to the activity its tap should open; 3 and 7 both fall back to
        // MainActivity.
        for ((status, type) in mapOf("5" to TrackDriverActivity::class.java, "10" to OrderSummaryActivity::class.java,
                "99" to NotificationActivity::class.java, "3" to MainActivity::class.java, "7" to MainActivity::class.java)) {
            val shown = push(status, 7)!!
            assertEquals("Pickup", shown.extras.getCharSequence("android.title").toString())
            val tap = shadowOf(shown.contentIntent).savedIntent
            assertEquals(type.name, tap.component!!.className)
            assertEquals(1, tap.getIntExtra("isFromNotification", 0))
            // True only when the PendingIntent was built immutable.
            assertTrue(shown.contentIntent.isImmutable)
            // Only the TrackDriverActivity and OrderSummaryActivity taps carry the pickup id.
            if (status == "5" || status == "10") assertEquals(7L, tap.getLongExtra("appointment_id", 0))
        }
        // A later push about another pickup opens that one, and the earlier one still opens its own.
        val earlier = push("10", 7)!!
        // Posted without cancelAll, so the earlier notification stays and both can be compared.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf(
            "custom" to """{"id":8,"status":"10"}""", "title" to "Pickup", "msg" to "On the way", "image" to "")).build())
        // Identity comparison picks the notification this second message posted.
        val later = nm.allNotifications.first { it !== earlier }
        assertEquals(8L, shadowOf(later.contentIntent).savedIntent.getLongExtra("appointment_id", 0))
        assertEquals(7L, shadowOf(earlier.contentIntent).savedIntent.getLongExtra("appointment_id", 0))

        // Recording starts before launch, so the screen's first request is captured.
        val seen = recordRequests()
        launch(NotificationActivity::class.java)
        waitFor("request") { seen.isNotEmpty() }
        assertEquals("fcm-1", seen[0].header("x-device-token"))
        assertEquals("fcm-1", Paper.book().read<String>("fcm_token"))
    }

    @Test
    fun knowledgeAndMediaPagesOpenWithTheirToolbars() {
        val k = launch(KnowledgeAresActivity::class.java)
        assertEquals("Knowledge Area", toolbarTitle(k))
        val m = launch(MediaViewActivity::class.java, android.content.Intent(app, MediaViewActivity::class.java)
            .putExtra("link", "https://example.com/terms").putExtra("title", "Terms & Conditions"))
        assertEquals("Terms & Conditions", toolbarTitle(m))
        assertEquals("https://example.com/terms", shadowOf(m.mBinder.webViewDoc).lastLoadedUrl)
    }

    private fun toolbarTitle(a: android.app.Activity) =
        a.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title.toString()
}
