/*
 * Shows a paged list of redeem history entries that can be filtered by one child customer profile
 * picked on a separate filter screen. The redeem view model's live data drives the list: a page 1
 * response replaces the rows, later pages are appended, and loadMore asks for the next page only
 * while it stays within the last page reported. When the stored isParent flag is 1 (also the
 * default when nothing is stored), child profiles are loaded and passed to the filter screen. Its
 * result sets CUSTOMER_ID and a removable tag, and any filter change reloads from page 1.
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
import com.bravitec.adapter.RedeemHistoryAdapter
import com.bravitec.adapter.TagAdapter
import com.bravitec.databinding.ActivityRedeemHistoryBinding
import com.bravitec.extentions.changeActivity
import com.bravitec.extentions.changeActivityForResultData
import com.bravitec.extentions.gone
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.data.TagModel
import com.bravitec.model.response.ProfilingList
import com.bravitec.model.response.RedeemHistoryList
import com.bravitec.viewmodel.RedeemHistoryViewModel
import com.bravitec.viewmodel.UpdateProfileViewModel
import io.paperdb.Paper

/*
-------------------RedeemHistoryListActivity------------------------------

Purpose : TO DISPLAY THE LIST OF REDEEM HISTORY LIST
*
 */
class RedeemHistoryListActivity : BaseActivity(), RecyclerRowClick {
    lateinit var mBinder: ActivityRedeemHistoryBinding
    var redeemHistoryViewModel: RedeemHistoryViewModel? = null
    lateinit var adapter: RedeemHistoryAdapter
    private val arrRedeemHistoryList = arrayListOf<RedeemHistoryList>()
    var arrTag = arrayListOf<TagModel>()
    /**
     * Both are overwritten from every response, so they mirror the server's paging; loadMore
     * compares them to avoid requesting beyond the last page.
     */
    private var CURRENT_PAGE: Long = 1
    private var LAST_PAGE: Long = 1
    private var menuFilter: MenuItem? = null
    /**
     * An empty value means no customer filter; it is sent with every list request, so it must be
     * reset before reloading when the filter is cleared.
     */
    private var CUSTOMER_ID = ""
    /**
     * Child profiles for the filter screen; their isSelected flags carry the current choice to
     * that screen and back.
     */
    var arrProfiling1 = arrayListOf<ProfilingList>()
    var updateProfileViewModel: UpdateProfileViewModel? = null
    var isParent = 0
    lateinit var adapterTag: TagAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
    }

    // method to init variable, view and click
    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_redeem_history)
        val toolbar = mBinder.root.findViewById<Toolbar>(R.id.toolbar)
        setUpToolbarWithBackText(toolbar, resources.getString(R.string.str_title_redeem_history))

        redeemHistoryViewModel =
            ViewModelProvider(this).get(RedeemHistoryViewModel::class.java)
        redeemHistoryViewModel!!.init(this)

        updateProfileViewModel = ViewModelProvider(this).get(UpdateProfileViewModel::class.java)
        updateProfileViewModel!!.init(this@RedeemHistoryListActivity)

        adapter = RedeemHistoryAdapter(this@RedeemHistoryListActivity, arrRedeemHistoryList, this)
        adapterTag = TagAdapter(this@RedeemHistoryListActivity, arrTag, this)
        mBinder.rvTags.adapter = adapterTag
        tagLayoutVisibility()

        val mLayoutManager = LinearLayoutManager(this@RedeemHistoryListActivity)
        mBinder.rvRedeemHistory.layoutManager = mLayoutManager
        mBinder.rvRedeemHistory.adapter = adapter

        // The request is made before the observer is attached, but LiveData keeps its latest value
        // and delivers it once the observer becomes active.
        redeemHistoryViewModel!!.getRedeemHistoryList(CURRENT_PAGE, CUSTOMER_ID)
        redeemHistoryViewModel!!.getRedeemHistoryListData().observe(this, Observer { response ->
            CURRENT_PAGE = response.currentPage
            LAST_PAGE = response.lastPage
            // Page 1 marks a fresh load, so old rows are dropped. For example, after a filter
            // change while on page 3, CURRENT_PAGE is reset to 1 and the reply replaces the list
            // instead of being appended to it. The empty-state view is updated only on this path.
            if (CURRENT_PAGE.toInt() == 1) {
                arrRedeemHistoryList.clear()
                arrRedeemHistoryList.addAll(response.result)
                adapter.notifyDataSetChanged()
                setLayoutVisibility()
            } else {
                arrRedeemHistoryList.addAll(response.result)
                adapter.notifyDataSetChanged()
            }
        })

        updateProfileViewModel!!.getChildProfileListData()
            .observe(this, Observer { response ->
                arrProfiling1.clear()
                arrProfiling1.addAll(response)
            })

        // Paper returns 1 when no flag is stored, so an unset flag counts as parent, and child
        // profiles are fetched for the stored customerId.
        isParent = Paper.book().read("isParent", 1)
        if (isParent == 1) {
            updateProfileViewModel!!.getChildProfileList(Paper.book().read("customerId", ""), 0)
        }

    }


    // overrided method of RecyclerRowClick listner
    override fun rowClick(pos: Int, flag: Int) {
        // Both adapters share this listener: flag 1 comes from a history row and 1001 from
        // removing a tag.
        if (flag == 1) {
            val i = Intent()
            i.putExtra("id", arrRedeemHistoryList[pos].orderProductRedeemId)
            changeActivity(this@RedeemHistoryListActivity, RedeemHistoryDetailActivity::class.java, false, i, 0)
        } else if (flag == 1001) {
            // Removing the customer tag clears the filter and deselects every profile, so the
            // filter screen reopens with nothing chosen.
            if (arrTag[pos].type == "customer") {
                CUSTOMER_ID = ""

                for (i in 0 until arrProfiling1.size) {
                    arrProfiling1[i].isSelected = false
                }
            }
            arrTag.removeAt(pos)
            adapterTag.notifyDataSetChanged()
            tagLayoutVisibility()
            CURRENT_PAGE = 1
            redeemHistoryViewModel!!.getRedeemHistoryList(CURRENT_PAGE, CUSTOMER_ID)

        }
    }

    override fun loadMore(pos: Int) {
        // The page is advanced before the check. With page 3 of 3 it becomes 4 and nothing is
        // requested, and it keeps rising on further calls until a response sets it again.
        CURRENT_PAGE++
        if (CURRENT_PAGE <= LAST_PAGE) {
            redeemHistoryViewModel!!.getRedeemHistoryList(CURRENT_PAGE, CUSTOMER_ID)
        }
    }

    private fun setLayoutVisibility() {
        if (arrRedeemHistoryList.size > 0) {
            mBinder.rvRedeemHistory.visible()
            mBinder.txtRedeemHistoryEmpty.gone()
        } else {
            mBinder.rvRedeemHistory.gone()
            mBinder.txtRedeemHistoryEmpty.visible()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_order_history, menu)
        menuFilter = menu.findItem(R.id.action_filter)

        // The filter menu item is shown only to parent users, matching the condition used for
        // loading child profiles.
        isParent = Paper.book().read("isParent", 1)

        if (isParent == 1) {
            menuFilter!!.isVisible = true
        } else {
            menuFilter!!.isVisible = false
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_filter -> {
                val i = Intent()
                i.putParcelableArrayListExtra("listProfile1", arrProfiling1)
                // The result is recognised by resultCode 1001 in onActivityResult, not by this
                // request code.
                changeActivityForResultData(this@RedeemHistoryListActivity, RedeemHistoryFilterActivity::class.java, 1001, i)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var customerName = ""
        if (resultCode == 1001 && data != null) {
            CUSTOMER_ID = ""
            // The returned selections are read only when profiles were already loaded, otherwise
            // CUSTOMER_ID stays empty. If several profiles come back selected, the last one in the
            // list wins.
            if (arrProfiling1.size > 0) {
                arrProfiling1 = data.getParcelableArrayListExtra("listProfile1")!!
                for (itemProfile in arrProfiling1) {
                    if (itemProfile.isSelected) {
                        CUSTOMER_ID = itemProfile.customerId
                        customerName = itemProfile.firstName + " " + itemProfile.lastName
                    }
                }
            }
            Log.e("customerId1", CUSTOMER_ID)

            // The tags are rebuilt from scratch with at most one entry, and its type "customer" is
            // what rowClick checks when it is removed.
            arrTag.clear()
            if (CUSTOMER_ID.isNotEmpty()) {
                arrTag.add(TagModel(2, customerName, "customer", 101L))
            }
            adapterTag.notifyDataSetChanged()
            tagLayoutVisibility()

            // Restart at page 1 so the filtered response replaces the current rows instead of
            // appending to them.
            CURRENT_PAGE = 1
            redeemHistoryViewModel!!.getRedeemHistoryList(CURRENT_PAGE, CUSTOMER_ID)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * The tag row is hidden whenever no filter tag remains.
     */
    private fun tagLayoutVisibility() {
        if (arrTag.size > 0) {
            mBinder.llTags.visible()
        } else {
            mBinder.llTags.gone()
        }
    }
}
