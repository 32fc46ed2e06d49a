/*
 * Tests the order history screen, whose two pager tabs are CompletedOrderFragment and
 * RejectedOrderFragment. Before each test the appointments table is emptied and four pickups are
 * booked. history() then waits until the profile list has two entries and the tabs hold two and
 * one rows. filterByMeera() picks a profile in the filter activity and hands the result back. The
 * tests cover opening a summary, per-tab filter tags, filters cleared when the screen closes, date
 * tags and date validation.
 */
package com.bravitec

import android.view.View
import com.bravitec.activity.OrderHistoryActivity
import com.bravitec.activity.OrderHistoryFilterActivity
import com.bravitec.activity.OrderSummaryActivity
import com.bravitec.fragment.CompletedOrderFragment
import com.bravitec.fragment.RejectedOrderFragment
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

class OrderHistoryTest : PickupTest() {
    @Before
    fun pickups() {
        backend.store.table("appointments").clear()
        signIn("9876543210")
        // Four bookings, one under a second mobile number; the tabs are expected to hold two and
        // one of them, so one booking shows in neither.
        book(status = 5004); book(mobile = "9876500001", status = 5004); book(status = 5002); book()
    }

    /**
     * Waits on all three lists, because they load separately and later steps index into each of
     * them.
     */
    private fun history(): OrderHistoryActivity = launch(OrderHistoryActivity::class.java).also { h ->
        waitFor { h.arrProfiling1.size == 2 && count(completed(h), R.id.rvOrderHistory) == 2 && count(rejected(h), R.id.rvOrderHistory) == 1 }
    }

    /**
     * view!! throws if the fragment has no view yet, so these are only called after history() has
     * waited.
     */
    private fun completed(h: OrderHistoryActivity) = h.supportFragmentManager.fragments.first { it is CompletedOrderFragment }.view!!
    private fun rejected(h: OrderHistoryActivity) = h.supportFragmentManager.fragments.first { it is RejectedOrderFragment }.view!!

    /** Filters the tab shown by Meera's profile. */
    private fun filterByMeera(h: OrderHistoryActivity) {
        shadowOf(h).clickMenuItem(R.id.action_filter)
        val filter = next(h, OrderHistoryFilterActivity::class.java)
        click(filter, R.id.edtProfile)
        // Looks the profile up by first name, so the pick does not depend on the order of the
        // profile list.
        pickInDialog(R.id.rvProfile, h.arrProfiling1.indexOfFirst { it.firstName == "Meera" })
        click(filter, R.id.btnApply)
        // Delivers the filter's result to h as the system would on finish; the idle gives the
        // reload time to start.
        returnResult(filter, h)
        idleFor(250)
    }

    @Test
    fun twoTabsListCompletedAndRejectedPickupsAndOpenTheirSummary() {
        val h = history()
        val ids = backend.store.table("appointments").map { it["id"].asLong }
        // ids are in insertion order: the completed tab is expected to show the second booking
        // first, and the rejected tab the third.
        for ((tab, isFrom, id) in listOf(Triple(completed(h), "c", ids[1]), Triple(rejected(h), "r", ids[2]))) {
            assertEquals("Order #$id", rowText(tab, R.id.rvOrderHistory, 0, R.id.txtOrderId))
            row(tab, R.id.rvOrderHistory, 0).performClick()
            val summary = next(h, OrderSummaryActivity::class.java).intent
            assertEquals(isFrom, summary.getStringExtra("isFrom"))
            assertEquals(id, summary.getLongExtra("appointment_id", 0))
        }
    }

    @Test
    fun theFilterAppliesToTheTabShownWithTagsAndEndsWithTheScreen() {
        var h = history()
        // The second screen opens on top of h; filtering h must leave that screen's lists alone
        // and vice versa.
        history()   // another order history screen opened after it keeps its own lists
        filterByMeera(h)
        waitFor { count(completed(h), R.id.rvOrderHistory) == 1 }
        assertEquals("Meera Shah", rowText(completed(h), R.id.rvOrderHistory, 0, R.id.txtCreatedBy))
        // The tab now carries two tags, and the tag at index 1 is the profile tag clicked below.
        assertEquals(2, count(completed(h), R.id.rvTags))
        // A filter applies only to the tab on show, so the rejected tab keeps its one row.
        assertEquals(1, count(rejected(h), R.id.rvOrderHistory))
        row(completed(h), R.id.rvTags, 1).performClick()   // the profile tag
        waitFor { count(completed(h), R.id.rvOrderHistory) == 2 }

        // Switches to the rejected tab, so the next filter lands there.
        h.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pagerOrderHistory)!!.currentItem = 1
        filterByMeera(h)
        waitFor { count(rejected(h), R.id.rvOrderHistory) == 0 }
        assertEquals(View.VISIBLE, rejected(h).findViewById<View>(R.id.txtAppointmentListEmpty).visibility)
        // Still two, because the completed tab's profile tag was removed above.
        assertEquals(2, count(completed(h), R.id.rvOrderHistory))

        // A filter left on when the screen closes is gone when it opens again.
        h.finish()
        h = history()
        assertEquals(0, count(completed(h), R.id.rvTags) + count(rejected(h), R.id.rvTags))
    }

    @Test
    fun removingTheDateTagOfEitherTabBringsBackTheLast30Days() {
        val h = history()
        // Pairs each tab index with a lambda, so the fragment's view is looked up afresh on every
        // check instead of being held.
        for ((tab, shown) in listOf(0 to { completed(h) }, 1 to { rejected(h) })) {
            h.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pagerOrderHistory)!!.currentItem = tab
            shadowOf(h).clickMenuItem(R.id.action_filter)
            val filter = next(h, OrderHistoryFilterActivity::class.java)
            // A window from three days ago to yesterday; the test expects no pickup inside it, so
            // the list empties.
            pickDate(filter, R.id.edtFromDate, LocalDate.now().minusDays(3))
            pickDate(filter, R.id.edtToDate, LocalDate.now().minusDays(1))
            click(filter, R.id.btnApply)
            returnResult(filter, h)
            idleFor(250)
            waitFor { count(shown(), R.id.rvOrderHistory) == 0 }
            // The date tag is the tab's only tag; removing it restores the default last 30 days,
            // so 2 - tab gives 2 completed rows for tab 0 and 1 rejected row for tab 1.
            row(shown(), R.id.rvTags, 0).performClick()
            waitFor { count(shown(), R.id.rvOrderHistory) == 2 - tab }
        }
    }

    @Test
    fun theFilterRefusesAnEndBeforeTheStart() {
        val h = history()
        shadowOf(h).clickMenuItem(R.id.action_filter)
        val filter = next(h, OrderHistoryFilterActivity::class.java)
        pickDate(filter, R.id.edtFromDate, LocalDate.now().minusDays(1))
        pickDate(filter, R.id.edtToDate, LocalDate.now().minusDays(3))
        click(filter, R.id.btnApply)
        assertEquals(filter.getString(R.string.error_valid_date), lastToast())
        // Refused input must keep the filter screen open.
        assertFalse(filter.isFinishing)
    }
}
