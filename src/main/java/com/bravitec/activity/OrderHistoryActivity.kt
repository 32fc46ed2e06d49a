/*
 * Shows completed and rejected orders in two tabs and lets the user filter each tab by date range
 * and by child profile. On creation it builds the pager, sets both tabs' ranges to the last 30
 * days and, when the stored parent flag is 1, asks the view model for child profiles, which an
 * observer copies into two lists. The filter menu sends the current tab, both ranges and both
 * lists to the filter screen. Its result replaces the chosen tab's state and passes the dates and
 * the selected profile to the matching fragment's applyFilter.
 */
package com.bravitec.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.gson.GsonBuilder
import com.bravitec.R
import com.bravitec.adapter.OrderHistoryPagerAdapter
import com.bravitec.constant.AppConstant
import com.bravitec.databinding.ActivityOrderHistoryBinding
import com.bravitec.extentions.changeActivityForResultData
import com.bravitec.extentions.convertMiliToDate
import com.bravitec.extentions.toast
import com.bravitec.fragment.CompletedOrderFragment
import com.bravitec.fragment.RejectedOrderFragment
import com.bravitec.model.ServiceResponse
import com.bravitec.model.response.FranchiseResponse
import com.bravitec.model.response.ProfilingList
import com.bravitec.retrofit.ApiConstants
import com.bravitec.retrofit.DataProviderResponse
import com.bravitec.retrofit.NetworkProviderRx
import com.bravitec.viewmodel.UpdateProfileViewModel

import io.paperdb.Paper

class OrderHistoryActivity : BaseActivity() {

    lateinit var mBinder: ActivityOrderHistoryBinding
    var updateProfileViewModel: UpdateProfileViewModel? = null

    /**
     * Read from Paper in initializeViews with a default of 1, so the profile list is also fetched
     * when the key has never been stored.
     */
    var isParent: Int = 0
    private var fromDate1: String = ""
    private var toDate1: String = ""
    private var fromDate2: String = ""
    private var toDate2: String = ""

    /**
     * Both lists are filled from the same observed data with addAll, so they hold the same
     * ProfilingList objects until a filter result replaces one of them. Until then, a selection
     * change made through one list shows in the other.
     */
    var arrProfiling1 = ArrayList<ProfilingList>()
    var arrProfiling2 = ArrayList<ProfilingList>()

    private var CURRENT_PAGE: Long = 1
    private var LAST_PAGE: Long = 1

    /**
     * Set from the filter result and chosen from the pager index plus one. A value of 1 selects
     * the Completed tab, and any other value selects the Rejected tab.
     */
    private var type = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
    }

    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_order_history)
        setUpToolbarWithBackText(
            mBinder.root.findViewById(R.id.toolbar),
            resources.getString(R.string.str_title_order_history)
        )

        updateProfileViewModel = ViewModelProvider(this).get(UpdateProfileViewModel::class.java)
        updateProfileViewModel!!.init(this)


        val adapt = OrderHistoryPagerAdapter(supportFragmentManager)
        adapt.addFragment(CompletedOrderFragment(), getString(R.string.str_app_completed))
        adapt.addFragment(RejectedOrderFragment(), getString(R.string.str_app_rejected))
        mBinder.pagerOrderHistory.adapter = adapt
        mBinder.tabOrderHistory.setupWithViewPager(mBinder.pagerOrderHistory)

        // Default filter range: the last 30 days
        val time = System.currentTimeMillis()
        // 30L makes the product a Long: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms, which is
        // above Int.MAX_VALUE (2,147,483,647) and would overflow as Int arithmetic.
        fromDate1 = convertMiliToDate(time - (30L * 24 * 60 * 60 * 1000), AppConstant.DATE_FORMAT_INVOICE)
        toDate1 = convertMiliToDate(time, AppConstant.DATE_FORMAT_INVOICE)
        fromDate2 = convertMiliToDate(time - (30L * 24 * 60 * 60 * 1000), AppConstant.DATE_FORMAT_INVOICE)
        toDate2 = convertMiliToDate(time, AppConstant.DATE_FORMAT_INVOICE)

        // Clearing before adding makes each emission replace the lists rather than append to them.
        updateProfileViewModel!!.getChildProfileListData().observe(this, Observer {
            arrProfiling1.clear()
            arrProfiling2.clear()
            arrProfiling1.addAll(it)
            arrProfiling2.addAll(it)
        })

        isParent = Paper.book().read<Int>("isParent", 1)

        if (isParent == 1) {
            updateProfileViewModel!!.getChildProfileList(
                Paper.book().read("customerId", ""),
                0
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_order_history, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_filter -> {
                val intent = Intent()
                // Pager index 0 (Completed) is sent as 1 and index 1 (Rejected) as 2, which
                // matches the type check in onActivityResult.
                intent.putExtra("type", mBinder.pagerOrderHistory.currentItem + 1)
                intent.putExtra("FROM_DATE1", fromDate1)
                intent.putExtra("TO_DATE1", toDate1)
                intent.putParcelableArrayListExtra("listProfile1", arrProfiling1)
                intent.putExtra("FROM_DATE2", fromDate2)
                intent.putExtra("TO_DATE2", toDate2)
                intent.putParcelableArrayListExtra("listProfile2", arrProfiling2)
                changeActivityForResultData(
                    this, OrderHistoryFilterActivity::class.java,
                    1001, intent
                )
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The code checks the result code, not the request code, so the filter screen must finish
        // with result code 1001. The four date extras below are required, because the !! throws if
        // any of them is missing.
        if (resultCode == 1001 && data != null) {
            type = data.getIntExtra("type", 1)
            fromDate1 = data.getStringExtra("FROM_DATE1")!!
            toDate1 = data.getStringExtra("TO_DATE1")!!
            fromDate2 = data.getStringExtra("FROM_DATE2")!!
            toDate2 = data.getStringExtra("TO_DATE2")!!
            val time = System.currentTimeMillis()
            var profileId1 = ""
            var profileName1 = ""
            var profileId2 = ""
            var profileName2 = ""
            // The returned list is taken only when profiles were already loaded. If none were
            // loaded, the returned list is ignored and the profile id and name stay empty.
            if (arrProfiling1.size > 0) {
                arrProfiling1 = data.getParcelableArrayListExtra("listProfile1")!!
                // If more than one entry is selected, the last selected entry in the list sets the
                // id and name.
                arrProfiling1.forEach {
                    if (it.isSelected) {
                        profileId1 = it.customerId!!
                        profileName1 = it.firstName + " " + it.lastName
                    }
                }
            }
            if (arrProfiling2.size > 0) {
                arrProfiling2 = data.getParcelableArrayListExtra("listProfile2")!!
                arrProfiling2.forEach {
                    if (it.isSelected) {
                        profileId2 = it.customerId!!
                        profileName2 = it.firstName + " " + it.lastName
                    }
                }
            }
            if (type == 1) {
                // first() throws if no CompletedOrderFragment is attached to the fragment manager.
                val fragment = supportFragmentManager.fragments.filterIsInstance<CompletedOrderFragment>().first()
                fragment.applyFilter(
                    fromDate1,
                    toDate1,
                    profileId1,
                    profileName1
                )
                // An empty range is passed to the fragment as is, and only the stored range is
                // reset to the last 30 days, so the next filter screen opens with the default
                // dates.
                if (fromDate1.isEmpty() && toDate1.isEmpty()) {
                    fromDate1 = convertMiliToDate(
                        time - (30L * 24 * 60 * 60 * 1000),
                        AppConstant.DATE_FORMAT_INVOICE
                    )
                    toDate1 = convertMiliToDate(time, AppConstant.DATE_FORMAT_INVOICE)
                }
            } else {
                val fragment = supportFragmentManager.fragments.filterIsInstance<RejectedOrderFragment>().first()
                fragment.applyFilter(
                    fromDate2,
                    toDate2,
                    profileId2,
                    profileName2
                )
                if (fromDate2.isEmpty() && toDate2.isEmpty()) {
                    fromDate2 = convertMiliToDate(
                        time - (30L * 24 * 60 * 60 * 1000),
                        AppConstant.DATE_FORMAT_INVOICE
                    )
                    toDate2 = convertMiliToDate(time, AppConstant.DATE_FORMAT_INVOICE)
                }
            }
        }
        // The superclass is called for every result, including ones this method ignored.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * A 200 status turns the untyped response.data into a FranchiseResponse by serializing it to
     * JSON and parsing it back with Gson. Any other status shows the response message as a toast.
     */
    fun getFranchiseList(currentPage: Long) {
        val networkHelperRx = NetworkProviderRx(this@OrderHistoryActivity)
        networkHelperRx.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(response: ServiceResponse) {
                val gson = GsonBuilder().create()
                if (response.status == 200) {
                    var franchiseResponse = gson.fromJson(
                        gson.toJson(response.data),
                        FranchiseResponse::class.java
                    )
                } else {
                    toast(this@OrderHistoryActivity, response.message)
                }
            }
        })
        // The true argument and the endpoint constant are passed through to NetworkProviderRx, and
        // the result arrives in the listener set above.
        networkHelperRx.callRxApi(true, ApiConstants.FRANCHISE_LIST)
    }

    /**
     * Because the lists may share objects, clearing selection here can also clear it in
     * arrProfiling2 until a filter result has replaced either list.
     */
    fun clearProfileArray1() {
        arrProfiling1.forEach { it.isSelected = false }
    }

    fun clearProfileArray2() {
        arrProfiling2.forEach { it.isSelected = false }
    }
}
