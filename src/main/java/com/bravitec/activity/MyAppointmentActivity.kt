/*
 * Shows a paged list of the user's appointments, filtered by date range, status and customer, with
 * removable filter tags above the list. On creation it sets a default 30-day date range and
 * requests the status list; only when that list arrives does it request page 1 of orders. Each
 * order response either replaces the list (page 1) or is appended to it (later pages). The menu
 * opens the filter screen with the current filters, and its result rebuilds the filter fields and
 * tags, then reloads from page 1. Both adapters report clicks through the single rowClick
 * callback, and the flag value tells the cases apart.
 */
package com.bravitec.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravitec.R
import com.bravitec.adapter.MyAppointmentAdapter
import com.bravitec.adapter.TagAdapter
import com.bravitec.constant.AppConstant
import com.bravitec.databinding.ActivityMyAppointmentBinding
import com.bravitec.extentions.changeActivity
import com.bravitec.extentions.changeActivityForResultData
import com.bravitec.extentions.convertMiliToDate
import com.bravitec.extentions.gone
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.data.TagModel
import com.bravitec.model.response.CompletedOrderList
import com.bravitec.model.response.ProfilingList
import com.bravitec.model.response.StatusList
import com.bravitec.viewmodel.CompletedOrderListViewModel
import com.bravitec.viewmodel.UpdateProfileViewModel
import io.paperdb.Paper
import java.io.Serializable

class MyAppointmentActivity() : BaseActivity(), RecyclerRowClick {
    lateinit var mBinder: ActivityMyAppointmentBinding
    lateinit var adapterOrder: MyAppointmentAdapter
    lateinit var adapterTag: TagAdapter
    /**
     * Read from Paper storage with default 1; only when it is 1 is the child profile list fetched
     * for the customer filter.
     */
    var isParent=0
    /**
     * Handed to adapterOrder at creation and changed here only in place through clear and addAll.
     */
    private var arrOrderList = ArrayList<CompletedOrderList>()
    /**
     * Sent to and read back from the filter screen, where each entry's isSelected marks the chosen
     * status.
     */
    private var arrStatusList = ArrayList<StatusList>()
    var orderListViewModel: CompletedOrderListViewModel? = null
    var updateProfileViewModel: UpdateProfileViewModel? = null
    var arrProfiling1 = ArrayList<ProfilingList>()
    /**
     * Backs the tag row through adapterTag; it is cleared and refilled, never reassigned.
     */
    var arrTag = ArrayList<TagModel>()

    /**
     * Pages are 1-based; page 1 makes the order observer replace the list instead of appending to
     * it.
     */
    private var CURRENT_PAGE = 1L
    /**
     * Set from each response's lastPage and used by loadMore to stop paging.
     */
    private var TOTAL_PAGE = 1L
    private var FROM_DATE = ""
    private var TO_DATE = ""
    /**
     * Empty when no customer is chosen; likewise STATUS is empty when no status is chosen.
     */
    private var CUSTOMER_ID = ""
    private var STATUS = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
    }

    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_my_appointment)
        setUpToolbarWithBackText(
            mBinder.root.findViewById(R.id.toolbar),
            resources.getString(R.string.str_title_my_appointment)
        )
        orderListViewModel =
            ViewModelProvider(this).get(CompletedOrderListViewModel::class.java).also {
                it.init(this)
            }

        updateProfileViewModel =
            ViewModelProvider(this).get(UpdateProfileViewModel::class.java).also {
                it.init(this)
            }

        mBinder.txtAppointmentListEmpty.text =
            resources.getString(R.string.str_empty_appointment_list)

        adapterOrder = MyAppointmentAdapter(this, arrOrderList, this)
        mBinder.rvOrderHistory.layoutManager = LinearLayoutManager(this)
        mBinder.rvOrderHistory.adapter = adapterOrder


        adapterTag = TagAdapter(this, arrTag, this)

        mBinder.rvTags.adapter = adapterTag
        tagLayoutVisibility()

        val time = System.currentTimeMillis()
        // The start date is 30 × DAY_IN_MILLIS (2,592,000,000 ms) before now, so the first load
        // covers the last 30 days.
        FROM_DATE = convertMiliToDate(time-DateUtils.DAY_IN_MILLIS*30,AppConstant.DATE_FORMAT_INVOICE)
        TO_DATE = convertMiliToDate(time,AppConstant.DATE_FORMAT_INVOICE)

        orderListViewModel?.getStatusList()
        // The order request sits inside this observer, so orders load only after statuses arrive,
        // and again each time this LiveData emits.
        orderListViewModel?.getStatusListData()?.observe(this, Observer { response ->
            arrStatusList.clear()
            arrStatusList.addAll(response)

            orderListViewModel?.getCompletedOrderList(
                CURRENT_PAGE,
                STATUS,
                FROM_DATE,
                TO_DATE,
                CUSTOMER_ID
            )
        })

        orderListViewModel?.getCompletedOrderListData()?.observe(this, Observer { response ->
            TOTAL_PAGE = response.lastPage
            // Only page 1 replaces the list and updates the empty-state views; later pages just
            // append rows.
            if (CURRENT_PAGE.toInt() == 1) {
                arrOrderList.clear()
                arrOrderList.addAll(response.result)
                adapterOrder.notifyDataSetChanged()
                setLayoutVisibility()
            } else {
                arrOrderList.addAll(response.result)
                adapterOrder.notifyDataSetChanged()
            }


        })
        // These profiles are not shown here; they are passed to the filter screen and used to
        // resolve the chosen customer.
        updateProfileViewModel?.getChildProfileListData()?.observe(this,Observer{response ->
            arrProfiling1.clear()
            arrProfiling1.addAll(response)
        })
        isParent=Paper.book().read("isParent",1)
        if(isParent==1) {
            val customerId = Paper.book().read("customerId", "")
            updateProfileViewModel?.getChildProfileList(customerId, 0)

        }

    }

    /**
     * Flags 102, 103, 11, 12 and 13 come from order rows, with pos indexing arrOrderList; flag
     * 1001 comes from the tag row, with pos indexing arrTag.
     */
    override fun rowClick(pos: Int, flag: Int) {
        when (flag) {
            // dial the appointment's mobile number
            102 -> {
                val mobileNumber: String? = arrOrderList.get(pos).mobileNumber
                // Nothing happens when the row has no mobile number.
                if (!mobileNumber.isNullOrEmpty()) {
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:" + arrOrderList.get(pos).mobileNumber)
                    startActivity(intent)
                }
            }
            // track the driver
            103 -> {
                val intent = Intent()
                intent.putExtra(
                    "appointment_id",
                    arrOrderList.get(pos).id
                )
                intent.putExtra("isFromNotification",0)
                changeActivity(
                    this,
                    TrackDriverActivity::class.java,
                    false,
                    intent,
                    0
                )
            }
            // Cases 11, 12 and 13 open the same summary screen and differ only in the isFrom
            // extra: "r", "c" or "p".
            11 -> {
                val intent = Intent()
                intent.putExtra("isFrom", "r")
                intent.putExtra(
                    "appointment_id",
                    arrOrderList.get(pos).id
                )
                intent.putExtra("isFromNotification",0)
                changeActivity(this, OrderSummaryActivity::class.java, false, intent, 0)
            }
            12 -> {
                val intent = Intent()
                intent.putExtra("isFrom", "c")
                intent.putExtra(
                    "appointment_id",
                    arrOrderList.get(pos).id
                )
                intent.putExtra("isFromNotification",0)
                changeActivity(this, OrderSummaryActivity::class.java, false, intent, 0)
            }
            13 -> {
                val intent = Intent()
                intent.putExtra("isFrom", "p")
                intent.putExtra(
                    "appointment_id",
                    arrOrderList.get(pos).id
                )
                intent.putExtra("isFromNotification",0)
                changeActivity(this, OrderSummaryActivity::class.java, false, intent, 0)
            }
            // remove a filter tag
            1001 -> {
                // The type is one of the strings set when the tags are built in onActivityResult:
                // "date", "customer" or "status".
                val tag=arrTag.get(pos).type
                when(tag){
                    "date"->{
                        val time = System.currentTimeMillis()
                        val month=time-DateUtils.DAY_IN_MILLIS*30
                        // Removing the date tag restores the 30-day default.
                        FROM_DATE =
                            convertMiliToDate(month, AppConstant.DATE_FORMAT_INVOICE)
                        TO_DATE =
                            convertMiliToDate(time, AppConstant.DATE_FORMAT_INVOICE)
                    }
                    "status"->{
                        // Clearing isSelected matters because these lists are sent to the filter
                        // screen, which would otherwise still show the removed status as chosen.
                        STATUS=""
                        for(i in 0 until arrStatusList.size) {
                            arrStatusList.get(i).isSelected=false

                        }
                    }
                    "customer"->{
                        CUSTOMER_ID=""
                        for(i in 0 until arrProfiling1.size) {
                            arrProfiling1.get(i).isSelected=false

                        }
                    }

                }
                // The tag is removed only after its filter is reset; every position after it
                // shifts, so the whole adapter is refreshed.
                arrTag.removeAt(pos)
                adapterTag.notifyDataSetChanged()
                tagLayoutVisibility()
                // Going back to page 1 makes the next response replace the list instead of
                // appending to the filtered results.
                CURRENT_PAGE = 1
                orderListViewModel?.getCompletedOrderList(
                    CURRENT_PAGE,
                    STATUS,
                    FROM_DATE,
                    TO_DATE,
                    CUSTOMER_ID
                )


            }

        }


    }

    override fun loadMore(pos: Int) {
        // With CURRENT_PAGE 2 and TOTAL_PAGE 3, 2 <= 2 holds and page 3 is requested; on the next
        // call 3 <= 2 fails and paging stops.
        if (CURRENT_PAGE <= TOTAL_PAGE - 1) {
            CURRENT_PAGE++
            orderListViewModel?.getCompletedOrderList(
                CURRENT_PAGE,
                STATUS,
                FROM_DATE,
                TO_DATE,
                CUSTOMER_ID
            )
        }
    }

    /**
     * Shows the empty-list message in place of the list when no orders are loaded.
     */
    private fun setLayoutVisibility() {
        if (arrOrderList.size > 0) {
            mBinder.rvOrderHistory.visible()
            mBinder.txtAppointmentListEmpty.gone()
        } else {
            mBinder.rvOrderHistory.gone()
            mBinder.txtAppointmentListEmpty.visible()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_order_history, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Sends the current dates and both selection lists under the keys that
            // onActivityResult reads back, with request code 1001.
            R.id.action_filter -> {
                val intent = Intent()
                intent.putExtra("FROM_DATE1", FROM_DATE)
                intent.putExtra("TO_DATE1", TO_DATE)
                intent.putExtra("list", arrStatusList as Serializable)
                intent.putParcelableArrayListExtra("listProfile1", arrProfiling1)
                changeActivityForResultData(
                    this,
                    MyAppointmentFilterActivity::class.java,
                    1001,
                    intent
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The filter result is recognised by its result code 1001, not by the request code.
        if (resultCode==1001 && data!=null) {
            FROM_DATE = data.getStringExtra("FROM_DATE1")!!
            TO_DATE = data.getStringExtra("TO_DATE1")!!
            // When the filter screen clears both dates, the 30-day default is restored, as it is
            // on first load.
            if(FROM_DATE.isEmpty() && TO_DATE.isEmpty()) {
                val time = System.currentTimeMillis()
                val month=time-DateUtils.DAY_IN_MILLIS*30
                FROM_DATE =
                    convertMiliToDate(month, AppConstant.DATE_FORMAT_INVOICE)
                TO_DATE = convertMiliToDate(time, AppConstant.DATE_FORMAT_INVOICE)
            }
            arrStatusList = data.getParcelableArrayListExtra<StatusList>("list") as ArrayList<StatusList>
            var statusName=""
            STATUS = ""
            // Only one status is kept; if several entries are selected, the last one in the list
            // wins.
            for (item in arrStatusList) {
                if (item.isSelected) {
                    STATUS = item.paraId.toString()
                    statusName = item.paraValue.toString()
                }
            }
            CUSTOMER_ID = ""
            var customerName=""
            // The returned profile list is read only when child profiles were loaded here;
            // otherwise CUSTOMER_ID stays empty and no customer tag is made.
            if (arrProfiling1.size>0){
                arrProfiling1 = data.getParcelableArrayListExtra<ProfilingList>("listProfile1") as ArrayList<ProfilingList>

                // As with status, the last selected profile decides the customer ID and the name
                // shown on its tag.
                for (item in arrProfiling1) {
                    if (item.isSelected) {
                        CUSTOMER_ID = item.customerId
                        customerName=item.firstName+" "+item.lastName
                    }
                }
            }
            Log.e("customerId1",CUSTOMER_ID)

            // Adding Tag of Date Range
            arrTag.clear()
            if(!FROM_DATE.isEmpty() && !TO_DATE.isEmpty()){
                arrTag.add(TagModel(1,FROM_DATE+" "+getString(R.string.str_to)+" "+TO_DATE,"date",100L))
            }
            if(!CUSTOMER_ID.isEmpty()){
                arrTag.add(TagModel(2,customerName,"customer",101L))
            }
            if(!STATUS.isEmpty()){
                arrTag.add(TagModel(3,statusName,"status",102L))
            }

            adapterTag.notifyDataSetChanged()

            tagLayoutVisibility()
            // A new filter set always restarts from page 1, so the response replaces the old list.
            CURRENT_PAGE = 1
            orderListViewModel?.getCompletedOrderList(
                CURRENT_PAGE,
                STATUS,
                FROM_DATE,
                TO_DATE,
                CUSTOMER_ID
            )
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Hides the whole tag row when no filter tags remain, for example after the last tag is
     * removed in rowClick.
     */
    private fun tagLayoutVisibility() {
        if (arrTag.size>0){
            mBinder.llTags.visible()
        }
        else{
            mBinder.llTags.gone()
        }
    }
}
