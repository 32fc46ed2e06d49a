/*
 * Helpers shared by the wallet, redeem and family tests, plus tests of the wallet history, its
 * filter screen and cash settlement. newCustomer clones store row 4 into a customer with its own
 * id and mobile. post sends form requests straight to the server with a token the backend issues,
 * so addresses and bookings are made as the app would make them. rows lays a RecyclerView out tall
 * enough that every item gets a view holder. The tests then change store rows directly, such as
 * completing a pickup or lowering a balance, and check how the screens react.
 */
package com.bravitec

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravitec.activity.*
import com.bravitec.model.response.SocialMediaModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.paperdb.Paper
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.LocalDateTime

// Helpers of the wallet, redeem and family tests (issue 8). The server's store lives as long as the
// JVM, so each test works on customers of its own.

/** A new customer row on the server: a parent account, or a profile of [parent]. */
fun AppTest.newCustomer(first: String, points: Long = 0, amount: Double = 0.0, parent: JsonObject? = null,
                        dob: String = "1990-01-01", status: String = "A", withMobile: Boolean = true): JsonObject {
    // Row 4 is deep-copied so edits to the new row leave that customer alone while keeping every
    // column the app reads.
    val c = backend.store.customer("4").deepCopy()
    val id = backend.store.nextId("customers")
    // The mobile is 9 then the id padded to nine digits, e.g. id 57 gives 9000000057; the parent
    // id stays empty for a parent account.
    mapOf("customer_id" to "$id", "parent_id" to (parent?.get("customer_id")?.asString ?: ""), "first_name" to first,
        "last_name" to "Test", "mobile" to if (withMobile) "9%09d".format(id) else "", "email" to "", "dob" to dob, "status" to status)
        .forEach { (k, v) -> c.addProperty(k, v) }
    // The numeric id is set beside the string customer_id, with the balance in points and amount.
    c.addProperty("id", id); c.addProperty("points", points); c.addProperty("amount", amount)
    c.addProperty("paytm_enabled", 1); c.addProperty("transfer_otp_enabled", 0)
    backend.store.table("customers").add(c)
    return c
}

/** Posts [form] to the server with [c]'s token, as the app would; returns the envelope. */
fun AppTest.post(c: JsonObject, path: String, form: Map<String, String>): JsonObject {
    // FormBody url-encodes each key and value.
    val body = FormBody.Builder().apply { form.forEach { (k, v) -> add(k, v) } }.build()
    val req = Request.Builder().url(app.getString(R.string.base_url) + path)
        .header("Authorization", "Bearer " + backend.issueToken(c)).post(body).build()
    // The response is closed by use after its body is parsed as a JSON object; callers read status
    // and data from that envelope.
    return OkHttpClient().newCall(req).execute().use { JsonParser.parseString(it.body()!!.string()).asJsonObject }
}

/** A saved address of [c]; returns its id. */
fun AppTest.address(c: JsonObject): String = post(c, "address/add", mapOf("address_line_1" to "12 CG Road",
    "address_type_name" to "Home", "city" to "Ahmedabad", "pincode" to "380009", "latitude" to "23.03", "longitude" to "72.56"))
    .getAsJsonObject("data")["id"].asString

/** Every row of [list] laid out, so each is bound (binding the last one asks for the next page). */
fun rows(list: RecyclerView): List<View> {
    // Unbounded measuring and a 20000-px height give every row a view holder; a list longer than
    // that would leave later positions null and fail on the !!.
    list.measure(0, 0); list.layout(0, 0, 1080, 20000)
    return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
}

fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

/** Picks [day] in the date picker that tapping [id] opens. */
fun pickDate(a: Activity, id: Int, day: LocalDate) {
    a.findViewById<View>(id).performClick()
    val d = ShadowDialog.getLatestDialog() as DatePickerDialog
    // DatePicker months count from zero, so monthValue is lowered by one, e.g. June 9 becomes
    // month 5.
    d.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
    d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    // Idling the main looper lets the picker's listener write the field before the caller reads
    // it.
    shadowOf(Looper.getMainLooper()).idle()
}

/** A stored session for [c], with the social links the sign-in screen keeps. */
fun AppTest.signIn(c: JsonObject) {
    // Signs in by mobile, so c must have been made with withMobile true.
    signIn(c["mobile"].asString)
    Paper.book().write("socialMedia", Gson().fromJson(backend.store.seed["socialMedia"], SocialMediaModel::class.java))
}

class WalletTest : AppTest() {

    /**
     * Adds a 10-point credit for c, dated daysAgo before now in the yyyy-MM-dd HH:mm:ss form.
     */
    private fun walletRow(c: JsonObject, title: String, daysAgo: Long = 0) = JsonObject().apply {
        addProperty("id", backend.store.nextId("wallet")); addProperty("customer_id", c["customer_id"].asString)
        addProperty("title", title); addProperty("transaction_type", "credit"); addProperty("points", 10); addProperty("amount", 0)
        addProperty("transaction_date", LocalDateTime.now().minusDays(daysAgo).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
        backend.store.table("wallet").add(this)
    }

    private fun list(a: Activity) = a.findViewById<RecyclerView>(R.id.rvWalletHistory)

    @Test
    fun historyShowsACompletedPickupsCreditPagesAndAFilterReplacesTheList() {
        val parent = newCustomer("Kiran")
        val child = newCustomer("Tara", parent = parent)
        walletRow(parent, "Old credit", daysAgo = 40)
        (1..21).forEach { walletRow(parent, "Credit $it") }
        walletRow(child, "Tara's credit")
        // A pickup booked as the app books it, then completed on the franchise's side.
        val products = """[{"product_id":101,"category_id":1,"price":14,"quantity":20}]"""
        // The booking goes through the server, which sets payable_amount; the test reads that
        // value rather than working it out.
        assertEquals(200, post(parent, "appointment/create", mapOf("address_id" to address(parent), "products" to products))["status"].asInt)
        val pickup = backend.store.table("appointments").last()
        // The status is set on the store row itself, not through the app.
        pickup.addProperty("appointment_status", 5004)
        val payable = pickup["payable_amount"].asDouble
        signIn(parent)

        val main = launch(MainActivity::class.java)
        // The wallet point text shows the payable amount as a whole number.
        waitFor("wallet") { text(main, R.id.txtWalletPoint) == payable.toLong().toString() }
        assertEquals(payable, parent["amount"].asDouble, 0.001)
        click(main, R.id.txtViewHistory)
        val history = next(main, WalletHistoryActivity::class.java)
        waitFor("page 1") { list(history).adapter!!.itemCount == 20 }
        val first = rows(list(history))[0]
        // The newest row is the credit for the completed pickup.
        assertEquals("Pickup #${pickup["appointment_id"].asString} completed", first.text(R.id.txtTitle))
        assertEquals("+${payable.toLong()} " + app.getString(R.string.str_pnts), first.text(R.id.txtPoint))
        // The last row bound asks for page 2; the 40-day-old row is outside the default 30 days.
        waitFor("page 2") { list(history).adapter!!.itemCount == 22 }
        assertFalse(rows(list(history)).any { it.text(R.id.txtTitle) == "Old credit" })

        // Filter by the child's profile: its rows replace the list.
        shadowOf(history).clickMenuItem(R.id.action_filter)
        val filter = next(history, WalletHistoryFilterActivity::class.java)
        click(filter, R.id.edtProfile)
        val dialogList = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvProfile)
        rows(dialogList)[0].performClick()
        assertEquals("Tara Test", text(filter, R.id.edtProfile))
        click(filter, R.id.btnApply)
        // The test hands the filter screen's result code and intent to the history screen's
        // pending request itself.
        shadowOf(history).receiveResult(shadowOf(history).nextStartedActivityForResult.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        waitFor("filtered") { list(history).adapter!!.itemCount == 1 }
        idleFor(500)
        assertEquals(listOf("Tara's credit"), rows(list(history)).map { it.text(R.id.txtTitle) })
        val tags = history.findViewById<RecyclerView>(R.id.rvTags)
        // Position 1 holds the profile tag; the date tag is at 0, as the next test uses.
        assertEquals("Tara Test", rows(tags)[1].text(R.id.txtTag))

        // Removing the profile tag brings back the parent's own rows.
        rows(tags)[1].performClick()
        // Page one of the parent's rows, 20 again, is back.
        waitFor("unfiltered") { list(history).adapter!!.itemCount == 20 }
    }

    @Test
    fun filterScreenChecksItsDatesAndSendsTheChosenRange() {
        val parent = newCustomer("Dev")
        newCustomer("Ira", parent = parent)
        walletRow(parent, "Old credit", daysAgo = 40)
        walletRow(parent, "New credit")
        signIn(parent)
        val history = launch(WalletHistoryActivity::class.java)
        waitFor("list") { list(history).adapter!!.itemCount == 1 }

        // The filter screen starts with no dates and one profile in its list.
        val intent = android.content.Intent(app, WalletHistoryFilterActivity::class.java).putExtra("FROM_DATE1", "")
            .putExtra("TO_DATE1", "").putParcelableArrayListExtra("listProfile1", arrayListOf(
                com.bravitec.model.response.ProfilingList(customerId = "0", firstName = "Ira", lastName = "Test")))
        // Each call builds a fresh filter screen, so errors from one attempt do not carry over.
        fun blank() = Robolectric.buildActivity(WalletHistoryFilterActivity::class.java, intent).setup().get()
        val today = LocalDate.now()
        val f = blank()
        // Checks run in order: nothing set gives st_error_select_filter, a to-date alone
        // error_from_date, and a from-date alone error_to_date.
        click(f, R.id.btnApply)
        assertEquals(app.getString(R.string.st_error_select_filter), lastToast())
        pickDate(f, R.id.edtToDate, today.minusDays(35))
        click(f, R.id.btnApply)
        assertEquals(app.getString(R.string.error_from_date), lastToast())
        val g = blank()
        pickDate(g, R.id.edtFromDate, today.minusDays(30))
        click(g, R.id.btnApply)
        assertEquals(app.getString(R.string.error_to_date), lastToast())
        // From 30 days ago to 35 days ago ends before it begins, so error_valid_date is shown and
        // the screen stays open.
        pickDate(g, R.id.edtToDate, today.minusDays(35))
        click(g, R.id.btnApply)
        assertEquals(app.getString(R.string.error_valid_date), lastToast())
        assertFalse(g.isFinishing)
        click(g, R.id.btnClear)
        // Clear finishes with result code 1001, the same code handed on with the applied range
        // below.
        assertEquals(1001, shadowOf(g).resultCode)

        // The screen itself: from 45 to 35 days ago shows only the old row.
        shadowOf(history).clickMenuItem(R.id.action_filter)
        val f2 = next(history, WalletHistoryFilterActivity::class.java)
        pickDate(f2, R.id.edtFromDate, today.minusDays(45))
        pickDate(f2, R.id.edtToDate, today.minusDays(35))
        click(f2, R.id.btnApply)
        shadowOf(history).receiveResult(shadowOf(history).nextStartedActivityForResult.intent, 1001, shadowOf(f2).resultIntent)
        // Only the 40-day-old row lies between 45 and 35 days ago.
        waitFor("old row") { rows(list(history)).map { it.text(R.id.txtTitle) } == listOf("Old credit") }
        // Removing the date tag brings back the last 30 days.
        rows(history.findViewById(R.id.rvTags))[0].performClick()
        waitFor("new row") { rows(list(history)).map { it.text(R.id.txtTitle) } == listOf("New credit") }
    }

    @Test
    fun settlingCashTakesItFromTheWalletAndTheMainScreenShowsTheNewBalance() {
        val user = newCustomer("Asha", amount = 250.5)
        signIn(user)
        val mainController = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = mainController.get()
        // The main screen shows 250.5 as 250, while the settle screen shows it to two decimals.
        waitFor("wallet") { text(main, R.id.txtWalletAmount) == "250" }
        click(main, R.id.txtViewSettlePaytm)
        val settle = next(main, PaymentWithdrawActivity::class.java)
        waitFor("balance") { text(settle, R.id.txtMyBalance) == "\u20B9 250.50" }
        assertEquals(user["mobile"].asString, text(settle, R.id.edtCustomerMobile))
        assertEquals("Asha Test", text(settle, R.id.edtBeneficiaryName))
        // The amount starts out as the whole balance.
        assertEquals("250.5", text(settle, R.id.edtAmount))

        val amount = settle.findViewById<TextView>(R.id.edtAmount)
        amount.text = "300"          // more than the balance cannot be entered
        assertEquals("", amount.text.toString())
        click(settle, R.id.btnSubmit)
        // The refused 300 left the field empty, which draws error_amount.
        assertEquals(app.getString(R.string.error_amount), lastToast())
        amount.text = "100"
        settle.findViewById<TextView>(R.id.edtCustomerMobile).text = ""
        click(settle, R.id.btnSubmit)
        assertEquals(app.getString(R.string.error_customer_mobile_no), lastToast())
        // A single space counts as no beneficiary name.
        settle.findViewById<TextView>(R.id.edtBeneficiaryName).text = " "
        click(settle, R.id.btnSubmit)
        assertEquals(app.getString(R.string.error_beneficiary_name), lastToast())
        settle.findViewById<TextView>(R.id.edtBeneficiaryName).text = "Asha Test"
        settle.findViewById<TextView>(R.id.edtCustomerMobile).text = user["mobile"].asString

        // Meanwhile the balance fell on the server: it refuses, and nothing moves.
        user.addProperty("amount", 50.0)
        click(settle, R.id.btnSubmit)
        waitFor("refusal") { lastToast() == "The amount is more than your wallet balance" }
        assertFalse(settle.isFinishing)
        // With the balance restored, settling 100 leaves 150.5.
        user.addProperty("amount", 250.5)
        click(settle, R.id.btnSubmit)
        waitFor("settled") { settle.isFinishing }
        assertEquals(150.5, user["amount"].asDouble, 0.001)
        // Pausing and resuming makes the main screen load the wallet again and show 150.
        mainController.pause().resume()
        waitFor("new balance") { text(main, R.id.txtWalletAmount) == "150" }
    }
}
