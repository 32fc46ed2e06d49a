package com.bravitec.fragment

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravitec.R
import com.bravitec.activity.OrderHistoryActivity
import com.bravitec.activity.OrderSummaryActivity
import com.bravitec.adapter.RejectedOrderAdapter
import com.bravitec.adapter.TagAdapter
import com.bravitec.constant.AppConstant
import com.bravitec.databinding.FragmentOrderHistoryBinding
import com.bravitec.extentions.changeActivity
import com.bravitec.extentions.convertMiliToDate
import com.bravitec.extentions.gone
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.data.TagModel
import com.bravitec.model.response.RejectedOrderList
import com.bravitec.viewmodel.RejectedOrderListViewModel

/*
* This is our rejected order listing view, 3 type of view we used here,
* First one is for order list,
* Second one is for displaying the selected tag array
* Third - for empty view
*
* */
class RejectedOrderFragment : Fragment(), RecyclerRowClick {

    /**
     * Filter values live in the companion, so every instance of this fragment shares them and they
     * outlast the view; only the page counter is per instance.
     */
    lateinit var mBinder: FragmentOrderHistoryBinding
    var orderListViewModel: RejectedOrderListViewModel? = null
    lateinit var adapterOrder: RejectedOrderAdapter
    lateinit var adapterTag: TagAdapter
    var strName: String? = null
    private var arrOrderList = ArrayList<RejectedOrderList>()
    var arrTag = ArrayList<TagModel>()
    private var CURRENT_PAGE: Long = 1

    /* For handling the timer,
    * Timer runs for 200 miliseconds,
    * applyFilter starts it, and when it finishes the tag array
    * is rebuilt and the api is called with the current filter.
    * */
    private var countdown_timer: CountDownTimer? = null

    companion object {

        /*
        *  For handling the local filter variable - like from date, to date and customer
        * */
        private var TOTAL_PAGE: Long = 1
        private var FROM_DATE: String = ""
        private var TO_DATE: String = ""
        private var CUSTOMER_ID: String = ""
        private var CUSTOMER_NAME: String = ""

        /*
        * For passing something from activity/fragment to fragment,
        * to creatte instance for this fragment,
        * */

        @JvmStatic
        fun newInstance(name: String): RejectedOrderFragment {
            val fragment = RejectedOrderFragment()
            val args = Bundle()
            args.putString("name", name)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            strName = it.getString("name")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinder = DataBindingUtil.inflate(LayoutInflater.from(activity),
            R.layout.fragment_order_history, container, false)
        prepareLayout()
        return mBinder.root
    }

    /*
    * For initialize all the required view here,
    * */

    private fun prepareLayout() {
        orderListViewModel = ViewModelProvider(this).get(RejectedOrderListViewModel::class.java)
        orderListViewModel!!.init(activity!!)
        mBinder.txtAppointmentListEmpty.text = resources.getString(R.string.str_empty_appointment_list_rejected)
        adapterOrder = RejectedOrderAdapter(activity!!, arrOrderList, this)
        val linearLayoutManager = LinearLayoutManager(activity!!)
        mBinder.rvOrderHistory.layoutManager = linearLayoutManager
        mBinder.rvOrderHistory.adapter = adapterOrder

        /*For calender tag view selecton */
        adapterTag = TagAdapter(activity!!, arrTag, this)
        mBinder.rvTags.adapter = adapterTag
        // A recreated view starts again from page 1 with the default filter and no tags.
        CURRENT_PAGE = 1
        arrTag.clear()
        tagLayoutVisibility()

        /*
        * For getting the current time and calculate the the ddate for 30 days
        * */
        val currentTime = System.currentTimeMillis()
        // The offset is 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms, which is above Int.MAX_VALUE
        // (2,147,483,647), so the 30L keeps the product in Long.
        FROM_DATE = convertMiliToDate(currentTime - 30L * 24 * 60 * 60 * 1000, AppConstant.DATE_FORMAT_INVOICE)
        TO_DATE = convertMiliToDate(currentTime, AppConstant.DATE_FORMAT_INVOICE)
        CUSTOMER_ID = ""

        // The first load always covers the last 30 days and every profile.
        orderListViewModel!!.getRejectedOrderList(1, "5002", FROM_DATE, TO_DATE, CUSTOMER_ID)

        orderListViewModel!!.getRejectedOrderListData().observe(viewLifecycleOwner, Observer { response ->
            TOTAL_PAGE = response.lastPage
            // CURRENT_PAGE is read when the response arrives. Page 1 replaces the list and
            // refreshes the empty view, and later pages only append to it.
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

        /*
        * For initialize the timer,
        * */
        countdown_timer = object : CountDownTimer(200, 200) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                arrTag.clear()
                if (FROM_DATE.isNotEmpty() && TO_DATE.isNotEmpty()) {
                    arrTag.add(TagModel(1, FROM_DATE + " " + getString(R.string.str_to) + " " + TO_DATE, "date", 100))
                }
                if (CUSTOMER_ID.isNotEmpty()) {
                    // CUSTOMER_NAME is used only as the tag text, and the request sends
                    // CUSTOMER_ID.
                    arrTag.add(TagModel(2, CUSTOMER_NAME, "customer", 101))
                }
                adapterTag.notifyDataSetChanged()
                tagLayoutVisibility()

                CURRENT_PAGE = 1
                orderListViewModel!!.getRejectedOrderList(CURRENT_PAGE, "5002", FROM_DATE, TO_DATE, CUSTOMER_ID)
            }
        }
    }

    /*
    * For handling the event click on any element on view,
    * Here pos is a position of particular item,
    * flag is for identifying the type of event, like opening order
    * detail view. or filter data array
    * */

    override fun rowClick(pos: Int, flag: Int) {
        // Flag 1 opens the summary for a tapped order, and flag 1001 is the remove action on a
        // tag.
        if (flag == 1) {
            val intent = Intent()
            intent.putExtra("isFrom", "r") //r-reject
            intent.putExtra("appointment_id", arrOrderList[pos].id)
            intent.putExtra("isFromNotification", 0)
            changeActivity(activity!!, OrderSummaryActivity::class.java, false, intent, 0)
        } else if (flag == 1001) {
            when (arrTag[pos].type) {
                "date" -> {
                    val currentTime = System.currentTimeMillis()
                    val fromDate = currentTime - 30L * 24 * 60 * 60 * 1000
                    // Removing the date tag restores the last 30 days.
                    FROM_DATE = convertMiliToDate(fromDate, AppConstant.DATE_FORMAT_INVOICE)
                    TO_DATE = convertMiliToDate(currentTime, AppConstant.DATE_FORMAT_INVOICE)

                }
                "customer" -> {
                    CUSTOMER_ID = ""
                    (activity as OrderHistoryActivity).clearProfileArray2()
                }
            }
            // Removal happens after the type is read, since pos indexes arrTag.
            arrTag.removeAt(pos)
            adapterTag.notifyDataSetChanged()
            tagLayoutVisibility()

            // Any tag change resets paging, so the next response replaces the list.
            CURRENT_PAGE = 1
            orderListViewModel!!.getRejectedOrderList(CURRENT_PAGE, "5002", FROM_DATE, TO_DATE, CUSTOMER_ID)
        }
    }

    /*
    * For handling the page increement  for showing the pagination and scroll listener
    * */

    override fun loadMore(pos: Int) {
        // With TOTAL_PAGE = 3, pages 2 and 3 are requested and the counter stops at 3. If
        // TOTAL_PAGE is 1, no request is made.
        if (CURRENT_PAGE <= TOTAL_PAGE - 1) {
            CURRENT_PAGE = CURRENT_PAGE + 1
            orderListViewModel!!.getRejectedOrderList(CURRENT_PAGE, "5002", FROM_DATE, TO_DATE, CUSTOMER_ID)
        }
    }

    /*
    * For handling the event when apply the filter details,
    * This is for display as well as stored the tag array,
    * Call after some delay,
    * delay is here 200 milisecond,
    * */

    fun applyFilter(fromDate: String, toDate: String, customerID: String, customerName: String) {
        FROM_DATE = fromDate
        TO_DATE = toDate
        CUSTOMER_ID = customerID
        CUSTOMER_NAME = customerName
        countdown_timer!!.start()
    }

    /*
    * For handling the visibility of the empty layout,
    * */

    private fun setLayoutVisibility() {
        if (arrOrderList.size > 0) {
            visible(mBinder.rvOrderHistory)
            gone(mBinder.txtAppointmentListEmpty)
        } else {
            gone(mBinder.rvOrderHistory)
            visible(mBinder.txtAppointmentListEmpty)
        }
    }

    /*
    * For handling the layout of tags, array
    * */

    private fun tagLayoutVisibility() {
        if (arrTag.size > 0) {
            visible(mBinder.llTags)
        } else {
            gone(mBinder.llTags)
        }
    }
}
