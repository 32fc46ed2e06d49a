/*
 * Robolectric tests of the settings screen, the language switch and the edit-profile form, each
 * run against the backend that AppTest exposes as backend. Each test signs in a customer with
 * signIn and launches a screen. It then polls with waitFor until view-model or network work has
 * landed, drives views by id, and checks the UI, the server's store rows and the Paper book.
 * recordRequests swaps the application's ApiService for one built on a recording OkHttp client, so
 * it sees only requests made after it is called; the language test calls it after each tap, before
 * the restarted main screen sends its first call.
 */
package com.bravitec

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.bravitec.activity.*
import com.bravitec.model.response.ProfilingList
import com.bravitec.model.response.SocialMediaModel
import com.bravitec.model.response.UserModel
import com.bravitec.retrofit.ApiService
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import io.paperdb.Paper
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/** The requests the app sends from now on: its service is rebuilt on a client that records them. */
fun AppTest.recordRequests(): List<Request> {
    // A CopyOnWriteArrayList lets the test read the list while the interceptor appends to it from
    // whichever thread runs the call, without a ConcurrentModificationException.
    val seen = CopyOnWriteArrayList<Request>()
    (app as BraviTecApp).reponseFromApi = Retrofit.Builder().baseUrl(app.getString(R.string.base_url))
        .client(OkHttpClient.Builder().addInterceptor { seen.add(it.request()); it.proceed(it.request()) }.build())
        .addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build().create(ApiService::class.java)
    // The list stays live and keeps growing as requests go out, which is why callers poll it with
    // waitFor instead of reading it once.
    return seen
}

class SettingsTest : AppTest() {
    /**
     * Signs in, opens SettingActivity and waits until the redeem view model holds wallet data, so
     * checks on the earnings text see loaded values rather than the layout's defaults.
     */
    private fun settings(mobile: String): SettingActivity {
        signIn(mobile)
        val s = launch(SettingActivity::class.java)
        waitFor("wallet") { s.redeemPointViewModel!!.walletData.value != null }
        return s
    }

    private fun edit(s: Activity, id: Int, value: String) = s.findViewById<EditText>(id).setText(value)

    @Test
    fun settingsShowsTheUserAndTheFamilyAndOpensEachEntry() {
        // The name, address, earnings of 500 and two family profiles checked below are whatever
        // the backend's store holds for this number.
        val s = settings("9876543210")
        assertEquals("Ravi Shah", text(s, R.id.txtNavUserName))
        assertEquals("Ahmedabad, 380015", text(s, R.id.txtNavAddress))
        assertEquals("500", text(s, R.id.txtTotalEarning))
        // The family list loads apart from the wallet, so the test waits for arrProfiling to reach
        // two entries before touching its RecyclerView.
        waitFor("profiles") { s.arrProfiling.size == 2 }
        val rows = s.findViewById<RecyclerView>(R.id.rvProfiles)
        // One pass of the looper lets the RecyclerView lay out its children; without it
        // getChildAt(1) can still be null.
        idleFor(100)
        // Tapping the second row opens AddProfilingActivity with that profile parcelled as "model"
        // and its id, here "3", as "customerId".
        rows.getChildAt(1).performClick()
        val edit = next(s, AddProfilingActivity::class.java)
        assertEquals("Aarav", edit.intent.getParcelableExtra<ProfilingList>("model")!!.firstName)
        assertEquals("3", edit.intent.getStringExtra("customerId"))
        // Each view is tapped in turn and next() must find the paired activity as the next one
        // started, so a tap that opens the wrong screen fails here.
        for ((id, type) in mapOf(R.id.txtAddProfile to AddProfilingActivity::class.java, R.id.cardProfiling to ProfilingActivity::class.java,
                R.id.cardMyAddress to ManageAddressActivity::class.java, R.id.cardTransferPoint to TransferPointActivity::class.java,
                R.id.txtEditProfile to EditProfileActivity::class.java)) {
            click(s, id)
            next(s, type)
        }

        // A second account on the same JVM: for this number the family card is hidden and no
        // profiles load.
        val child = settings("9876500001")
        assertEquals(View.GONE, child.findViewById<View>(R.id.cardProfiling).visibility)
        assertEquals(0, child.arrProfiling.size)
    }

    @Test
    fun aLanguageRestartsTheAppInItAndGoesWithTheNextRequest() {
        // The social-media links are put in Paper first, as the sign-in screen would have left
        // them, so screens that read them find them.
        Paper.book().write("socialMedia", Gson().fromJson(backend.store.seed["socialMedia"], SocialMediaModel::class.java))
        // Each pair is the row tapped in the language dialog and the locale code it must yield;
        // English comes last, so the loop ends with the app back in English.
        for ((row, code) in listOf(1 to "hi", 2 to "gu", 0 to "en")) {
            val s = settings("9876543210")
            click(s, R.id.edtLanguage)
            val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvLanguage)
            idleFor(100)
            list.getChildAt(row).performClick()
            // Picking a language finishes the settings screen and starts MainActivity anew, which
            // is where the chosen locale takes effect.
            assertTrue(s.isFinishing)
            // Recording starts only after the tap, so seen[0] is the first request of the
            // restarted main screen, not one the settings screen sent.
            val seen = recordRequests()
            val main = next(s, MainActivity::class.java)
            assertEquals(code, main.resources.configuration.locales[0].language)
            // Each language's own name must read the same under every locale, e.g. row 2 gives the
            // Gujarati name even after switching to Hindi.
            assertEquals(listOf("English", "हिंदी", "ગુજરાતી")[row], main.getString(listOf(R.string.language_1, R.string.language_2, R.string.language_3)[row]))
            waitFor("request") { seen.isNotEmpty() }
            // The Language header carries the same code as the locale, e.g. "gu" after row 2.
            assertEquals(code, seen[0].header("Language"))
            // The login screen's two links sit on whole words in every language.
            val terms = main.getString(R.string.str_terms_and_condition)
            // Spaces must sit at indices 14, 33 and 35, and index 50 must not be a letter; the
            // string itself is the failure message, so a mismatch prints it.
            assertTrue(terms, terms.length >= 50 && terms[14] == ' ' && terms[33] == ' ' && terms[35] == ' ' && !terms[50].isLetter())
            assertEquals(mapOf("en" to "Settings", "hi" to "सेटिंग्स", "gu" to "સેટિંગ્સ")[code], main.getString(R.string.str_title_setting))
        }
    }

    @Test
    fun editProfileSavesChangesAndAPhoto() {
        // signIn returns the stored UserModel; its gender id is used below to find the label the
        // form should show.
        val user = signIn("9123456780")
        val e = launch(EditProfileActivity::class.java)
        assertEquals("Nisha", text(e, R.id.edtFirstName))
        assertEquals("9123456780", text(e, R.id.edtMobileNumber))
        // The form shows the birth date day/month/year, while the store keeps it year-month-day,
        // as the check after saving pairs 05/11/1992 with 1992-11-05.
        assertEquals("05/11/1992", text(e, R.id.edtDOB))
        // The gender text is filled only once the gender list has reached the spinner's adapter.
        waitFor("genders") { e.findViewById<android.widget.Spinner>(R.id.spinnerGender).adapter != null }
        // The expected label comes from the store's genders table by para_id, so the check follows
        // the data rather than a fixed word.
        assertEquals(backend.store.find("genders", "para_id", user.gender.toString())!!["para_value"].asString, text(e, R.id.edtGender))

        // Rows are first name, last name, email and the toast expected; an empty email passes, as
        // the later test shows, so only a malformed one such as "nisha@" draws the email message.
        for ((first, last, mail, msg) in listOf(listOf("", "M", "", "Please enter first name"), listOf("N", "", "", "Please enter last name"),
                listOf("N", "M", "nisha@", "Please enter a valid email address"))) {
            edit(e, R.id.edtFirstName, first); edit(e, R.id.edtLastName, last); edit(e, R.id.edtEmail, mail)
            click(e, R.id.btnAddProfile)
            assertEquals(msg, lastToast())
        }

        edit(e, R.id.edtFirstName, "Nishi"); edit(e, R.id.edtLastName, "Mehta"); edit(e, R.id.edtEmail, "nishi@example.com")
        // The gallery row of the picture dialog starts a pick-for-result; the test answers it with
        // a file URI to three bytes in the cache directory, and the save must then yield a
        // non-empty image URL.
        click(e, R.id.imgUserProfile)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.llImageGallery).performClick()
        val pick = shadowOf(e).nextStartedActivityForResult
        val photo = File(app.cacheDir, "me.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(e).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        click(e, R.id.btnAddProfile)
        // The screen closes itself only after the save call has returned, so finishing marks the
        // server write as done.
        waitFor("saved") { e.isFinishing }
        // Row 4 of the store is the customer signed in above, read back to see what the server
        // saved.
        val row = backend.store.customer("4")
        assertEquals("Nishi", row["first_name"].asString)
        assertEquals("nishi@example.com", row["email"].asString)
        assertEquals("1992-11-05", row["dob"].asString)
        val stored = Paper.book().read<UserModel>("user")!!
        assertEquals("Nishi", stored.firstName)
        // Paper's user copy must carry the same image URL the server stored, not the local file.
        assertEquals(row["profile_image_url"].asString, stored.profileImageUrl)
        assertTrue(stored.profileImageUrl!!.isNotEmpty())
    }

    @Test
    fun aUserWithoutAnEmailOrBirthDateSavesAProfileEdit() {
        // newCustomer always writes an empty email, and dob "" leaves the birth date empty too.
        val c = newCustomer("Kiran", dob = "")
        signIn(c)
        val e = launch(EditProfileActivity::class.java)
        assertEquals("", text(e, R.id.edtEmail))
        assertEquals("", text(e, R.id.edtDOB))
        edit(e, R.id.edtFirstName, "Kiranbhai")
        click(e, R.id.btnAddProfile)
        waitFor("saved") { e.isFinishing }
        // c is the very object newCustomer added to the customers table, so the server's write
        // shows through it without a new lookup.
        assertEquals("Kiranbhai", c["first_name"].asString)
        assertEquals("", c["email"].asString)
        assertEquals("", c["dob"].asString)
    }
}
