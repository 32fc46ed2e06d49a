/*
 * Drives the map screens under Robolectric. Each test signs in or seeds the backend store or
 * Paper, launches an activity, and waits in map() until the map fragment has a map. It then checks
 * the camera, the markers and the form fields the screen fills from the map. markers() turns every
 * marker into one "title lat,lng" string, so a whole marker list compares in one assertion. The
 * last test checks the sell screen's tab strip and pager, which has no map.
 */
package com.bravitec

import android.app.Activity
import android.content.Intent
import android.widget.AutoCompleteTextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bravitec.activity.*
import com.bravitec.fragment.SellRecycleFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonParser
import com.ogaclejapan.smarttablayout.SmartTabLayout
import io.paperdb.Paper
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import play.ShadowSupportMapFragment

class MapTest : AppTest() {
    /** The map stand-in behind the map fragment [id] of [a], once onMapReady has run. */
    private fun map(a: FragmentActivity, id: Int): ShadowSupportMapFragment {
        val s = Shadow.extract<ShadowSupportMapFragment>(a.supportFragmentManager.findFragmentById(id))
        // Polls until onMapReady has handed a map to the shadow; reading s.map before that would
        // give null.
        waitFor("the map") { s.map != null }
        return s
    }

    /**
     * Joins title and position with a space and the coordinates with a comma, e.g. a marker titled
     * Home at 23.03, 72.56 becomes "Home 23.03,72.56". The list keeps the order in which the
     * screen added the markers.
     */
    private fun markers(s: ShadowSupportMapFragment) = s.fake.markers.map { "${it.title} ${it.position.latitude},${it.position.longitude}" }

    @Test
    fun theCameraCentreFillsTheAddressAndASearchedPlaceMovesTheCamera() {
        signIn("9876543210")
        // Written before launch, so the value is already in Paper when the activity is created
        // inside launch.
        Paper.book().write("myKey1", "local-maps-key")
        val a = launch(SelectAddressActivity::class.java)
        val s = map(a, R.id.map)
        assertEquals(true, s.map.isMyLocationEnabled)
        assertTrue(s.map.uiSettings.isZoomControlsEnabled && s.map.uiSettings.isScrollGesturesEnabled)
        // A camera move takes the place of a pan gesture; the test expects the new centre to be
        // turned into the address fields below.
        s.map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(23.034, 72.559), 16f)) // the user pans to Navrangpura
        waitFor("the address") { text(a, R.id.edtCity) == "Ahmedabad" }
        assertEquals(listOf("Sunrise Tower, CG Road", "Gujarat", "380009"), listOf(text(a, R.id.edtAddressLine1), text(a, R.id.edtState), text(a, R.id.edtPinCode)))

        val search = a.findViewById<AutoCompleteTextView>(R.id.edttxtMapSearch)
        search.setText("Shivajinagar")
        // Typing into the search clears the city at once, before any suggestion arrives.
        assertEquals("", text(a, R.id.edtCity))
        waitFor("suggestions") { search.adapter.count == 1 }
        // Calls the listener directly with null parent and view, because no dropdown is laid out;
        // position 0 is the single suggestion waited for above.
        search.onItemClickListener.onItemClick(null, null, 0, 0)
        waitFor("the place") { text(a, R.id.edtCity) == "Pune" }
        // LatLng equality compares exact doubles, so the camera must sit exactly on the chosen
        // place's coordinates.
        assertEquals(LatLng(18.5236, 73.8407), s.map.cameraPosition.target)
        assertEquals("411004", text(a, R.id.edtPinCode))
    }

    @Test
    fun trackDriverMarksTheDriverAndThePickupAddress() {
        signIn("9876543210")
        // The id 900 is the appointment_id passed in the intent below; the address coordinates
        // become the second marker.
        backend.store.table("appointments").add(JsonParser.parseString("""{"id":900,"appointment_id":900,"customer_id":"1","driver_id":11,
            "address":{"address_title":"Home","address_line_1":"12 CG Road","latitude":23.03,"longitude":72.56}}""").asJsonObject)
        val a = launch(TrackDriverActivity::class.java, Intent(app, TrackDriverActivity::class.java).putExtra("appointment_id", 900L))
        val s = map(a, R.id.mapTrackDriver)
        // The driver's marker comes first, and the camera centres on the driver rather than on the
        // pickup address.
        waitFor("the markers") { s.fake.markers.size == 2 }
        assertEquals(listOf("Mahesh Solanki 23.0301,72.5552", "Home 23.03,72.56"), markers(s))
        assertEquals(LatLng(23.0301, 72.5552), s.map.cameraPosition.target)
    }

    @Test
    fun aFranchiseChosenFromTheListIsMarked() {
        signIn("9876543210")
        val list = launch(SelectFranchiseActivity::class.java)
        val rv = list.findViewById<RecyclerView>(R.id.rvFranchise)
        waitFor("franchises") { rv.adapter!!.itemCount > 0 }
        // Without a measure and layout the RecyclerView has no child views,
        // findViewHolderForAdapterPosition(0) returns null and the !! throws.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 5000)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val s = map(next(list, TrackFranchiseActivity::class.java), R.id.mapTrackFranchise)
        assertEquals(listOf("Kiran Patel 23.0365,72.5611"), markers(s))
        // Besides the marker, the franchise screen is expected to zoom to exactly 15.
        assertEquals(15f, s.map.cameraPosition.zoom)
    }

    @Test
    fun finalizeCollectionMarksTheStoredPlaceAndItsDialogLeadsHome() {
        signIn("9876543210")
        // Both coordinates are stored as strings; the marker and camera are expected to read them
        // back as the same numbers.
        Paper.book().write("lat", "21.1925"); Paper.book().write("lng", "72.7929")
        val a = launch(FinalizeCollectionRequestActivity::class.java)
        val s = map(a, R.id.mapFinalizeCollection)
        assertEquals(listOf("Current Location 21.1925,72.7929"), markers(s))
        assertEquals(LatLng(21.1925, 72.7929), s.map.cameraPosition.target)
        click(a, R.id.btnCreateCollection)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<android.view.View>(R.id.btnReturnToHome).performClick()
        assertFalse(dialog.isShowing)
        val home = shadowOf(a).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        // Masks the intent's flags down to NEW_TASK and CLEAR_TASK, so extra flags don't fail the
        // check but both of these must be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, home.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    @Test
    fun sellRecyclableShowsFivePagesUnderItsTabStrip() {
        val a = launch(SellRecyclableActivity::class.java)
        val pager = a.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pagerSellRecyclable)
        // Index 2 is the third tab, so a click on it should move the pager to item 2.
        val tab = a.findViewById<SmartTabLayout>(R.id.tabSellRecyclable).getTabAt(2)
        assertEquals(5, pager.adapter!!.count)
        tab.performClick()
        waitFor("page 3") { pager.currentItem == 2 }
        // The pager can keep several SellRecycleFragment pages alive, so the page is matched by
        // the tab's label; the tab view is cast to TextView to read it.
        val page = a.supportFragmentManager.fragments.filterIsInstance<SellRecycleFragment>().first { it.strName == (tab as android.widget.TextView).text.toString() }
        assertEquals(page.strName, page.mBinder.txtTitle.text.toString())
    }
}
