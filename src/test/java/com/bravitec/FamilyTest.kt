/*
 * Tests family profiles against the in-process backend. A parent customer with an adult child and
 * a minor child is signed in, and the profile list in ProfilingActivity or SettingActivity opens
 * AddProfilingActivity to add, edit, deactivate or activate members. Each step is checked through
 * the toast or visibility it produces and through the stored customer rows, whose JsonObjects the
 * test keeps and reads after each save. The list is reloaded by pausing and resuming the activity
 * controller.
 */
package com.bravitec

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bravitec.activity.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

class FamilyTest : AppTest() {

    /**
     * Sets each listed EditText by id; fields not listed keep their text.
     */
    private fun form(a: AddProfilingActivity, vararg fields: Pair<Int, String>) =
        fields.forEach { (id, v) -> a.findViewById<EditText>(id).setText(v) }

    /**
     * Reads the latest alert's message before clicking the button, then drains the main looper so
     * the click's work has run.
     */
    private fun answer(button: Int): String {
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        val message = d.findViewById<TextView>(android.R.id.message)!!.text.toString()
        d.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return message
    }

    @Test
    fun profilesAreAddedEditedDeactivatedAndActivatedAndTheListRefreshes() {
        val parent = newCustomer("Sunil")
        val adult = newCustomer("Meena", parent = parent)
        // The minor has a 2016 birth date and no mobile, which the edit below has to handle.
        val minor = newCustomer("Kabir", parent = parent, dob = "2016-06-01", withMobile = false)
        signIn(parent)
        val controller = Robolectric.buildActivity(ProfilingActivity::class.java).setup()
        val profiles = controller.get()
        val list = profiles.findViewById<RecyclerView>(R.id.rvProfiles)
        fun names() = rows(list).map { it.text(R.id.txtUserName) }
        // Pausing and resuming makes the list load again, and n is the row count to wait for.
        fun refresh(n: Int) { controller.pause().resume(); waitFor("list") { list.adapter!!.itemCount == n } }
        waitFor("profiles") { names() == listOf("Meena Test", "Kabir Test") }

        // Add an adult: a mobile number is needed.
        click(profiles, R.id.cardAddAddress)
        val add = next(profiles, AddProfilingActivity::class.java)
        // Waits until the button shows its str_add label before filling the form.
        waitFor("genders") { text(add, R.id.btnAddProfile) == app.getString(R.string.str_add) }
        form(add, R.id.edtFirstName to "Leela", R.id.edtLastName to "Test")
        pickDate(add, R.id.edtDOB, LocalDate.of(1995, 3, 4))
        // For an adult, a missing mobile and then a 5-digit one are refused in turn before
        // anything is saved.
        click(add, R.id.btnAddProfile)
        assertEquals(app.getString(R.string.error_mobile), lastToast())
        form(add, R.id.edtMobileNumber to "12345")
        click(add, R.id.btnAddProfile)
        assertEquals(app.getString(R.string.error_valid_mobile), lastToast())
        // Builds a unique 10-digit number from the next customer id; for example, id 57 gives
        // 8000000057.
        val mobile = "8%09d".format(backend.store.nextId("customers"))
        form(add, R.id.edtMobileNumber to mobile)
        click(add, R.id.btnAddProfile)
        waitFor("added") { add.isFinishing }
        val leela = backend.store.find("customers", "mobile", mobile)
        // The new member is stored under the signed-in parent, and the date picked as 4 March 1995
        // is sent as 1995-03-04.
        assertEquals(parent["customer_id"].asString, leela["parent_id"].asString)
        assertEquals("1995-03-04", leela["dob"].asString)
        refresh(3)
        assertEquals("Leela Test", names()[2])

        // Under 18 the mobile row goes away and none is sent.
        click(profiles, R.id.cardAddAddress)
        val young = next(profiles, AddProfilingActivity::class.java)
        waitFor("genders") { text(young, R.id.btnAddProfile) == app.getString(R.string.str_add) }
        form(young, R.id.edtFirstName to "Anu", R.id.edtLastName to "Test")
        // A ten-year-old hides llMobileNumber, and saving succeeds without a mobile.
        pickDate(young, R.id.edtDOB, LocalDate.now().minusYears(10))
        assertEquals(View.GONE, young.findViewById<View>(R.id.llMobileNumber).visibility)
        click(young, R.id.btnAddProfile)
        waitFor("added") { young.isFinishing }
        refresh(4)

        // Edit the minor, who has no email.
        rows(list)[1].performClick()
        val edit = next(profiles, AddProfilingActivity::class.java)
        waitFor("edit form") { text(edit, R.id.btnAddProfile) == app.getString(R.string.str_edit) }
        // The stored 2016-06-01 is shown day first.
        assertEquals("01/06/2016", text(edit, R.id.edtDOB))
        form(edit, R.id.edtFirstName to "Kabir Raj")
        click(edit, R.id.btnAddProfile)
        waitFor("edited") { edit.isFinishing }
        // minor is the stored row itself, so it shows the save without a new lookup; its email
        // stays an empty string.
        assertEquals("Kabir Raj", minor["first_name"].asString)
        assertEquals("", minor["email"].asString)
        refresh(4)

        // Deactivate the adult after confirming, then activate again.
        rows(list)[0].performClick()
        val off = next(profiles, AddProfilingActivity::class.java)
        waitFor("edit form") { text(off, R.id.btnChangeProfileStatus) == app.getString(R.string.str_deactivate) }
        click(off, R.id.btnChangeProfileStatus)
        // Answering no keeps status A. Only a positive answer stores D and closes the form.
        assertEquals(app.getString(R.string.dialogMessageDeactivateAccount), answer(AlertDialog.BUTTON_NEGATIVE))
        assertEquals("A", adult["status"].asString)
        click(off, R.id.btnChangeProfileStatus)
        answer(AlertDialog.BUTTON_POSITIVE)
        waitFor("deactivated") { off.isFinishing }
        assertEquals("D", adult["status"].asString)
        refresh(4)
        // After a refresh, the deactivated member's row reads str_deactivate, and its form then
        // offers str_activate.
        waitFor("shown") { rows(list)[0].text(R.id.txtProfileStatus) == app.getString(R.string.str_deactivate) }
        rows(list)[0].performClick()
        val on = next(profiles, AddProfilingActivity::class.java)
        waitFor("edit form") { text(on, R.id.btnChangeProfileStatus) == app.getString(R.string.str_activate) }
        click(on, R.id.btnChangeProfileStatus)
        assertEquals(app.getString(R.string.dialogMessageActivateAccount), answer(AlertDialog.BUTTON_POSITIVE))
        waitFor("activated") { on.isFinishing }
        assertEquals("A", adult["status"].asString)
    }

    @Test
    fun theFormsOpenedFromSettingsWorkAndAskForNamesAndBirthDate() {
        val parent = newCustomer("Gita")
        newCustomer("Uma", parent = parent)
        signIn(parent)
        val settings = launch(SettingActivity::class.java)
        val list = settings.findViewById<RecyclerView>(R.id.rvProfiles)
        waitFor("profiles") { list.adapter!!.itemCount == 1 }
        rows(list)[0].performClick()
        val edit = next(settings, AddProfilingActivity::class.java)
        waitFor("edit form") { text(edit, R.id.btnChangeProfileStatus) == app.getString(R.string.str_deactivate) }
        // The settings screen starts a second AddProfilingActivity while the edit form is still
        // open.
        click(settings, R.id.txtAddProfile)
        val add = next(settings, AddProfilingActivity::class.java)
        waitFor("genders") { text(add, R.id.btnAddProfile) == app.getString(R.string.str_add) }
        // The checks run in the order first name, last name, email, birth date, each toast naming
        // the first field that fails. Clearing the invalid email lets the check move on.
        click(add, R.id.btnAddProfile)
        assertEquals(app.getString(R.string.error_first_name), lastToast())
        form(add, R.id.edtFirstName to "Om")
        click(add, R.id.btnAddProfile)
        assertEquals(app.getString(R.string.error_last_name), lastToast())
        form(add, R.id.edtLastName to "Test", R.id.edtEmail to "om@", R.id.edtMobileNumber to "9000000001")
        click(add, R.id.btnAddProfile)
        assertEquals(app.getString(R.string.error_valid_email), lastToast())
        form(add, R.id.edtEmail to "")
        click(add, R.id.btnAddProfile)
        assertEquals(app.getString(R.string.error_select_dob), lastToast())
        // Without a birth date nothing is saved and the form stays open.
        assertFalse(add.isFinishing)
    }
}
