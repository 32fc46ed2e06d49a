/*
 * Checks MainActivity after sign-in: wallet figures, tiles and pending pickups, the Paytm settle
 * link, the side menu and logout. The main helper signs in, stores the seeded social links and
 * waits for the wallet LiveData before it returns, so every assertion starts from a loaded wallet.
 * Pending pickups are inserted straight into the backend's appointments table and removed by the
 * test that added them. serverKnows asks the server over HTTP whether a token is still accepted.
 */
package com.bravitec

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bravitec.activity.*
import com.bravitec.model.response.SocialMediaModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

class HomeTest : AppTest() {
    private fun main(mobile: String): MainActivity {
        signIn(mobile)
        Paper.book().write("socialMedia", Gson().fromJson(backend.store.seed["socialMedia"], SocialMediaModel::class.java))
        val main = launch(MainActivity::class.java)
        waitFor("wallet") { main.redeemPointViewModel!!.walletData.value != null }
        return main
    }

    /** A pending pickup of customer [customerId] with driver 11 of franchise 1. */
    private fun pending(customerId: String): JsonObject {
        // The id comes from nextId and appointment_id repeats it, so the row's order id can be
        // matched against either.
        val id = backend.store.nextId("appointments")
        val a = Gson().fromJson("""{"id":$id,"appointment_id":$id,"customer_id":"$customerId","driver_id":11,
            "franchise_id":1,"appointment_status":5003,"appointment_date":"2026-12-20","total_bags":3,"total_price":42.5,
            "created_at":"2026-12-18 10:00:00"}""", JsonObject::class.java)
        backend.store.table("appointments").add(a)
        return a
    }

    /**
     * Sends a GET to the wallet endpoint with the token as a Bearer header and is true only for
     * HTTP 200.
     */
    private fun serverKnows(token: String) = (URL(app.getString(R.string.base_url) + "wallet").openConnection() as HttpURLConnection)
        .apply { setRequestProperty("Authorization", "Bearer $token") }.responseCode == 200

    private fun rv(main: MainActivity, id: Int): RecyclerView = main.findViewById(id)

    @Test
    fun homeShowsTilesWalletAndPendingPickups() {
        // Sets a 411 by 891 dp screen before launch.
        RuntimeEnvironment.setQualifiers("+w411dp-h891dp")
        val a = pending("1")
        val main = main("9876543210")
        val c = backend.store.customer("1")
        // Wallet figures are shown as whole numbers with the fraction dropped, so 80.75 would read
        // 80.
        assertEquals(c["amount"].asDouble.toLong().toString(), text(main, R.id.txtWalletAmount))
        assertEquals(c["points"].asDouble.toLong().toString(), text(main, R.id.txtWalletPoint))
        waitFor("pending") { main.findViewById<View>(R.id.llNextCollection).visibility == View.VISIBLE }
        val tiles = rv(main, R.id.rvHome)
        assertEquals(4, tiles.adapter!!.itemCount)
        val row = rv(main, R.id.rvOrderHistory).getChildAt(0)
        assertTrue(row.findViewById<TextView>(R.id.txtOrderId).text.endsWith(a["id"].asString))
        assertEquals("Kiran Patel", row.findViewById<TextView>(R.id.txtFranchiseName).text.toString())
        // A row click opens OrderSummaryActivity marked p with the appointment id. The phone and
        // track views each start their own intent.
        row.performClick()
        val summary = shadowOf(main).nextStartedActivity
        assertEquals(OrderSummaryActivity::class.java.name, summary.component!!.className)
        assertEquals("p", summary.getStringExtra("isFrom"))
        assertEquals(a["id"].asLong, summary.getLongExtra("appointment_id", 0))
        row.findViewById<View>(R.id.llMobileNumber).performClick()
        assertEquals("tel:9898012345", shadowOf(main).nextStartedActivity.dataString)
        row.findViewById<View>(R.id.cardTrack).performClick()
        assertEquals(a["id"].asLong, shadowOf(main).nextStartedActivity.getLongExtra("appointment_id", 0))

        val b = pending("1")
        // After 14 s the list still shows a first. The newer pickup b reaches the top only after
        // more idling, so the list does not refresh within those 14 s.
        idleFor(14_000)
        val orders = rv(main, R.id.rvOrderHistory)
        assertTrue(orders.getChildAt(0).findViewById<TextView>(R.id.txtOrderId).text.endsWith(a["id"].asString))
        idleFor(1_000)
        waitFor("refresh") { idleFor(50); orders.getChildAt(0).findViewById<TextView>(R.id.txtOrderId).text.endsWith(b["id"].asString) }

        // Tiles 0 to 3 start these screens in order, and the first also passes the seeded category
        // list as a parcelable extra.
        for ((pos, type) in listOf(CategoryActivity::class.java, SelectFranchiseActivity::class.java,
                OrderHistoryActivity::class.java, RedeemPointActivity::class.java).withIndex()) {
            tiles.scrollToPosition(pos)
            idleFor(50)
            tiles.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
            val next = shadowOf(main).nextStartedActivity
            assertEquals(type.name, next.component!!.className)
            if (pos == 0) assertEquals(backend.store.seed["categories"].asJsonObject["category"].asJsonArray.size(),
                next.getParcelableArrayListExtra<android.os.Parcelable>("list")!!.size)
        }
        // Removes both inserted pickups so later tests see only the seeded appointments.
        backend.store.table("appointments").removeAll(listOf(a, b))
    }

    @Test
    fun settleLinkShowsOnlyForAPaytmUserWithCash() {
        // c is the live customer record, so changes show in the next main launch; the deep copy
        // lets finally restore every field.
        val c = backend.store.customer("1")
        val saved = c.deepCopy()
        val settle = { paytm: Int, amount: Double ->
            c.addProperty("paytm_enabled", paytm)
            c.addProperty("amount", amount)
            main("9876543210").findViewById<View>(R.id.llViewSettlePaytm).visibility == View.VISIBLE
        }
        try {
            // (1, 80) shows the link, while (1, 0) and (0, 80) hide it; each case launches a new
            // MainActivity.
            assertEquals(listOf(true, false, false), listOf(settle(1, 80.0), settle(1, 0.0), settle(0, 80.0)))
        } finally {
            for (k in saved.keySet()) c.add(k, saved[k])
        }
    }

    @Test
    fun sideMenuShowsTheUserAndOpensItsScreens() {
        var main = main("9876543210")
        // The name, city and postcode come from the signed-in user's profile. With the seeded
        // social links, the Twitter and LinkedIn rows stay hidden.
        assertEquals("Ravi Shah", text(main, R.id.txtNavUserName))
        assertEquals("Ahmedabad, 380015", text(main, R.id.txtNavAddress))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.llProfiling).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.llLinkTwitter).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.llLinkLinkedIn).visibility)
        // nextStartedActivity consumes each start, so every iteration reads only the screen its
        // own click opened.
        for ((id, type) in mapOf(R.id.llMyAppointment to MyAppointmentActivity::class.java,
                R.id.llRedeemHistory to RedeemHistoryListActivity::class.java, R.id.imgEditProfile to EditProfileActivity::class.java,
                R.id.llSettings to SettingActivity::class.java, R.id.llProfiling to ProfilingActivity::class.java,
                R.id.llKnowledgeArea to KnowledgeAresActivity::class.java, R.id.llNotifications to NotificationActivity::class.java,
                R.id.llReportAnIssue to ReportIssueActivity::class.java, R.id.txtViewHistory to WalletHistoryActivity::class.java,
                R.id.txtViewSettlePaytm to PaymentWithdrawActivity::class.java)) {
            click(main, id)
            assertEquals(type.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
        click(main, R.id.llShareApp)
        // Sharing goes through a chooser, so the text sits in the wrapped EXTRA_INTENT.
        val share = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("BraviTec\n\nSell your recyclable scrap from home and earn points. \n\n" +
                "https://play.google.com/store/apps/details?id=com.bravitec\n", share.getStringExtra(Intent.EXTRA_TEXT))
        click(main, R.id.llLinkInsta)
        assertEquals("https://www.instagram.com/", shadowOf(main).nextStartedActivity.dataString)

        main.finish()
        // The user of 9876500001 gets no profiling row.
        main = main("9876500001")
        assertEquals(View.GONE, main.findViewById<View>(R.id.llProfiling).visibility)
    }

    @Test
    fun logoutAsksThenEndsTheSessionOnTheServer() {
        val main = main("9876543210")
        // Read before logout so the server can be asked afterwards whether it still accepts the
        // token.
        val token = Paper.book().read<String>("token")!!
        click(main, R.id.cardLogout)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Are you sure you want to logout?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Polls until the wallet call stops returning 200, then expects the stored token gone,
        // LoginActivity started and the main screen finishing.
        waitFor("logout") { !serverKnows(token) }
        assertEquals(null, Paper.book().read<String>("token"))
        val login = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertTrue(main.isFinishing)
    }
}
