/*
 * Shows a paged list of completed orders that can be filtered by date range and customer, with
 * each active filter shown as a removable tag. prepareLayout builds both adapters, resets the page
 * and filters to a 30-day default, requests page 1 from the view model and observes its responses:
 * page 1 replaces the list, later pages append to it. applyFilter stores new filters in the
 * companion fields and starts a 200 ms timer, and the timer's finish rebuilds the tags and reloads
 * page 1. rowClick opens an order, dials its number or removes a tag, and removing a tag also
 * reloads page 1. loadMore moves to the next page while pages remain.
 */
package com.bravitec.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravitec.R
import com.bravitec.activity.OrderHistoryActivity
import com.bravitec.activity.OrderSummaryActivity
import com.bravitec.adapter.CompletedOrderAdapter
import com.bravitec.adapter.TagAdapter
import com.bravitec.constant.AppConstant
import com.bravitec.databinding.FragmentOrderHistoryBinding
import com.bravitec.extentions.changeActivity
import com.bravitec.extentions.convertMiliToDate
import com.bravitec.extentions.gone
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.data.TagModel
import com.bravitec.model.response.CompletedOrderList
import com.bravitec.model.response.CompletedOrderResponse
import com.bravitec.viewmodel.CompletedOrderListViewModel

class CompletedOrderFragment : Fragment(), RecyclerRowClick{

    /**
     * Filled in onCreate from the "name" argument that newInstance stores.
     */
    var strName: String? = null

    /**
     * Passed by reference to CompletedOrderAdapter and changed in place, so each
     * notifyDataSetChanged call shows this same list.
     */
    private var arrOrderList = java.util.ArrayList<CompletedOrderList>()
    lateinit var mBinder: FragmentOrderHistoryBinding
    lateinit var adapterOrder: CompletedOrderAdapter
    lateinit var adapterTag: TagAdapter
    /**
     * Shared by reference with TagAdapter; when the timer rebuilds it, it holds at most one date
     * tag and one customer tag.
     */
    var arrTag = ArrayList<TagModel>()
    var orderListViewModel:CompletedOrderListViewModel? = null

    /**
     * Page last requested. It is set back to 1 on every filter change so that the observer
     * replaces the rows rather than appending to them.
     */
    private var CURRENT_PAGE: Long = 1
    private var countdown_timer: CountDownTimer? = null

    /**
     * These values live on the companion, so every instance shares them and they outlive any
     * single fragment, including the active filters.
     */
    companion object {
        /**
         * lastPage from the most recent response; loadMore stops once CURRENT_PAGE reaches it.
         */
        private var TOTAL_PAGE: Long = 1

        private var FROM_DATE: String = ""
        private var TO_DATE: String = ""
        private var CUSTOMER_ID: String = ""
        private var CUSTOMER_NAME: String = ""

        @JvmStatic
        fun newInstance(name: String) = CompletedOrderFragment().apply {
            arguments = Bundle().apply {
                putString("name", name)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.run {
            strName = getString("name")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinder = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(activity), R.layout.fragment_order_history, container, false) as FragmentOrderHistoryBinding
        prepareLayout()
        return mBinder.root
    }

    private fun prepareLayout() {
        // The view model is scoped to this fragment, and init takes the host activity, so this
        // must run while the fragment is attached.
        orderListViewModel = ViewModelProvider(this).get(CompletedOrderListViewModel::class.java)
        orderListViewModel!!.init(activity!!)

        mBinder.txtAppointmentListEmpty.text = resources.getString(R.string.str_empty_appointment_list_completed)

        adapterOrder = CompletedOrderAdapter(activity!!,arrOrderList,this)
        val manager = LinearLayoutManager(activity!!)
        mBinder.rvOrderHistory.layoutManager = manager
        mBinder.rvOrderHistory.adapter = adapterOrder



        adapterTag = TagAdapter(activity!!,arrTag, this)
        mBinder.rvTags.adapter = adapterTag

        // A recreated view starts again from page 1 with the default filter and no tags.
        CURRENT_PAGE = 1
        arrTag.clear()
        tagLayoutVisibility()

        val currentTime = System.currentTimeMillis()

        // Default range: the last 30 days
        FROM_DATE = convertMiliToDate((currentTime-(1000L*60*60*24*30)), AppConstant.DATE_FORMAT_INVOICE)
        TO_DATE = convertMiliToDate((currentTime), AppConstant.DATE_FORMAT_INVOICE)
        CUSTOMER_ID = ""

        // The first request uses the default range and no customer; its result arrives through the
        // LiveData observed below.
        orderListViewModel!!.getCompletedOrderList(CURRENT_PAGE,"5004",FROM_DATE,""+ TO_DATE,CUSTOMER_ID)

        // Tied to viewLifecycleOwner, so delivery stops when the view is destroyed.
        orderListViewModel!!.getCompletedOrderListData().observe(viewLifecycleOwner, object : Observer<CompletedOrderResponse> {
            override fun onChanged(response: CompletedOrderResponse) {
                TOTAL_PAGE = response.lastPage
                // Page 1 replaces the rows and updates the empty state. For example, a filter
                // reload with zero results clears the rows and shows the empty text. Later pages
                // only append and leave visibility unchanged.
                if (CURRENT_PAGE.toInt() == 1) {
                    arrOrderList.clear()
                    arrOrderList.addAll(response.result)
                    adapterOrder.notifyDataSetChanged()
                    setLayoutVisibility()
                } else {
                    arrOrderList.addAll(response.result)
                    adapterOrder.notifyDataSetChanged()
                }
            }
        })

        // Rebuilds the filter tags and reloads the first page shortly after a filter is applied
        countdown_timer = object : CountDownTimer(200, 200) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                arrTag.clear()
                // A date tag is added only when both bounds are non-empty.
                if (FROM_DATE.isNotEmpty() && TO_DATE.isNotEmpty()) {
                    arrTag.add(TagModel(1, "$FROM_DATE ${getString(R.string.str_to)} $TO_DATE", "date", 100))
                }
                if (CUSTOMER_ID.isNotEmpty()) {
                    arrTag.add(TagModel(2, CUSTOMER_NAME,"customer", 101))
                }

                adapterTag.notifyDataSetChanged()

                tagLayoutVisibility()

                CURRENT_PAGE = 1
                orderListViewModel!!.getCompletedOrderList(CURRENT_PAGE,"5004",FROM_DATE,""+ TO_DATE,CUSTOMER_ID)
            }
        }
    }

    /**
     * The flag picks the action. Flags 1 and 2 index arrOrderList by pos; flag 1001 indexes
     * arrTag.
     */
    override fun rowClick(pos: Int, flag: Int) {
        when(flag) {
            1 -> {
                val intent = Intent()
                // These extras tell OrderSummaryActivity which order to show and that it was
                // opened from the completed list.
                intent.putExtra("isFrom", "c")
                intent.putExtra("appointment_id", arrOrderList[pos].id)
                intent.putExtra("isFromNotification", 0)


                changeActivity(activity!!, OrderSummaryActivity::class.java, false, intent, 0)
            }

            2 -> {
                val intent = Intent(Intent.ACTION_DIAL);
                intent.data = Uri.parse("tel:" + arrOrderList[pos].mobileNumber)
                startActivity(intent);
            }

            // Removal of a filter tag
            1001 -> {
                // Matches the type strings assigned when the tags are built in onFinish.
                when (arrTag[pos].type) {
                    "date" -> {
                        val currentTime = System.currentTimeMillis()

                        val fromDate = (currentTime-(1000L*60*60*24*30))

                        // Removing the date tag restores the default 30-day range.
                        FROM_DATE = convertMiliToDate(fromDate, AppConstant.DATE_FORMAT_INVOICE)
                        TO_DATE = convertMiliToDate(currentTime, AppConstant.DATE_FORMAT_INVOICE)
                    }
                    "customer" -> {
                        // Also clears the customer selection held by the host, which must be an
                        // OrderHistoryActivity for this cast to succeed.
                        CUSTOMER_ID = ""
                        (activity as OrderHistoryActivity).clearProfileArray1()
                    }
                }
                // The tag is removed only after its filter is reset, so pos still points at the
                // clicked tag during the when above.
                arrTag.removeAt(pos)
                adapterTag.notifyDataSetChanged()

                tagLayoutVisibility()

                CURRENT_PAGE = 1
                orderListViewModel!!.getCompletedOrderList(CURRENT_PAGE,"5004",FROM_DATE,""+ TO_DATE,CUSTOMER_ID)
            }
        }
    }

    override fun loadMore(pos: Int) {
        // For example, with TOTAL_PAGE 3, page 1 becomes 2 and page 2 becomes 3; at page 3 the
        // check 3 <= 2 fails, so no request is made.
        if (CURRENT_PAGE <= (TOTAL_PAGE - 1)) {
            CURRENT_PAGE++
            orderListViewModel!!.getCompletedOrderList(CURRENT_PAGE,"5004",FROM_DATE,""+ TO_DATE,CUSTOMER_ID)
        }
    }

    /**
     * The filters are stored at once, but the fetch waits for the timer's onFinish about 200 ms
     * later. prepareLayout must have run first so that countdown_timer exists.
     */
    fun applyFilter(fromDate:String,toDate:String,customerId:String, customerName :String) {

        FROM_DATE = fromDate
        TO_DATE = toDate
        CUSTOMER_ID = customerId
        CUSTOMER_NAME = customerName
        countdown_timer!!.start()
    }

    /**
     * Called only for page-1 responses, so the empty state reflects the first page of each query.
     */
    private fun setLayoutVisibility(){
        if (arrOrderList.size > 0) {
            visible(mBinder.rvOrderHistory)
            gone(mBinder.txtAppointmentListEmpty)
        } else {
            gone(mBinder.rvOrderHistory)
            visible(mBinder.txtAppointmentListEmpty)
        }
    }

    /**
     * Hides the tag bar whenever no filter tag is listed.
     */
    private fun tagLayoutVisibility(){
        if(arrTag.size > 0) {
            visible(mBinder.llTags)
        }else{
            gone(mBinder.llTags)
        }
    }
}
