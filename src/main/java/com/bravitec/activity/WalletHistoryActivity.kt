/*
 * Shows the signed-in user's wallet transactions one page at a time, filtered by a date range and
 * optionally by one child customer. initializeViews sets a 30-day default range, requests page 1
 * and observes the responses: page 1 replaces the list and later pages append to it. The filter
 * screen returns new dates and the profile list through onActivityResult, which rebuilds the
 * removable filter tags. Removing a tag through rowClick resets that filter. All three paths and
 * loadMore share CURRENT_PAGE, FROM_DATE, TO_DATE and CUSTOMER_ID, and each must set them before
 * calling getWalletList.
 */
package com.bravitec.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravitec.R
import com.bravitec.adapter.TagAdapter
import com.bravitec.adapter.WalletHistoryAdapter
import com.bravitec.constant.AppConstant
import com.bravitec.databinding.ActivityWalletHistoryBinding
import com.bravitec.extentions.changeActivityForResultData
import com.bravitec.extentions.convertMiliToDate
import com.bravitec.extentions.gone
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.data.TagModel
import com.bravitec.model.response.ProfilingList
import com.bravitec.model.response.WalletDetailResponse
import com.bravitec.model.response.WalletList
import com.bravitec.viewmodel.UpdateProfileViewModel
import com.bravitec.viewmodel.WalletHistoryViewModel
import io.paperdb.Paper

/**
 * Both adapters get this activity as their RecyclerRowClick, so tag clicks and load-more events
 * from either list come back here.
 */
class WalletHistoryActivity : BaseActivity(), RecyclerRowClick {

    var walletHistoryViewModel: WalletHistoryViewModel? = null
    var updateProfileViewModel: UpdateProfileViewModel? = null

    lateinit var mBinder: ActivityWalletHistoryBinding
    private val arrWalletHistory: ArrayList<WalletList> = ArrayList()
    /**
     * Filled by the child-profile observer and sent to the filter screen, then replaced by the
     * list it returns; an isSelected flag marks the chosen customer.
     */
    var arrProfiling1: ArrayList<ProfilingList> = ArrayList()

    /**
     * The observer reads this to decide between replacing and appending, so it must hold the
     * requested page before each getWalletList call.
     */
    private var CURRENT_PAGE = 1L
    /**
     * Updated from every response's lastPage; loadMore stops requesting once CURRENT_PAGE passes
     * it.
     */
    private var LAST_PAGE = 1L
    private var FROM_DATE = ""
    private var TO_DATE = ""
    /**
     * Stays empty while no customer is chosen, and is reset to empty when the customer tag is
     * removed.
     */
    private var CUSTOMER_ID = ""

    /**
     * A customer's child profiles are fetched only when this is 1.
     */
    var isParent = 0

    lateinit var adapter: WalletHistoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
    }

    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(
            this@WalletHistoryActivity,
            R.layout.activity_wallet_history
        )

        val toolbar = mBinder.root.findViewById<Toolbar>(R.id.toolbar)

        val toolbarTitle: String = resources.getString(R.string.str_title_wallet_transaction)
        setUpToolbarWithBackText(toolbar, toolbarTitle)

        walletHistoryViewModel = ViewModelProvider(this@WalletHistoryActivity).get(
            WalletHistoryViewModel::class.java
        )
        walletHistoryViewModel!!.init(this@WalletHistoryActivity)

        updateProfileViewModel = ViewModelProvider(this@WalletHistoryActivity).get(
            UpdateProfileViewModel::class.java
        )
        updateProfileViewModel!!.init(this@WalletHistoryActivity)



        adapter = WalletHistoryAdapter(this@WalletHistoryActivity, arrWalletHistory, this)
        adapterTag = TagAdapter(this@WalletHistoryActivity, arrTag, this)

        val layoutManager = LinearLayoutManager(this@WalletHistoryActivity)
        mBinder.rvWalletHistory.layoutManager = layoutManager
        mBinder.rvWalletHistory.adapter = adapter

        //Tag
        mBinder.rvTags.adapter = adapterTag
        // arrTag starts empty, so this hides the tag row until a filter is applied.
        tagLayoutVisibility()

        // default range: the last 30 days
        val curDate = System.currentTimeMillis()
        // 2592000000 ms is 30 × 86,400,000 ms, so the range runs from 30 days ago to now.
        val startDate = curDate - 2592000000L
        FROM_DATE = startDate.convertMiliToDate(AppConstant.DATE_FORMAT_INVOICE)
        TO_DATE = curDate.convertMiliToDate(AppConstant.DATE_FORMAT_INVOICE)

        //start page
        CURRENT_PAGE = 1
        walletHistoryViewModel!!.getWalletList(
            CURRENT_PAGE,
            FROM_DATE,
            TO_DATE,
            CUSTOMER_ID
        )

        // With CURRENT_PAGE 1, a response of 10 rows replaces the list. With CURRENT_PAGE 2, its
        // rows are added after those 10.
        walletHistoryViewModel!!.getWalletListData().observe(this@WalletHistoryActivity,
            Observer<WalletDetailResponse> { response ->

                LAST_PAGE = response.lastPage

                if (CURRENT_PAGE.toInt() == 1) {
                    arrWalletHistory.clear()
                    arrWalletHistory.addAll(response.result)
                    adapter.notifyDataSetChanged()
                    // The empty-state view is re-checked only on page 1 responses, since later
                    // pages can only add rows.
                    setLayoutVisibility()
                } else {
                    arrWalletHistory.addAll(response.result)
                    adapter.notifyDataSetChanged()
                }
            })


        updateProfileViewModel!!.getChildProfileListData().observe(this@WalletHistoryActivity,
            Observer<ArrayList<ProfilingList>> { response ->
                arrProfiling1.clear()
                arrProfiling1.addAll(response)
            })


        // The default 1 makes a missing key count as a parent.
        isParent = Paper.book().read("isParent", 1)!!
        if (isParent == 1) {
            val customerId = Paper.book().read("customerId", "")!!
            updateProfileViewModel!!.getChildProfileList(customerId, 0)
        }

    }


    var arrTag: ArrayList<TagModel> = ArrayList()
    lateinit var adapterTag: TagAdapter

    /**
     * Flag 1001 marks a tag-removal click; other flags are ignored here.
     */
    override fun rowClick(pos: Int, flag: Int) {
        if (flag == 1001) {
            // The type strings match the ones that onActivityResult gives to its tags.
            val type = arrTag[pos].type
            when (type) {
                "date" -> {
                    val curDate = System.currentTimeMillis()
                    val startDate = curDate - 2592000000L

                    // Removing the date tag restores the 30-day default.
                    FROM_DATE = startDate.convertMiliToDate(AppConstant.DATE_FORMAT_INVOICE)
                    TO_DATE = curDate.convertMiliToDate(AppConstant.DATE_FORMAT_INVOICE)
                }
                "customer" -> {
                    CUSTOMER_ID = ""
                    for (j in 0 until arrProfiling1.size) {
                        // Clears every selection so the filter screen no longer shows the removed
                        // customer as chosen.
                        arrProfiling1[j].isSelected = false
                    }
                }
            }

            // The tag is removed only after its type has been read, and pos must be a valid index
            // into arrTag.
            arrTag.removeAt(pos)
            adapterTag.notifyDataSetChanged()
            tagLayoutVisibility()

            // Resetting to page 1 makes the observer replace the list instead of appending to it.
            CURRENT_PAGE = 1L
            walletHistoryViewModel!!.getWalletList(
                CURRENT_PAGE,
                FROM_DATE,
                TO_DATE,
                CUSTOMER_ID
            )

        }
    }

    /**
     * With CURRENT_PAGE 3 and LAST_PAGE 3, the page moves to 4 and no request is sent.
     */
    override fun loadMore(pos: Int) {
        CURRENT_PAGE += 1
        if (CURRENT_PAGE <= LAST_PAGE) {
            walletHistoryViewModel!!.getWalletList(
                CURRENT_PAGE,
                FROM_DATE,
                TO_DATE,
                CUSTOMER_ID
            )
        }
    }

    private fun setLayoutVisibility() {
        if (arrWalletHistory.size > 0) {
            mBinder.rvWalletHistory.visible()
            mBinder.txtWalletHistoryEmpty.gone()
        } else {
            mBinder.rvWalletHistory.gone()
            mBinder.txtWalletHistoryEmpty.visible()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(
            R.menu.menu_order_history,
            menu
        )
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_filter -> {
                val intent = Intent()
                // These keys match the ones that onActivityResult reads back.
                intent.putExtra("FROM_DATE1", FROM_DATE)
                intent.putExtra("TO_DATE1", TO_DATE)
                intent.putParcelableArrayListExtra("listProfile1", arrProfiling1)
                // The result is accepted by resultCode 1001 alone, because onActivityResult does
                // not check the request code.
                changeActivityForResultData(
                    this@WalletHistoryActivity,
                    WalletHistoryFilterActivity::class.java,
                    1001,
                    intent
                )
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == 1001) {
            if (data != null) {
                // The filter screen must return both date extras; if either is missing, the !!
                // throws a NullPointerException.
                FROM_DATE = data.getStringExtra("FROM_DATE1")!!
                TO_DATE = data.getStringExtra("TO_DATE1")!!
                val curDate = System.currentTimeMillis()
                val startDate = curDate - 2592000000L

                // Only when both dates are empty does the 30-day default return. If just one is
                // empty, it stays empty and no date tag is added.
                if (FROM_DATE.isEmpty() && TO_DATE.isEmpty()) {
                    FROM_DATE = startDate.convertMiliToDate(AppConstant.DATE_FORMAT_INVOICE)
                    TO_DATE = curDate.convertMiliToDate(AppConstant.DATE_FORMAT_INVOICE)
                }
                var customerName = ""
                CUSTOMER_ID = ""
                // The returned list is read only if profiles were loaded earlier; otherwise
                // CUSTOMER_ID stays empty.
                if (arrProfiling1.size > 0) {
                    arrProfiling1 = data.getParcelableArrayListExtra("listProfile1")!!

                    // If several profiles are selected, the last one in the list wins.
                    for (j in 0 until arrProfiling1.size) {
                        if (arrProfiling1[j].isSelected) {
                            CUSTOMER_ID = arrProfiling1[j].customerId
                            customerName =
                                arrProfiling1[j].firstName + " " + arrProfiling1[j].lastName
                        }
                    }

                }
                Log.e("customerId1", CUSTOMER_ID)

                //tag
                arrTag.clear()
                if (FROM_DATE.isNotEmpty() && TO_DATE.isNotEmpty()) {
                    val orderDate =
                        "$FROM_DATE ${resources.getString(R.string.str_to)} $TO_DATE"
                    arrTag.add(TagModel(1, orderDate, "date", 100))
                }
                if (CUSTOMER_ID.isNotEmpty()) {
                    arrTag.add(TagModel(2, customerName, "customer", 101))
                }

                adapterTag.notifyDataSetChanged()
                tagLayoutVisibility()

                // Reset to page 1 so the filtered results replace the old list.
                CURRENT_PAGE = 1
                walletHistoryViewModel!!.getWalletList(
                    CURRENT_PAGE,
                    FROM_DATE,
                    TO_DATE,
                    CUSTOMER_ID
                )
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun tagLayoutVisibility() {
        // Shows the tag row only while at least one filter tag exists.
        if (arrTag.size > 0) mBinder.llTags.visible() else mBinder.llTags.gone()
    }

}
