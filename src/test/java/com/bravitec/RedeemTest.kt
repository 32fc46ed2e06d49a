/*
 * Covers redeeming points from catalogue to history. It checks the cart's point arithmetic against
 * the balance, the address pick, placing the order, and the history and detail screens. Other
 * tests cover the parent's profile filter, point transfer behind an OTP, the product image dialog
 * and the multiplier labels. handBack() reads the started-for-result intent from the caller and
 * the result code and intent from the finished activity. It can only run after one has started the
 * other and the second has set its result. Tests read and change the backend store's JsonObjects
 * directly, and user["points"] shows what the server charged.
 */
package com.bravitec

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bravitec.activity.*
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class RedeemTest : AppTest() {

    private fun list(a: Activity, id: Int) = a.findViewById<RecyclerView>(id)

    /** The answer [from] gave back to [to], as Android hands it over. */
    private fun handBack(to: Activity, from: Activity) =
        shadowOf(to).receiveResult(shadowOf(to).nextStartedActivityForResult.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)

    @Test
    fun redeemingPlacesTheOrderTakesThePointsAndShowsItInTheHistory() {
        val user = newCustomer("Mohan", points = 500)
        address(user)
        signIn(user)
        val shop = launch(RedeemPointActivity::class.java)
        // The first page holds 10 items, and the balance must have loaded before any tap.
        waitFor("catalogue") { text(shop, R.id.txtAvailablePoints) == "500" && list(shop, R.id.rvRedeemPoint).adapter!!.itemCount == 10 }
        // 12 laid-out rows means a second page of 2 items was appended after the first 10.
        waitFor("page 2") { rows(list(shop, R.id.rvRedeemPoint)).size == 12 }
        fun tap(pos: Int, id: Int) = rows(list(shop, R.id.rvRedeemPoint))[pos].findViewById<View>(id).performClick()
        // Item 0 costs 150: three taps spend 450 of 500 and leave 50, so a fourth, needing 600, is
        // refused with a toast and leaves both totals as they were.
        repeat(3) { tap(0, R.id.imgPlus) }                      // 3 x 150
        tap(0, R.id.imgPlus)
        assertEquals(app.getString(R.string.error_insufficient_points), lastToast())
        assertEquals("50", text(shop, R.id.txtAvailablePoints))
        assertEquals("450", text(shop, R.id.txtTotalPoints))
        // Back to 2 × 150 = 300; one of item 1 at 40 makes 340, leaving 500 − 340 = 160 available.
        tap(0, R.id.imgMinus)
        tap(1, R.id.imgPlus)                                    // 2 x 150 + 40
        assertEquals("160", text(shop, R.id.txtAvailablePoints))

        click(shop, R.id.btnRedeemCart)
        val cart = next(shop, RedeemCartActivity::class.java)
        // The cart is expected to repeat the shop's total of 340.
        assertEquals("340", text(cart, R.id.txtTotalPoints))
        click(cart, R.id.btnPlaceOrder)
        assertEquals(app.getString(R.string.error_select_delivery_address), lastToast())
        click(cart, R.id.btnSelectAddress)
        val pick = next(cart, PickAddressRedeemActivity::class.java)
        waitFor("addresses") { list(pick, R.id.rvAddresses).adapter!!.itemCount == 1 }
        rows(list(pick, R.id.rvAddresses))[0].performClick()
        // Hands the picked address from the pick screen to the cart.
        handBack(cart, pick)
        // The address reads address line, city and pin code, comma-separated.
        assertEquals("12 CG Road, Ahmedabad, 380009", text(cart, R.id.txtAddress))
        cart.findViewById<android.widget.EditText>(R.id.edtDeliveryNotes).setText("Ring twice")
        click(cart, R.id.btnPlaceOrder)
        waitFor("order") { cart.isFinishing }
        // The server charged the 340 points: 500 − 340 = 160.
        assertEquals(160L, user["points"].asLong)
        handBack(shop, cart)
        // The cart's result empties the shop's cart: the total drops to 0 and the available points
        // stay at 160.
        waitFor("cart emptied") { text(shop, R.id.txtTotalPoints) == "0" && text(shop, R.id.txtAvailablePoints) == "160" }

        // The order in the redeem history, and its detail.
        val order = backend.store.table("redeemOrders").last()
        val history = launch(RedeemHistoryListActivity::class.java)
        waitFor("history") { list(history, R.id.rvRedeemHistory).adapter!!.itemCount == 1 }
        val row = rows(list(history, R.id.rvRedeemHistory))[0]
        assertEquals("340", row.text(R.id.txtTotalPoint))
        assertEquals(order["verification_pin"].asString, row.text(R.id.txtPin))
        // The franchise's side assigns a driver.
        order.getAsJsonObject("Driver").apply { addProperty("driver_id", 7); addProperty("driver_name", "Raju"); addProperty("vehicle_no", "GJ01AB1234") }
        row.performClick()
        val detail = next(history, RedeemHistoryDetailActivity::class.java)
        waitFor("detail") { text(detail, R.id.edtPickupNotes) == "Ring twice" }
        // Product names are expected in the order they were added to the cart.
        assertEquals(listOf("Steel Water Bottle 1L", "Cotton Shopping Bag"),
            rows(list(detail, R.id.rvProduct)).map { it.text(R.id.txtProductName) })
        assertEquals(order["verification_pin"].asString, text(detail, R.id.txtPin))
        assertEquals("12 CG Road, Ahmedabad, 380009", text(detail, R.id.txtAddress))
        assertEquals("Raju", text(detail, R.id.txtDriverName))
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.cardDriverDetail).visibility)
    }

    @Test
    fun aParentFiltersTheRedeemHistoryByProfile() {
        val parent = newCustomer("Ravi", points = 500)
        val child = newCustomer("Nia", points = 200, parent = parent)
        // Each customer orders one unit of product 2 through a direct post, so no order is placed
        // through the UI.
        for (c in listOf(parent, child)) post(c, "redeem/order", mapOf("address_id" to address(c),
            "products" to """[{"product_id":2,"quantity":1}]"""))
        signIn(parent)
        val history = launch(RedeemHistoryListActivity::class.java)
        // Without a filter the parent sees only the parent's own order.
        waitFor("own orders") { list(history, R.id.rvRedeemHistory).adapter!!.itemCount == 1 }
        shadowOf(history).clickMenuItem(R.id.action_filter)
        val filter = next(history, RedeemHistoryFilterActivity::class.java)
        click(filter, R.id.btnApply)
        // Apply with nothing chosen is refused with a toast.
        assertEquals(app.getString(R.string.st_error_select_filter), lastToast())
        click(filter, R.id.edtProfile)
        // The first row is the child's profile, as the tag checked below confirms.
        rows(ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvProfile))[0].performClick()
        click(filter, R.id.btnApply)
        handBack(history, filter)
        val childOrder = backend.store.table("redeemOrders").last()["order_product_redeem_id"].asString
        waitFor("child's order") {
            // The only row must be the child's order, labelled with the prefix string followed by
            // its order_product_redeem_id.
            rows(list(history, R.id.rvRedeemHistory)).map { it.text(R.id.txtId) } == listOf(app.getString(R.string.str_redeem_product_id) + childOrder)
        }
        assertEquals("Nia Test", rows(list(history, R.id.rvTags))[0].text(R.id.txtTag))
    }

    @Test
    fun transferringPointsMovesThemAfterTheOtpWhenTheServerAsksForIt() {
        val parent = newCustomer("Anil", points = 300)
        // With this flag on the parent, the server asks for an OTP before moving points.
        parent.addProperty("transfer_otp_enabled", 1)
        val child = newCustomer("Rina", points = 20, parent = parent, dob = "2015-05-05", withMobile = false)
        signIn(parent)
        val transfer = launch(TransferPointActivity::class.java)
        waitFor("profiles") { text(transfer, R.id.txtAvailablePoints) == "300" && list(transfer, R.id.rvProfiles).adapter!!.itemCount == 1 }
        // Checks run in order: no profile picked, empty points, zero, more than the balance
        // (refused by the server), then the OTP step.
        click(transfer, R.id.btnTransfer)
        assertEquals(app.getString(R.string.error_select_profile), lastToast())
        rows(list(transfer, R.id.rvProfiles))[0].performClick()
        click(transfer, R.id.btnTransfer)
        assertEquals(app.getString(R.string.error_points), lastToast())
        transfer.findViewById<android.widget.EditText>(R.id.edtPoints).setText("0")
        click(transfer, R.id.btnTransfer)
        assertEquals(app.getString(R.string.error_valid_points), lastToast())
        transfer.findViewById<android.widget.EditText>(R.id.edtPoints).setText("400")
        click(transfer, R.id.btnTransfer)
        waitFor("refusal") { lastToast() == "You do not have enough points" }
        transfer.findViewById<android.widget.EditText>(R.id.edtPoints).setText("100")
        click(transfer, R.id.btnTransfer)
        waitFor("otp step") { transfer.findViewById<View>(R.id.llOtp).visibility == View.VISIBLE }
        // Showing the OTP step moves no points yet.
        assertEquals(300L, parent["points"].asLong)
        click(transfer, R.id.btnTransfer)
        assertEquals(app.getString(R.string.error_otp), lastToast())
        val otp = backend.lastOtp(parent["mobile"].asString)
        // Enters a code that surely differs from the real one: 1111, or 2222 when the real code is
        // 1111.
        transfer.findViewById<android.widget.EditText>(R.id.edtOtp).setText(if (otp == "1111") "2222" else "1111")
        click(transfer, R.id.btnTransfer)
        waitFor("wrong otp") { lastToast() == "Invalid OTP, please try again" }
        transfer.findViewById<android.widget.EditText>(R.id.edtOtp).setText(otp)
        click(transfer, R.id.btnTransfer)
        waitFor("moved") { transfer.isFinishing }
        // 100 points move: 300 − 100 = 200 for the parent and 20 + 100 = 120 for the child.
        assertEquals(200L, parent["points"].asLong)
        assertEquals(120L, child["points"].asLong)
    }

    @Test
    fun aTapOnAProductImageShowsItsImages() {
        val first = backend.store.find("redeemCatalogue", "id", "1")!!
        // Gives the first catalogue item two images; the finally block restores an empty array, so
        // the shared store is left as it was for other tests.
        first.add("product_image_url", JsonParser.parseString("[\"a.png\",\"b.png\"]"))
        try {
            signIn(newCustomer("Leela", points = 100))
            val shop = launch(RedeemPointActivity::class.java)
            waitFor("catalogue") { list(shop, R.id.rvRedeemPoint).adapter!!.itemCount == 10 }
            rows(list(shop, R.id.rvRedeemPoint))[0].findViewById<View>(R.id.imgProduct).performClick()
            val d = ShadowDialog.getLatestDialog()
            val preview = d.findViewById<View>(R.id.imgPreview)
            // The first image fills the preview and the thumbnail list holds the rest.
            assertEquals("a.png", shownIn(preview))
            fun others() = rows(d.findViewById(R.id.rvImages)).map { shownIn(it.findViewById(R.id.imgCollection)) }
            assertEquals(listOf("b.png"), others())
            // Tapping a thumbnail swaps it with the image in the preview.
            rows(d.findViewById(R.id.rvImages))[0].performClick()
            assertEquals("b.png", shownIn(preview))
            assertEquals(listOf("a.png"), others())
            d.findViewById<View>(R.id.imgClose).performClick()
            assertFalse(d.isShowing)
            // Without images of its own, the product's default image.
            rows(list(shop, R.id.rvRedeemPoint))[1].findViewById<View>(R.id.imgProduct).performClick()
            assertEquals("", shownIn(ShadowDialog.getLatestDialog().findViewById(R.id.imgPreview)))
        } finally {
            first.add("product_image_url", JsonArray())
        }
    }

    @Test
    fun theMultiplierLabelsHideWithTheirBlock() {
        signIn(newCustomer("Vimal", points = 100))
        val shop = launch(RedeemPointActivity::class.java)
        waitFor("catalogue") { list(shop, R.id.rvRedeemPoint).adapter!!.itemCount == 10 }
        val rows = rows(list(shop, R.id.rvRedeemPoint))
        // isShown is false when any ancestor is hidden, so this checks that row 0's label hides
        // together with its block.
        assertFalse(rows[0].findViewById<View>(R.id.txtProductMultiply1).isShown)
        assertTrue(rows[2].findViewById<View>(R.id.txtProductMultiply1).isShown)
        // Row 2 shows its multiplier block with the label 2x.
        assertEquals("2x", rows[2].text(R.id.txtProductMultiply1))
    }
}
