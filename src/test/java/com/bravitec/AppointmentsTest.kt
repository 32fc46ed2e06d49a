/*
 * Drives the customer's appointment screens end to end in Robolectric against the test server: the
 * 30-day list, its filter and tag chips, paging, the order summary, driver tracking, rescheduling,
 * the image preview and the back path from a notification. PickupTest's post and book change
 * server data directly with a customer's token. Its list, row, pickInDialog, pickDate and
 * returnResult drive views the way a user and Android would. Each test clears appointments, books
 * its own rows, mutates them in place and polls with waitFor, since answers arrive on other
 * threads.
 */
package com.bravitec

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravitec.activity.*
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.*
import org.junit.Before
import org.robolectric.shadow.api.Shadow
import play.ShadowSupportMapFragment
import com.google.android.gms.maps.model.LatLng
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

/** Helpers of the appointment, order history and report tests. */
abstract class PickupTest : AppTest() {
    /** Posts [form] to the server as the app does, with [mobile]'s token; returns the envelope. */
    fun post(mobile: String, path: String, form: Map<String, String>): JsonObject {
        // A token for the seeded customer found by mobile, so the server treats the request as
        // that customer's.
        val token = backend.issueToken(backend.store.find("customers", "mobile", mobile))
        val body = FormBody.Builder().apply { form.forEach { (k, v) -> add(k, v) } }.build()
        val req = Request.Builder().url(app.getString(R.string.base_url) + path)
            .header("Authorization", "Bearer $token").post(body).build()
        // The body is parsed whole, so callers read status and data from the envelope; use closes
        // the response even if parsing throws.
        return OkHttpClient().newCall(req).execute().use { JsonParser.parseString(it.body()!!.string()).asJsonObject }
    }

    /** Books a pickup of [qty] newspapers for [mobile] at an Ahmedabad address (issue 6 tests booking); returns its row. */
    fun book(mobile: String = "9876543210", qty: Int = 20, status: Int = 5003): JsonObject {
        // The address is added first because appointment/create needs its id, read from the
        // address answer's data object.
        val addr = post(mobile, "address/add", mapOf("address_line_1" to "12 CG Road", "address_type" to "4001",
            "address_type_name" to "Home", "city" to "Ahmedabad", "latitude" to "23.03", "longitude" to "72.56"))
        // One product line at price 14; with the default qty of 20, the summary test expects an
        // estimated 280.00 Rs.
        val made = post(mobile, "appointment/create", mapOf("address_id" to addr["data"].asJsonObject["id"].asString,
            "products" to """[{"product_id":101,"category_id":1,"price":14,"quantity":$qty}]""", "pickup_notes" to "Gate 2"))
        // The assert message is the whole envelope, so a failed booking shows the server's reply.
        assertEquals(made.toString(), 200, made["status"].asInt)
        // The returned object is the table's own row, so addProperty here and in the tests changes
        // what the server later serves, and the reschedule test reads the server's update back
        // through it. Setting the status after creation replaces any status that create stored.
        return backend.store.table("appointments").last().also { it.addProperty("appointment_status", status) }
    }

    fun list(root: View, id: Int): RecyclerView = root.findViewById<RecyclerView>(id).apply {
        // Lays the list out at a fixed 1080 by 8000 pixels so rows are bound before row() asks for
        // a view holder. The tall height brings the end of a 20-row page into view, which the
        // paging test relies on.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 8000)
    }

    /**
     * Each call lays the list out again, so it picks up items that arrived since; the !! fails the
     * test when pos has no bound holder.
     */
    fun row(root: View, id: Int, pos: Int): View = list(root, id).findViewHolderForAdapterPosition(pos)!!.itemView
    fun rowText(root: View, id: Int, pos: Int, textId: Int) = row(root, id, pos).findViewById<TextView>(textId).text.toString()
    /**
     * Reads the adapter without a layout, so it counts items that are not yet on screen.
     */
    fun count(root: View, id: Int) = root.findViewById<RecyclerView>(id).adapter!!.itemCount

    /** Taps row [pos] of the list [id] in the dialog on screen. */
    fun pickInDialog(id: Int, pos: Int) = row(ShadowDialog.getLatestDialog().window!!.decorView, id, pos).performClick()

    fun pickDate(a: Activity, id: Int, d: LocalDate) {
        click(a, id)
        val dlg = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months count from zero, so a LocalDate month of 3 becomes 2.
        dlg.updateDate(d.year, d.monthValue - 1, d.dayOfMonth)
        // Pressing the positive button runs the screen's date listener as a tap on OK would.
        dlg.onClick(dlg, DialogInterface.BUTTON_POSITIVE)
    }

    /** Hands [filter]'s result to [to], as Android does when the filter screen finishes. */
    fun returnResult(filter: Activity, to: Activity) {
        // Only a finished screen has a result to hand back; the assert fails fast when Apply was
        // refused.
        assertTrue(filter.isFinishing)
        // The request intent must be the one the list started; this holds because next() built the
        // filter from that intent, and Robolectric matches it to the pending
        // startActivityForResult call.
        shadowOf(to).receiveResult(filter.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
    }

    /**
     * Consumes the next started intent, so a second call returns the one after it.
     */
    fun started(from: Activity): Intent = shadowOf(from).nextStartedActivity
}

class AppointmentsTest : PickupTest() {
    /**
     * Computed once per test, since JUnit makes a new instance for each test.
     */
    private val today = LocalDate.now()
    private fun v(a: Activity, id: Int) = a.findViewById<View>(id).visibility

    @Before
    fun noAppointments() = backend.store.table("appointments").clear()

    private fun myAppointments(): MyAppointmentActivity {
        signIn("9876543210")
        return launch(MyAppointmentActivity::class.java)
    }

    @Test
    fun myAppointmentsListTheLast30DaysAndOpenEachRowByItsStatus() {
        // Moved 40 days back, outside the list's 30-day window, so only 3 of the 4 booked rows
        // appear.
        val old = book(status = 5004).also { it.addProperty("created_at", today.minusDays(40).toString() + " 10:00:00") }
        val pending = book()
        val done = book(qty = 5, status = 5004)
        // Booked with another customer's mobile, yet it shows in the signed-in customer's list; as
        // the newest booking it comes first.
        val rejected = book(mobile = "9876500001", status = 5002)
        val my = myAppointments()
        val root = my.window.decorView
        waitFor { count(root, R.id.rvOrderHistory) == 3 }
        assertEquals("Order #${rejected["id"]}", rowText(root, R.id.rvOrderHistory, 0, R.id.txtOrderId))
        assertEquals("Rejected", rowText(root, R.id.rvOrderHistory, 0, R.id.txtStatusCancel))
        assertEquals("Meera Shah", rowText(root, R.id.rvOrderHistory, 0, R.id.txtCreatedBy))
        // Rows run newest first, and each opens the summary with its own isFrom code: rejected r,
        // done c, pending p.
        for ((pos, isFrom) in listOf(0 to "r", 1 to "c", 2 to "p")) {
            row(root, R.id.rvOrderHistory, pos).performClick()
            // next() consumes each started intent, so the loop sees one summary per tap.
            val summary = next(my, OrderSummaryActivity::class.java).intent
            assertEquals(isFrom, summary.getStringExtra("isFrom"))
            assertEquals(listOf(rejected, done, pending)[pos]["id"].asLong, summary.getLongExtra("appointment_id", 0))
        }
        // The pending row's track card opens tracking for that appointment; its phone field starts
        // an intent whose data is a tel: URI.
        row(root, R.id.rvOrderHistory, 2).findViewById<View>(R.id.cardTrack).performClick()
        assertEquals(pending["id"].asLong, next(my, TrackDriverActivity::class.java).intent.getLongExtra("appointment_id", 0))
        row(root, R.id.rvOrderHistory, 2).findViewById<View>(R.id.llMobileNumber).performClick()
        assertEquals("tel:9898012345", started(my).dataString)
    }

    @Test
    fun theFilterAddsRemovableTagsAndNarrowsTheList() {
        val mine = book()
        val meeras = listOf(book(mobile = "9876500001", status = 5004), book(mobile = "9876500001"))
        // Ten days old: inside the default 30 days but outside the 3-day range picked below, so
        // the filter drops it.
        book().addProperty("created_at", today.minusDays(10).toString() + " 10:00:00")
        val my = myAppointments()
        val root = my.window.decorView
        // The profile list must also have loaded, since the filter's profile picker is filled from
        // arrProfiling1.
        waitFor { count(root, R.id.rvOrderHistory) == 4 && my.arrProfiling1.size == 2 }
        shadowOf(my).clickMenuItem(R.id.action_filter)
        val filter = next(my, MyAppointmentFilterActivity::class.java)
        pickDate(filter, R.id.edtFromDate, today.minusDays(3))
        pickDate(filter, R.id.edtToDate, today)
        click(filter, R.id.edtAppointmentStatus)
        // Position 2 of the status dialog is the entry that reads Pending.
        pickInDialog(R.id.rvAppointmentStatus, 2)
        assertEquals("Pending", text(filter, R.id.edtAppointmentStatus))
        click(filter, R.id.edtProfile)
        // The position is looked up by first name so the test does not depend on the order in
        // which profiles come back.
        pickInDialog(R.id.rvProfile, my.arrProfiling1.indexOfFirst { it.firstName == "Meera" })
        assertEquals("Meera Shah", text(filter, R.id.edtProfile))
        click(filter, R.id.btnApply)
        returnResult(filter, my)
        // The date range, the other customer's profile and Pending together leave one row: the
        // second of that customer's bookings.
        waitFor { count(root, R.id.rvOrderHistory) == 1 }
        assertEquals("Order #${meeras[1]["id"]}", rowText(root, R.id.rvOrderHistory, 0, R.id.txtOrderId))
        val range = "${today.minusDays(3)} ${my.getString(R.string.str_to)} $today"
        // Tags keep the order date, profile, status, which the removal taps below rely on.
        assertEquals(listOf(range, "Meera Shah", "Pending"), my.arrTag.map { it.name })
        row(root, R.id.rvTags, 2).performClick()   // the status tag
        // Without the status tag, both of the other customer's bookings match.
        waitFor { count(root, R.id.rvOrderHistory) == 2 }
        row(root, R.id.rvTags, 1).performClick()   // the profile tag
        // Without the profile tag, the three bookings from the last 3 days match.
        waitFor { count(root, R.id.rvOrderHistory) == 3 }
        assertEquals(listOf(range), my.arrTag.map { it.name })
        row(root, R.id.rvTags, 0).performClick()   // the date tag: back to the last 30 days
        // Removing the date tag returns to the 30-day default, which also includes the 10-day-old
        // row: 4 in all.
        waitFor { count(root, R.id.rvOrderHistory) == 4 }
    }

    @Test
    fun pagesLoadAtTheEndOfTheListAndAFilterStartsAgainAtPageOne() {
        val first = book()
        // 23 deep copies of the first booking, with ids 2 to 24, give the first customer 24 rows,
        // or 25 with the other customer's; deepCopy keeps them from sharing state with the
        // original.
        for (id in 2L..24L) backend.store.table("appointments").add(first.deepCopy().apply {
            addProperty("id", id); addProperty("appointment_id", id) })
        book(mobile = "9876500001")
        val my = myAppointments()
        val root = my.window.decorView
        // The first page holds 20 rows.
        waitFor { count(root, R.id.rvOrderHistory) == 20 && my.arrProfiling1.size == 2 }
        list(root, R.id.rvOrderHistory)   // shows the last row
        // Laying the list out brings its last row into view, which loads the remaining 5.
        waitFor { count(root, R.id.rvOrderHistory) == 25 }
        shadowOf(my).clickMenuItem(R.id.action_filter)
        val filter = next(my, MyAppointmentFilterActivity::class.java)
        click(filter, R.id.edtProfile)
        pickInDialog(R.id.rvProfile, my.arrProfiling1.indexOfFirst { it.firstName == "Meera" })
        click(filter, R.id.btnApply)
        returnResult(filter, my)
        list(root, R.id.rvTags)
        // Waits for the list to be replaced, then idles 100 ms so any page load still in flight
        // can land before the count is checked.
        waitFor { count(root, R.id.rvOrderHistory) < 25 }
        idleFor(100)
        // The filter started again at page one: one row, with nothing from the earlier pages
        // appended.
        assertEquals(1, count(root, R.id.rvOrderHistory))
    }

    @Test
    fun theFilterNamesAMissingOrReversedDate() {
        val my = myAppointments()
        waitFor { my.arrProfiling1.size == 2 }
        shadowOf(my).clickMenuItem(R.id.action_filter)
        // The intent the list would send, with both date extras blanked so the filter opens with
        // no dates chosen; it is reused for a second blank screen.
        val asked = started(my).putExtra("FROM_DATE1", "").putExtra("TO_DATE1", "")
        fun apply(f: Activity, message: Int) {
            click(f, R.id.btnApply)
            assertEquals(f.getString(message), lastToast())
            assertFalse(f.isFinishing)
        }
        val filter = launch(MyAppointmentFilterActivity::class.java, asked)
        // The messages come in a fixed order: nothing chosen, then a to date without a from date,
        // then a from date later than the to date.
        apply(filter, R.string.st_error_select_filter)
        pickDate(filter, R.id.edtToDate, today.minusDays(3))
        apply(filter, R.string.error_from_date)
        pickDate(filter, R.id.edtFromDate, today.minusDays(1))
        apply(filter, R.string.error_valid_date)
        // A fresh screen is needed because the first one already has a to date; here only the from
        // date is set.
        val other = launch(MyAppointmentFilterActivity::class.java, asked)
        pickDate(other, R.id.edtFromDate, today.minusDays(1))
        apply(other, R.string.error_to_date)
    }

    @Test
    fun theSummaryShowsTheAppointmentAndReschedulesItWithinTheAllowedDays() {
        signIn("9876543210")
        val a = book().apply {
            // A driver, an accept time and one image fill the driver block and the image list that
            // the summary asserts below.
            addProperty("appointment_status", 5001); addProperty("driver_id", 11)
            addProperty("accepted_at", "$today 09:30:00"); add("appointment_images", JsonParser.parseString("[\"x.png\"]"))
        }
        val open = Intent(app, OrderSummaryActivity::class.java).putExtra("isFrom", "p").putExtra("appointment_id", a["id"].asLong)
        val summary = launch(OrderSummaryActivity::class.java, open)
        val root = summary.window.decorView
        // waitFor ends on the status text, so the fields below are read after the details answer
        // was bound.
        waitFor { text(summary, R.id.txtStatus) == "Accepted" }
        assertEquals(listOf("Mahesh Solanki", "9898011111", "GJ01AB1234", "Home: 12 CG Road, Ahmedabad", "280.00 Rs", "0.00 Rs", "280.00 Rs", "Gate 2"),
            listOf(R.id.txtName, R.id.txtMobile, R.id.txtVehicleNo, R.id.txtAddress, R.id.txtEstimatedAmount,
                R.id.txtServiceCharge, R.id.txtPayable, R.id.txtNotes).map { text(summary, it) })
        // One product, one image and two collection log entries are expected for this booking.
        assertEquals(listOf(1, 1, 2), listOf(R.id.rvProducts, R.id.rvImages, R.id.rvCollectionLog).map { count(root, it) })
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(R.id.btnTrack, R.id.btnReschedule).map { v(summary, it) })

        click(summary, R.id.btnTrack)
        val track = next(summary, TrackDriverActivity::class.java)
        waitFor { text(track, R.id.txtDriverName) == "Mahesh Solanki" }
        assertEquals(listOf("GJ01AB1234", "4.6", "12 CG Road"), listOf(R.id.txtVehicleNo, R.id.txtRating, R.id.txtAddress).map { text(track, it) })
        val map = Shadow.extract<ShadowSupportMapFragment>(track.supportFragmentManager.findFragmentById(R.id.mapTrackDriver))
        // Two markers are expected, and the second sits at the coordinates book() gave the
        // address.
        waitFor { map.fake?.markers?.size == 2 }
        assertEquals(listOf(LatLng(23.0301, 72.5552), LatLng(23.03, 72.56)), map.fake.markers.map { it.position })

        // No reason to give: the date is asked first, then the reason.
        val reasons = ArrayList(backend.store.table("reasons")).also { backend.store.table("reasons").clear() }
        click(summary, R.id.btnReschedule)
        val asked = started(summary)
        val bare = launch(RescheduleAppointmentActivity::class.java, asked)
        // Before any pick, the date text shows tomorrow in day/month/year form.
        assertEquals(today.plusDays(1).run { "%02d/%02d/%d".format(dayOfMonth, monthValue, year) }, text(bare, R.id.txtAppointmentDate))
        // The spinner gets an adapter once the reason list answer arrives, even though that list
        // is empty now.
        waitFor { bare.findViewById<Spinner>(R.id.spinnerGender).adapter != null }
        click(bare, R.id.btnRescheduleAppointment)
        // edtDate is still empty, so the date error comes before the reason error.
        assertEquals(bare.getString(R.string.error_select_date), lastToast())
        pickDate(bare, R.id.edtDate, today.plusDays(2))
        click(bare, R.id.btnRescheduleAppointment)
        assertEquals(bare.getString(R.string.error_select_reason), lastToast())
        // The reasons go back before the second screen opens, so its reason list is full.
        backend.store.table("reasons").addAll(reasons)

        val re = launch(RescheduleAppointmentActivity::class.java, asked)
        waitFor { text(re, R.id.edtReason).isNotEmpty() }
        // idleFor gives the selection callback a chance to run before edtReason is read.
        re.findViewById<Spinner>(R.id.spinnerGender).setSelection(1)
        idleFor(10)
        assertEquals("The scrap is not ready yet", text(re, R.id.edtReason))
        pickDate(re, R.id.edtDate, today.plusDays(2))
        val picker = (ShadowDialog.getLatestDialog() as DatePickerDialog).datePicker   // today up to the franchise's 3 days
        // minDate and maxDate are epoch millis, turned into local dates in the device zone so that
        // days can be compared.
        assertEquals(listOf(today, today.plusDays(2)), listOf(picker.minDate, picker.maxDate).map {
            java.time.Instant.ofEpochMilli(it).atZone(java.time.ZoneId.systemDefault()).toLocalDate() })
        click(re, R.id.btnRescheduleAppointment)
        // The success path ends by starting MainActivity, so that start marks the answer as
        // handled.
        waitFor { shadowOf(re).peekNextStartedActivity() != null }
        assertEquals("Appointment rescheduled successfully", lastToast())
        assertEquals(MainActivity::class.java.name, started(re).component!!.className)
        // a is the stored row, so these reads see the server's update.
        assertEquals(today.plusDays(2).toString(), a["appointment_date"].asString)
        assertEquals(7002, a["reschedule_reason_id"].asInt)
        val again = launch(OrderSummaryActivity::class.java, open)
        waitFor { text(again, R.id.txtAppointmentDate) == today.plusDays(2).toString() }
        // After a reschedule, the summary no longer offers the button.
        assertEquals(View.GONE, v(again, R.id.btnReschedule))
    }

    @Test
    fun aTapOnAnAppointmentImageShowsItWithTheOthers() {
        signIn("9876543210")
        // Three images let the preview show one and list the other two.
        val a = book().apply { add("appointment_images", JsonParser.parseString("[\"x.png\",\"y.png\",\"z.png\"]")) }
        val summary = launch(OrderSummaryActivity::class.java, Intent(app, OrderSummaryActivity::class.java)
            .putExtra("isFrom", "c").putExtra("appointment_id", a["id"].asLong))
        waitFor { count(summary.window.decorView, R.id.rvImages) == 3 }
        row(summary.window.decorView, R.id.rvImages, 1).performClick()
        val d = ShadowDialog.getLatestDialog()
        // shownIn reads the model Glide was given, so image names are compared without loading
        // anything.
        assertEquals("y.png", shownIn(d.findViewById(R.id.imgPreview)))
        fun others() = (0..1).map { shownIn(row(d.window!!.decorView, R.id.rvImages, it).findViewById(R.id.imgCollection)) }
        // The dialog's list holds every image except the previewed one, in their original order.
        assertEquals(listOf("x.png", "z.png"), others())
        // Tapping z in that list swaps it into the preview, and y returns to the list in its
        // original place.
        row(d.window!!.decorView, R.id.rvImages, 1).performClick()
        assertEquals("z.png", shownIn(d.findViewById(R.id.imgPreview)))
        assertEquals(listOf("x.png", "y.png"), others())
        d.findViewById<View>(R.id.imgClose).performClick()
        assertFalse(d.isShowing)
    }

    @Test
    fun screensOpenedFromANotificationGoBackToTheMainScreen() {
        signIn("9876543210")
        val a = book(status = 5002)
        // isFromNotification 1 marks the screens as opened from a push; Intent(fromPush) copies
        // the extras for each screen.
        val fromPush = Intent().putExtra("isFrom", "p").putExtra("appointment_id", a["id"].asLong).putExtra("isFromNotification", 1)
        val summary = launch(OrderSummaryActivity::class.java, Intent(fromPush).setClass(app, OrderSummaryActivity::class.java))
        waitFor { text(summary, R.id.txtStatus) == "Rejected" }
        // A rejected appointment offers no reschedule.
        assertEquals(View.GONE, v(summary, R.id.btnReschedule))
        for (screen in listOf(summary, launch(TrackDriverActivity::class.java, Intent(fromPush).setClass(app, TrackDriverActivity::class.java)))) {
            screen.onBackPressed()
            val main = started(screen)
            assertEquals(MainActivity::class.java.name, main.component!!.className)
            // Back starts MainActivity with FLAG_ACTIVITY_CLEAR_TASK, so the notification path
            // leaves no other screen below it.
            assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        }
    }
}
