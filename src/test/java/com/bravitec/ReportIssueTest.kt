/*
 * Tests the report-issue form. reportScreen() signs in, empties the reports and redeem orders and
 * launches the screen. module() waits for the view model's three modules and picks one by position
 * in the dialog. submitSays() expects a refusal toast with the screen left open. The first test
 * walks each refusal in turn and then reads the stored report. The second checks modules that have
 * no items, and that choosing another module drops the earlier sub-item and complaint.
 */
package com.bravitec

import android.view.View
import android.widget.EditText
import com.bravitec.activity.ReportIssueActivity
import org.junit.Assert.*
import org.junit.Test

class ReportIssueTest : PickupTest() {
    private fun reportScreen(): ReportIssueActivity {
        signIn("9876543210")
        backend.store.table("reports").clear()
        backend.store.table("redeemOrders").clear()
        return launch(ReportIssueActivity::class.java)
    }

    private fun module(r: ReportIssueActivity, pos: Int) {
        // The dialog's rows come from this LiveData, so picking before all three modules arrive
        // could miss the row.
        waitFor { r.reportIssueViewModel!!.getModuleListResponse().value?.size == 3 }
        click(r, R.id.edtModule)
        pickInDialog(R.id.rvModule, pos)
    }

    private fun submitSays(r: ReportIssueActivity, message: String) {
        click(r, R.id.btnSubmit)
        assertEquals(message, lastToast())
        // A refused submit must leave the screen open.
        assertFalse(r.isFinishing)
    }

    @Test
    fun aReportNamesWhatIsMissingInOrderAndIsStoredByTheServer() {
        backend.store.table("appointments").clear()
        val booked = book()
        val r = reportScreen()
        // Refusals come in a fixed order: module, then sub-item, then remarks, then complaint.
        submitSays(r, r.getString(R.string.error_module))
        module(r, 0)
        waitFor { r.findViewById<View>(R.id.llSubItem).visibility == View.VISIBLE }
        assertEquals("Select Appointment", r.findViewById<EditText>(R.id.edtSubItem).hint.toString())
        submitSays(r, "You don't have any Appointment to report an issue")
        click(r, R.id.edtSubItem)
        pickInDialog(R.id.rvModule, 0)
        // The picked appointment reads "Order #" with its id, then its date in parentheses.
        assertEquals("Order #${booked["id"]} (${booked["appointment_date"].asString})", text(r, R.id.edtSubItem))
        submitSays(r, r.getString(R.string.error_complain_remarks))
        r.findViewById<EditText>(R.id.edtRemarks).setText("The driver never came")
        submitSays(r, r.getString(R.string.error_complain))
        click(r, R.id.edtComplain)
        pickInDialog(R.id.rvComplain, 0)
        assertEquals("Driver did not arrive", text(r, R.id.edtComplain))
        click(r, R.id.btnSubmit)
        waitFor { r.isFinishing }
        assertEquals("Your issue has been reported", lastToast())
        val stored = backend.store.table("reports").single()
        // Each stored field is read back as a string, so the numeric ids are compared as text.
        assertEquals(listOf("1", "6001", booked["id"].asString, "8001", "The driver never came"),
            listOf("customer_id", "module_id", "sub_item_id", "complain_id", "remarks").map { stored[it].asString })
    }

    @Test
    fun aModuleWithoutItemsSaysSoAndAnotherModuleDropsTheEarlierChoices() {
        backend.store.table("appointments").clear()
        val r = reportScreen()
        module(r, 0)   // Appointment: none booked
        waitFor { r.findViewById<View>(R.id.llComplain).visibility == View.VISIBLE }
        // A module with no items shows a toast but still opens the complaint section.
        assertEquals("You don't have any Appointment to report an issue", lastToast())
        click(r, R.id.edtComplain)
        pickInDialog(R.id.rvComplain, 0)
        module(r, 1)   // Redeem order: none placed
        waitFor { lastToast() == "You don't have any Redeem order to report an issue" }
        // Choosing another module hides the sub-item section and clears the complaint picked
        // before.
        assertEquals(View.GONE, r.findViewById<View>(R.id.llSubItem).visibility)
        assertEquals("", text(r, R.id.edtComplain))
        module(r, 2)   // App
        // The App module has no complaint section, so remarks alone are enough to submit.
        waitFor { r.findViewById<View>(R.id.llComplain).visibility == View.GONE }
        r.findViewById<EditText>(R.id.edtRemarks).setText("Slow to open")
        click(r, R.id.btnSubmit)
        waitFor { r.isFinishing }
        val stored = backend.store.table("reports").single()
        // With no sub-item or complaint chosen, both are stored as "0".
        assertEquals(listOf("6003", "0", "0"), listOf("module_id", "sub_item_id", "complain_id").map { stored[it].asString })
    }
}
