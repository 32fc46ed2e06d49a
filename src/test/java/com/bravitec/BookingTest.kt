/*
 * Drives the booking flow against the in-process backend store. A pickup is built in
 * CategoryActivity, reviewed in SummaryActivity and given an address in PickAddressActivity, then
 * checked in the stored appointment and on the home and appointments screens. Further tests cover
 * tier pricing, the note alert shown before proceeding, quantity text under another locale, adding
 * and swipe-deleting saved addresses, and franchise paging. The private helpers find list rows,
 * tap and type inside them and answer the newest alert. Every test calls session before launching
 * anything, and tests that seed rows or change the locale undo it in finally.
 */
package com.bravitec

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bravitec.activity.*
import com.bravitec.model.response.SocialMediaModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.paperdb.Paper
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Issue 6: booking a pickup, saved addresses, franchises. */
class BookingTest : AppTest() {
    /**
     * Currency suffix with its leading space, as the screens print it after an amount: a price
     * reads "12.00" + rs + "/kg" and a total reads "72.00" + rs.
     */
    private val rs get() = " " + app.getString(R.string.str_rs)

    private fun list(a: Activity, id: Int): RecyclerView = a.findViewById(id)

    /** Row [i] of a list, scrolled into view and laid out. */
    private fun row(rv: RecyclerView, i: Int): View {
        // Scrolling first makes the adapter bind the holder, because for rows off screen
        // findViewHolderForAdapterPosition stays null and the wait below would not end.
        rv.scrollToPosition(i)
        waitFor("row $i") { rv.findViewHolderForAdapterPosition(i) != null }
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Both tap and type act on a child view of a row and then idle briefly, so click and
     * text-change handlers such as the total update have run before the next assertion.
     */
    private fun tap(v: View, id: Int) = v.findViewById<View>(id).performClick().also { idleFor(10) }
    private fun type(v: View, id: Int, s: String) = v.findViewById<EditText>(id).setText(s).also { idleFor(10) }
    private fun txt(v: View, id: Int) = v.findViewById<android.widget.TextView>(id).text.toString()

    /** The open alert's message; answers it with [yes]. */
    private fun answer(yes: Boolean): String {
        // The cast fails the test if the newest dialog is not an AlertDialog. The message is read
        // before the click because answering dismisses the dialog.
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(d.isShowing)
        val msg = d.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()
        d.getButton(if (yes) AlertDialog.BUTTON_POSITIVE else AlertDialog.BUTTON_NEGATIVE).performClick()
        idleFor(10)
        return msg
    }

    /** A session as sign-in leaves it: the social links and the device fix that SplashActivity saves. */
    private fun session(mobile: String) {
        signIn(mobile)
        Paper.book().write("socialMedia", Gson().fromJson(backend.store.seed["socialMedia"], SocialMediaModel::class.java))
        Paper.book().write("lat", "23.03"); Paper.book().write("lng", "72.55")
    }

    private fun category(): CategoryActivity {
        // The first home tile is clicked again on every poll until an activity start is recorded,
        // since a single early click may start nothing yet; next then returns the started
        // CategoryActivity.
        val main = launch(MainActivity::class.java)
        val home = list(main, R.id.rvHome)
        waitFor("categories") {
            row(home, 0).performClick()
            shadowOf(main).peekNextStartedActivity() != null
        }
        return next(main, CategoryActivity::class.java)
    }

    @Test
    fun bookAPickupFromHomeUntilMyAppointmentsListsIt() {
        // Customer 4, the user of 9123456780 as the appointment check below shows, starts with no
        // addresses, so the picker has to open the add-address form on its own.
        backend.store.table("addresses").removeIf { it["customer_id"].asString == "4" }
        session("9123456780")
        val cat = category()
        val products = list(cat, R.id.rvProduct)
        assertEquals("Newspaper", txt(row(products, 0), R.id.txtProductName))
        // btnAddQty reveals the quantity, typing 5 prices the row at the 12.00 tier, and imgPlus
        // raises it to 6, so the total is 6 x 12 = 72.00.
        tap(row(products, 0), R.id.btnAddQty)
        type(row(products, 0), R.id.txtProductQty, "5")
        assertEquals("12.00$rs/kg", txt(row(products, 0), R.id.txtPrice))
        tap(row(products, 0), R.id.imgPlus)
        assertEquals("72.00$rs", text(cat, R.id.txtTotal))
        click(cat, R.id.btnProceed)
        // Proceeding first shows the seeded categories note_text in an alert, and answering yes is
        // what moves on to the summary.
        assertEquals(backend.store.seed.getAsJsonObject("categories")["note_text"].asString, answer(true))

        val sum = next(cat, SummaryActivity::class.java)
        assertEquals("Newspaper", txt(row(list(sum, R.id.rvSummary), 0), R.id.txtProductName))
        assertEquals("72.00$rs", text(sum, R.id.txtSubTotal))
        // The summary deducts a 20.00 service charge from the 72.00 subtotal, giving 52.00, while
        // the stored appointment below keeps total_price at 72.
        assertEquals("20.00$rs", text(sum, R.id.txtServiceCharge))
        assertEquals("52.00$rs", text(sum, R.id.txtTotal))
        sum.findViewById<EditText>(R.id.edtNotes).setText("Ring twice")
        click(sum, R.id.btnProceed)

        val pick = next(sum, PickAddressActivity::class.java)
        // Counted after the removal above, so the new address is expected at adapter position
        // before.
        val before = backend.store.table("addresses").count { it["customer_id"].asString == "4" }
        // No click happens here: with an empty address list the picker starts AddAddressActivity
        // by itself, and its intent is kept so the result can be routed back.
        waitFor("add-address form") { shadowOf(pick).peekNextStartedActivity() != null }
        val addIntent = shadowOf(pick).peekNextStartedActivity()
        val add = next(pick, AddAddressActivity::class.java)
        // An empty form is refused with the address-line-1 toast and stays open.
        click(add, R.id.btnAddAddress)
        assertEquals(app.getString(R.string.error_address_line1), lastToast())
        add.findViewById<EditText>(R.id.edtAddressTitle).setText("Flat")
        add.findViewById<EditText>(R.id.edtAddressLine1).setText("7 Law Garden")
        add.findViewById<EditText>(R.id.edtCity).setText("Ahmedabad")
        click(add, R.id.btnAddAddress)
        waitFor("saved") { add.isFinishing }
        assertEquals(before + 1, backend.store.table("addresses").count { it["customer_id"].asString == "4" })
        // Results are handed from one activity to another by hand here: the add form's result code
        // and data go to the picker, which then reloads its list.
        shadowOf(pick).receiveResult(addIntent, shadowOf(add).resultCode, shadowOf(add).resultIntent)
        val addresses = list(pick, R.id.rvAddresses)
        waitFor("address list") { addresses.adapter!!.itemCount == before + 1 }
        val rowAddr = row(addresses, before)
        assertEquals("Flat", txt(rowAddr, R.id.txtAddressTitle))
        // Choosing an address asks for confirmation. Yes places the booking, and a dialog holding
        // btnReturnToHome marks that it is done.
        rowAddr.performClick()
        assertEquals(app.getString(R.string.str_alert_select_address), answer(true))
        waitFor("booked") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnReturnToHome) != null }
        val row = backend.store.table("appointments").last()
        assertEquals("4", row["customer_id"].asString)
        // 5003 is the status a newly placed pickup gets, the same one HomeTest seeds for a pending
        // pickup; quantity 6 is the 5 typed plus one imgPlus.
        assertEquals(5003, row["appointment_status"].asInt)
        assertEquals(72.0, row["total_price"].asDouble, 0.001)
        assertEquals("Ring twice", row["pickup_notes"].asString)
        assertEquals(6.0, row["collection_details"].asJsonArray[0].asJsonObject["quantity"].asDouble, 0.001)
        val done = ShadowDialog.getLatestDialog()
        assertEquals("Your pickup request has been placed", done.findViewById<android.widget.TextView>(R.id.txtHeader2).text.toString())
        done.findViewById<View>(R.id.btnReturnToHome).performClick()
        val home = next(pick, MainActivity::class.java)
        // Returning home also finishes the category and summary screens.
        assertTrue(cat.isFinishing && sum.isFinishing)
        val pending = list(home, R.id.rvOrderHistory)
        waitFor("pending pickup") { pending.adapter!!.itemCount > 0 }
        val my = launch(MyAppointmentActivity::class.java)
        waitFor("my appointments") { list(my, R.id.rvOrderHistory).adapter!!.itemCount > 0 }
        // The order id shown in the first row ends with the stored appointment_id.
        assertTrue(txt(row(list(my, R.id.rvOrderHistory), 0), R.id.txtOrderId).endsWith(row["appointment_id"].asString))
    }

    @Test
    fun quantitiesNeverGoBelowZeroArePricedByTierAndTheMinimumDecidesTheChargeNote() {
        session("9876543210")
        val cat = category()
        // With no quantity chosen, proceeding only shows a toast and starts nothing.
        click(cat, R.id.btnProceed)
        assertEquals(app.getString(R.string.error_select_product), lastToast())
        assertNull(shadowOf(cat).peekNextStartedActivity())
        val products = list(cat, R.id.rvProduct)
        // The add, minus and plus taps end at one unit, priced 1 x 12.00 = 12.00.
        tap(row(products, 0), R.id.btnAddQty)
        tap(row(products, 0), R.id.imgMinus)
        tap(row(products, 0), R.id.imgPlus)
        assertEquals("12.00$rs", text(cat, R.id.txtTotal))
        // 12 kg falls in the 10-49 tier at 14.00/kg, so the total is 12 x 14 = 168.
        type(row(products, 0), R.id.txtProductQty, "12")
        assertEquals("14.00$rs/kg", txt(row(products, 0), R.id.txtPrice))
        assertEquals("168.00$rs", text(cat, R.id.txtTotal))
        // 9.5 kg lies between the tiers 1-9 and 10-49: the base price.
        type(row(products, 0), R.id.txtProductQty, "9.5")
        assertEquals("10.00$rs/kg", txt(row(products, 0), R.id.txtPrice))
        assertEquals("95.00$rs", text(cat, R.id.txtTotal))
        // At 95.00 the note alert appears, and answering no keeps the user on this screen.
        click(cat, R.id.btnProceed)
        answer(false)
        assertNull(shadowOf(cat).peekNextStartedActivity())

        // The third category shows Iron products. The newspaper quantity stays in the basket,
        // which is why the summary later lists three items.
        row(list(cat, R.id.rvCategory), 2).performClick()
        idleFor(10)
        assertEquals("Iron", txt(row(products, 0), R.id.txtProductName))
        tap(row(products, 1), R.id.imgPlus)
        type(row(products, 0), R.id.txtProductQty, "10")
        // The Iron items add 349 - 95 = 254. No alert appears at this total, so proceeding goes
        // straight to the summary.
        assertEquals("349.00$rs", text(cat, R.id.txtTotal))
        click(cat, R.id.btnProceed)
        val sum = next(cat, SummaryActivity::class.java)
        val items = list(sum, R.id.rvSummary)
        assertEquals(3, items.adapter!!.itemCount)
        assertEquals("10.00$rs/kg", txt(row(items, 0), R.id.txtPrice))
        assertEquals("349.00$rs", text(sum, R.id.txtSubTotal))
        // At 349 the service charge row is hidden and the total equals the subtotal, unlike the
        // 72.00 booking.
        assertEquals(View.GONE, sum.findViewById<View>(R.id.llServiceCharge).visibility)
        assertEquals("349.00$rs", text(sum, R.id.txtTotal))
        // Each minus on the third item takes 2.00 off, so 349 - 4 = 345.
        tap(row(items, 2), R.id.imgMinus)
        tap(row(items, 2), R.id.imgMinus)
        assertEquals("345.00$rs", text(sum, R.id.txtSubTotal))

        // With an address saved, the list shows and no form opens.
        backend.store.table("addresses").add(Gson().fromJson("""{"id":${backend.store.nextId("addresses")},"customer_id":"1",
            "address_type":"4002","address_title":"Shop","address_line_1":"3 Relief Road","city":"Ahmedabad"}""", JsonObject::class.java))
        // The inserted row belongs to customer 1, the user of 9876543210, so the picker lists it.
        click(sum, R.id.btnProceed)
        val pick = next(sum, PickAddressActivity::class.java)
        waitFor("addresses") { list(pick, R.id.rvAddresses).adapter!!.itemCount > 0 }
        assertEquals(View.VISIBLE, pick.findViewById<View>(R.id.txtTitleAddress).visibility)
        assertEquals(View.GONE, pick.findViewById<View>(R.id.txtAddressListEmpty).visibility)
        // Unlike the empty-list case, no activity start is recorded when addresses exist.
        assertNull(shadowOf(pick).peekNextStartedActivity())
        click(pick, R.id.cardAddAddress)
        // A form opened from the picker is told its origin through the from extra.
        assertEquals("appointment", next(pick, AddAddressActivity::class.java).intent.getStringExtra("from"))
    }

    @Test
    fun aQuantityKeepsItsValueOnAPhoneThatWritesOtherDigits() {
        val phone = java.util.Locale.getDefault()
        // Switches the JVM default locale for the whole test, and finally restores the previous
        // one so other tests keep it.
        java.util.Locale.setDefault(java.util.Locale.forLanguageTag("mr"))
        try {
            session("9876543210")
            val products = list(category(), R.id.rvProduct)
            tap(row(products, 0), R.id.btnAddQty)
            tap(row(products, 0), R.id.imgPlus)
            // The quantity is expected with three decimals, a dot and ASCII digits even under this
            // default locale.
            assertEquals("1.000", txt(row(products, 0), R.id.txtProductQty))
        } finally {
            java.util.Locale.setDefault(phone)
        }
    }

    @Test
    fun savedAddressesAreAddedAndDeletedAfterASwipeAndConfirm() {
        session("9876500001")
        val setting = launch(SettingActivity::class.java)
        click(setting, R.id.cardMyAddress)
        val manage = next(setting, ManageAddressActivity::class.java)
        // Re-read on each call so it reflects the table after saves and deletes; customer 2 is the
        // user of 9876500001.
        val mine = { backend.store.table("addresses").filter { it["customer_id"].asString == "2" } }
        val n = mine().size
        click(manage, R.id.cardAddAddress)
        val addIntent = shadowOf(manage).peekNextStartedActivity()
        val add = next(manage, AddAddressActivity::class.java)
        add.findViewById<EditText>(R.id.edtAddressLine1).setText("22 Ring Road")
        // Choosing the other type stores 4003, and with no title typed the list shows Other as the
        // title.
        click(add, R.id.imgAddressOther)
        click(add, R.id.btnAddAddress)
        waitFor("saved") { add.isFinishing }
        assertEquals("4003", mine().last()["address_type"].asString)
        // The result is passed back with no data, yet the list still reloads to n + 1 rows.
        shadowOf(manage).receiveResult(addIntent, shadowOf(add).resultCode, null)
        val rv = list(manage, R.id.rvAddresses)
        waitFor("reloaded") { rv.adapter!!.itemCount == n + 1 }
        assertEquals("Other", txt(row(rv, n), R.id.txtAddressTitle))
        assertEquals("22 Ring Road", txt(row(rv, n), R.id.txtAddress))

        // A swipe opens the delete alert. No keeps the row, and a second swipe answered yes
        // removes it from the list and from the store.
        swipe(rv, n)
        assertEquals(app.getString(R.string.str_alert_delete_address), answer(false))
        assertEquals(n + 1, rv.adapter!!.itemCount)
        swipe(rv, n)
        answer(true)
        waitFor("removed") { rv.adapter!!.itemCount == n }
        assertEquals(n, mine().size)
        assertTrue(mine().none { it["address_line_1"].asString == "22 Ring Road" })
    }

    /** Drags row [i] to the left across the list, as a finger would. */
    private fun swipe(rv: RecyclerView, i: Int) {
        // The drag starts 10 px inside the right edge at the row's vertical middle and moves in
        // ten steps of a tenth of the width, 10 ms apart, ending at -10 px.
        val v = row(rv, i)
        val y = v.top + v.height / 2f
        var t = android.os.SystemClock.uptimeMillis()
        fun ev(action: Int, x: Float) = rv.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        ev(MotionEvent.ACTION_DOWN, rv.width - 10f)
        for (k in 1..10) { t += 10; ev(MotionEvent.ACTION_MOVE, rv.width - 10f - k * rv.width / 10f) }
        ev(MotionEvent.ACTION_UP, 0f)
        // The long idle lets the swipe settle and the delete alert appear before the caller
        // answers it.
        idleFor(1000)
    }

    @Test
    fun franchisesArePagedCalledAndShownOnTheirLocationScreen() {
        session("9123456780")
        // Adds 21 franchises with ids 901 to 921 and empty coordinates. Together with the seeded
        // rows this makes 24, enough for a second page after the first 20.
        val extra = (1..21).map { Gson().fromJson("""{"id":${900 + it},"franchise_title":"Point $it","franchise_name":"Owner $it",
            "mobile":"90000000${10 + it}","latitude":"","longitude":"","full_address":"Lane $it"}""", JsonObject::class.java) }
        backend.store.table("franchises").addAll(extra)
        try {
            val main = launch(MainActivity::class.java)
            row(list(main, R.id.rvHome), 1).performClick()
            val fr = next(main, SelectFranchiseActivity::class.java)
            val rv = list(fr, R.id.rvFranchise)
            waitFor("page 1") { rv.adapter!!.itemCount == 20 }
            // Scrolling to row 19, the last row of page 1, brings in page 2.
            row(rv, 19)
            waitFor("page 2") { rv.adapter!!.itemCount == 24 }
            assertEquals("Owner 21", txt(row(rv, 23), R.id.txtFranchiseName))
            tap(row(rv, 1), R.id.llMobileNumber)
            // Row 1 is a seeded franchise. Its mobile opens the dialer with a tel: URI, as does
            // Call on its location screen.
            assertEquals("tel:9898022222", shadowOf(fr).nextStartedActivity.data.toString())
            tap(row(rv, 1), R.id.cardFranchiseLocation)
            val track = next(fr, TrackFranchiseActivity::class.java)
            assertEquals("Hetal Desai", text(track, R.id.txtFranchiseName))
            assertEquals("4 Honey Park Road, Adajan, Surat, Gujarat 395009", text(track, R.id.txtFranchiseAddress))
            click(track, R.id.btnCall)
            assertEquals("tel:9898022222", shadowOf(track).nextStartedActivity.data.toString())
        } finally {
            // Removed even when an assertion fails, so later tests see only the seeded franchises.
            backend.store.table("franchises").removeAll(extra)
        }
    }
}
