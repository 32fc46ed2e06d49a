/*
 * Tests of the sign-in flow, from mobile number through OTP to the profile form, the first address
 * and the main screen, plus the login screen's legal links and an expired session. Each step types
 * into views and taps, then waits until the app has started its next activity or written to Paper.
 * next() takes that started intent and launches it, so the flow goes on in the real next screen.
 * Codes come from backend.lastOtp, and checks read the Paper keys token, customerId, isParent,
 * updateProfile and user, along with rows in backend.store.
 */
package com.bravitec

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.bravitec.activity.AddProfileActivity
import com.bravitec.activity.LoginActivity
import com.bravitec.activity.MainActivity
import com.bravitec.activity.MediaViewActivity
import com.bravitec.activity.OtpActivity
import com.bravitec.activity.SelectAccountActivity
import com.bravitec.activity.SelectAddressActivity
import com.bravitec.model.response.SocialMediaModel
import com.bravitec.model.response.UserModel
import com.google.gson.Gson
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Calendar

class SignInTest : AppTest() {
    private fun type(a: Activity, id: Int, s: String) = a.findViewById<EditText>(id).setText(s)

    /**
     * The toast record is reset first, so lastToast() can only return a toast raised by action;
     * the wait covers toasts that follow a network reply.
     */
    private fun toastAfter(action: () -> Unit): String {
        ShadowToast.reset()
        action()
        waitFor("a toast") { lastToast() != null }
        return lastToast()!!
    }

    /** Login with [mobile] up to the screen that comes next. */
    private fun login(mobile: String): LoginActivity {
        val login = launch(LoginActivity::class.java)
        type(login, R.id.edtPhoneNumber, mobile)
        click(login, R.id.btnLogin)
        // peekNextStartedActivity leaves the intent in place, so the caller can still pass the
        // login screen to next() to see which screen it chose.
        waitFor("the login answer") { shadowOf(login).peekNextStartedActivity() != null }
        return login
    }

    private fun verify(otp: OtpActivity, code: String) {
        type(otp, R.id.edtOtp, code)
        click(otp, R.id.btnVerify)
    }

    /**
     * Finds the customer row for a mobile in the server's store; callers read its columns with
     * get.
     */
    private fun row(mobile: String) = backend.store.find("customers", "mobile", mobile)

    @Test
    fun aNewNumberSignsInWithTheCodeFromTheOutboxAndGoesToTheProfileForm() {
        val login = launch(LoginActivity::class.java)
        // An empty number draws error_mobile and a nine-digit one error_valid_mobile; only the
        // ten-digit number below goes through.
        assertEquals(app.getString(R.string.error_mobile), toastAfter { click(login, R.id.btnLogin) })
        type(login, R.id.edtPhoneNumber, "987654321")
        assertEquals(app.getString(R.string.error_valid_mobile), toastAfter { click(login, R.id.btnLogin) })
        type(login, R.id.edtPhoneNumber, "9000000101")
        click(login, R.id.btnLogin)
        waitFor("the login answer") { shadowOf(login).peekNextStartedActivity() != null }
        // The first code is kept so the wrong guess below can differ from it.
        val first = backend.lastOtp("9000000101")
        val otp = next(login, OtpActivity::class.java)
        // A new number reaches the OTP screen with is_verify "0"; a profile picked by a parent
        // gets "1", as the next test shows.
        assertEquals("0", otp.intent.getStringExtra("is_verify"))
        assertEquals(app.getString(R.string.error_otp), toastAfter { click(otp, R.id.btnVerify) })
        assertEquals(app.getString(R.string.error_valid_otp), toastAfter { verify(otp, "123") })
        // The wrong code is chosen to differ from the real one: 4321 when the outbox held 1234,
        // otherwise 1234, so the refusal is certain.
        assertEquals("Invalid OTP, please try again", toastAfter { verify(otp, if (first == "1234") "4321" else "1234") })
        // Resending makes a new code, which is read afresh below instead of reusing first.
        assertEquals("OTP sent again to 9000000101", toastAfter { click(otp, R.id.txtResend) })
        val code = backend.lastOtp("9000000101")
        verify(otp, code)
        // Reading with a default of "" keeps the poll from failing before the token key exists.
        waitFor("the session") { Paper.book().read<String>("token", "")!!.isNotEmpty() }
        assertEquals(row("9000000101")["customer_id"].asString, Paper.book().read<String>("customerId"))
        // A new number signs in as a parent (isParent 1) with no profile yet (updateProfile 0),
        // which leads to AddProfileActivity.
        assertEquals(1, Paper.book().read<Int>("isParent"))
        assertEquals(0, Paper.book().read<Int>("updateProfile"))
        assertEquals("9000000101", Paper.book().read<UserModel>("user")!!.mobile)
        assertTrue(login.isFinishing)
        next(otp, AddProfileActivity::class.java)
        // Sending the same code again is refused, so a code that opened a session cannot be used
        // twice.
        assertEquals("Invalid OTP, please try again", toastAfter { verify(otp, code) })
    }

    @Test
    fun aParentChoosesTheProfileToSignInAsAndAKnownUserOpensTheMainScreen() {
        val login = login("9876543210")
        val select = next(login, SelectAccountActivity::class.java)
        val list = select.findViewById<RecyclerView>(R.id.rvProfiles)
        waitFor("the profiles") { list.adapter!!.itemCount == 3 }
        // Measuring and laying the list out creates view holders; without it
        // findViewHolderForAdapterPosition(2) returns null.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // The pick writes customerId and isParent 0 before the OTP screen opens, so the session
        // that follows belongs to the picked profile, not the parent.
        assertEquals("3", Paper.book().read<String>("customerId"))
        assertEquals(0, Paper.book().read<Int>("isParent"))
        val otp = next(select, OtpActivity::class.java)
        assertEquals("1", otp.intent.getStringExtra("is_verify"))
        // The code goes to the parent's number, yet the stored user afterwards is the picked
        // profile with updateProfile 1, so the main screen opens.
        verify(otp, backend.lastOtp("9876543210"))
        waitFor("the session") { Paper.book().read<String>("token", "")!!.isNotEmpty() }
        assertEquals("Aarav", Paper.book().read<UserModel>("user")!!.firstName)
        assertEquals(1, Paper.book().read<Int>("updateProfile"))
        next(otp, MainActivity::class.java)
    }

    @Test
    fun theTermsAndPrivacyLinksOpenTheLinksOfTheSocialMediaCall() {
        shadowOf(app).denyPermissions(android.Manifest.permission.CAMERA) // location alone is granted
        // Only onCreate runs here, so the spans exist before the screen has fetched the links.
        val screen = org.robolectric.Robolectric.buildActivity(LoginActivity::class.java).create()
        val login = screen.get()
        val text = login.findViewById<android.widget.TextView>(R.id.txtTermsCondition)
        // The two clickable spans, in text order: terms first, then privacy.
        val spans = (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java)
        shadowOf(login).nextStartedActivity // the request for the camera
        spans[0].onClick(text) // before the links have arrived: nothing opens
        assertNull(shadowOf(login).nextStartedActivity)
        // Starting and resuming the screen makes it fetch the links, which land in Paper under
        // socialMedia.
        screen.start().resume().visible()
        waitFor("the social links") { Paper.book().contains("socialMedia") }
        spans[0].onClick(text)
        val terms = shadowOf(login).nextStartedActivity
        // A link opens in MediaViewActivity, with the URL passed as the "link" extra.
        assertEquals(MediaViewActivity::class.java.name, terms.component!!.className)
        assertEquals("https://example.com/terms", terms.getStringExtra("link"))
        spans[1].onClick(text)
        assertEquals("https://example.com/privacy", shadowOf(login).nextStartedActivity.getStringExtra("link"))
    }

    @Test
    fun aNewUserFillsTheProfileWithAPhotoAndGoesOnToTheFirstAddress() {
        val otp = next(login("9000000202"), OtpActivity::class.java)
        verify(otp, backend.lastOtp("9000000202"))
        // Waits for the OTP screen to start its next activity after the code is accepted.
        waitFor("the session") { shadowOf(otp).peekNextStartedActivity() != null }
        val form = next(otp, AddProfileActivity::class.java)
        val spinner = form.findViewById<Spinner>(R.id.spinnerGender)
        // The form is filled only after all three genders have reached the spinner.
        waitFor("the genders") { spinner.adapter != null && spinner.adapter.count == 3 }
        // Each save is refused with the next message until that field is set: first name, last
        // name, a valid email, then the birth date.
        assertEquals(app.getString(R.string.error_first_name), toastAfter { click(form, R.id.btnAddProfile) })
        type(form, R.id.edtFirstName, "Kiran")
        assertEquals(app.getString(R.string.error_last_name), toastAfter { click(form, R.id.btnAddProfile) })
        type(form, R.id.edtLastName, "Patel")
        type(form, R.id.edtEmail, "kiran@")
        assertEquals(app.getString(R.string.error_valid_email), toastAfter { click(form, R.id.btnAddProfile) })
        type(form, R.id.edtEmail, "kiran@example.com")
        assertEquals(app.getString(R.string.error_select_dob), toastAfter { click(form, R.id.btnAddProfile) })
        click(form, R.id.edtDOB)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The picker's latest allowed date must lie within three days (3 × 86,400,000 ms) of today
        // less 18 years.
        val eighteen = Calendar.getInstance().apply { add(Calendar.YEAR, -18) }.timeInMillis
        assertTrue(Math.abs(picker.datePicker.maxDate - eighteen) < 3 * 86_400_000L)
        // Picker months count from zero, so month 5 here is stored as 1995-06-09.
        picker.updateDate(1995, 5, 9)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Position 1 shows Female in the form and is stored as gender 2.
        spinner.setSelection(1)
        idleFor(100)
        assertEquals("Female", text(form, R.id.edtGender))
        click(form, R.id.imgUserProfile)
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.llImageGallery).performClick()
        // The gallery pick is an ACTION_GET_CONTENT intent; its result is then delivered to the
        // pending request with a five-byte file's URI.
        val ask = shadowOf(form).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(form).nextStartedActivity.action)
        val photo = File(app.cacheDir, "me.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4, 5)) }
        shadowOf(form).receiveResult(ask.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        click(form, R.id.btnAddProfile)
        waitFor("the saved profile") { shadowOf(form).peekNextStartedActivity() != null }
        // The saved row shows the name, the converted date, gender 2, is_profile_updated 1 and an
        // image URL that Paper's user copy must match.
        val c = row("9000000202")
        assertEquals("Kiran", c["first_name"].asString)
        assertEquals("1995-06-09", c["dob"].asString)
        assertEquals(2, c["gender"].asInt)
        assertEquals(1, c["is_profile_updated"].asInt)
        assertTrue(c["profile_image_url"].asString.isNotEmpty())
        assertEquals(c["profile_image_url"].asString, Paper.book().read<UserModel>("user")!!.profileImageUrl)
        assertEquals(1, Paper.book().read<Int>("updateProfile"))
        // A filled profile goes on to choosing the first address.
        next(form, SelectAddressActivity::class.java)
    }

    @Test
    fun theFirstAddressTakesThePickedPlacesCoordinatesAndUpdatesTheUsersCity() {
        signIn("9123456780")
        Paper.book().write("socialMedia", Gson().fromJson(backend.store.seed["socialMedia"], SocialMediaModel::class.java))
        // myKey1 is given the same value the splash screen is shown storing there.
        Paper.book().write("myKey1", "local-maps-key")
        val screen = launch(SelectAddressActivity::class.java)
        // Skip is hidden for this user; the skip test sets isSkipAddress to 1 to show it.
        assertEquals(android.view.View.GONE, screen.findViewById<android.view.View>(R.id.btnSkip).visibility)
        val search = screen.findViewById<AutoCompleteTextView>(R.id.edttxtMapSearch)
        // Focus comes first so that typing makes the field filter; the suggestions arrive later,
        // hence the wait.
        search.requestFocus()
        search.setText("Navrang")
        waitFor("the suggestions") { search.adapter.count > 0 }
        assertTrue(search.adapter.getItem(0).toString().contains("Navrangpura"))
        // Choosing a suggestion is played by setting its text and calling the item listener with
        // position 0, as a tap would.
        search.setText(search.adapter.getItem(0).toString())
        search.onItemClickListener.onItemClick(null, null, 0, 0)
        // latitudeFinal is private, so it is read by reflection; it is the string "0.0" until the
        // place details arrive.
        val lat = SelectAddressActivity::class.java.getDeclaredField("latitudeFinal").apply { isAccessible = true }
        waitFor("the place details") { lat.get(screen) != "0.0" }
        type(screen, R.id.edtAddressLine1, "")
        assertEquals(app.getString(R.string.error_address_line1), toastAfter { click(screen, R.id.btnAddAddress) })
        type(screen, R.id.edtAddressLine1, "12, Sunrise Tower, CG Road")
        type(screen, R.id.edtCity, "Ahmedabad")
        type(screen, R.id.edtPinCode, "380009")
        click(screen, R.id.imgAddressOffice)
        // createdFromResId tells which drawable each icon shows: after choosing office, office is
        // blue and home grey.
        val icon = { id: Int -> shadowOf(screen.findViewById<ImageView>(id).drawable).createdFromResId }
        assertEquals(R.drawable.ic_address_office_blue, icon(R.id.imgAddressOffice))
        assertEquals(R.drawable.ic_address_home_grey, icon(R.id.imgAddressHome))
        click(screen, R.id.btnAddAddress)
        waitFor("the saved address") { shadowOf(screen).peekNextStartedActivity() != null }
        // The newest address row of customer 4 is the one just saved.
        val a = backend.store.table("addresses").last { it["customer_id"].asString == "4" }
        assertEquals("4002", a["address_type"].asString)
        // The stored latitude must be within 0.001 of 23.0339, the picked place's, not a value
        // typed by the test.
        assertEquals(23.0339, a["latitude"].asDouble, 1e-3)
        // Saving the first address also updates the customer's pincode on the server and the city
        // in Paper's user.
        assertEquals("380009", row("9123456780")["pincode"].asString)
        assertEquals("Ahmedabad", Paper.book().read<UserModel>("user")!!.city)
        next(screen, MainActivity::class.java)
    }

    @Test
    fun skipShowsOnlyWhenTheUserMaySkipAndOpensTheMainScreen() {
        val user = signIn("9123456780")
        Paper.book().write("socialMedia", Gson().fromJson(backend.store.seed["socialMedia"], SocialMediaModel::class.java))
        // The change is written back to Paper because the screen reads the user from there to
        // decide whether Skip shows.
        user.isSkipAddress = 1
        Paper.book().write("user", user)
        val screen = launch(SelectAddressActivity::class.java)
        click(screen, R.id.btnSkip)
        next(screen, MainActivity::class.java)
    }

    @Test
    fun aStaleSessionShowsTheServersMessageLogsOutAndOpensLoginOnce() {
        signIn("9123456780")
        Paper.book().write("socialMedia", Gson().fromJson(backend.store.seed["socialMedia"], SocialMediaModel::class.java))
        // A token the server does not know makes the main screen's calls fail as an expired
        // session.
        Paper.book().write("token", "stale")
        val main = launch(MainActivity::class.java)
        waitFor("the logout") { !Paper.book().contains("token") }
        // Extra time lets any further failing calls finish, so a second login screen would be
        // caught below.
        idleFor(1000)
        // The sequence drains both the activity's and the application's started-activity queues
        // until both are empty; exactly one LoginActivity must be in them.
        val started = generateSequence { shadowOf(main).nextStartedActivity ?: shadowOf(app).nextStartedActivity }.toList()
        assertEquals(listOf(LoginActivity::class.java.name), started.map { it.component!!.className })
        assertEquals("Session expired, please log in again", lastToast())
        // Logging out removes the stored user along with the token.
        assertNull(Paper.book().read<UserModel>("user"))
    }
}
