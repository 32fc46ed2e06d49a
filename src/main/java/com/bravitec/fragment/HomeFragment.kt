/*
 * Shows a two-column grid of home entries and a snap-scrolling strip of pending orders, both fed
 * by HomeViewModel LiveData. prepareLayout wires the view model, a Dagger-built grid adapter,
 * observers that copy each emission into backing lists or fields, and a 15-second CountDownTimer.
 * onResume requests the pending orders, each pending-order emission starts the timer, and the
 * timer's finish requests them again, so the strip refreshes roughly every 15 seconds while
 * resumed; onPause cancels the timer. Row taps come back through rowClick, where a flag picks the
 * activity to open.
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.bravitec.R
import com.bravitec.activity.CategoryActivity
import com.bravitec.activity.OrderHistoryActivity
import com.bravitec.activity.OrderSummaryActivity
import com.bravitec.activity.RedeemPointActivity
import com.bravitec.activity.SelectFranchiseActivity
import com.bravitec.activity.TrackDriverActivity
import com.bravitec.adapter.HomeListAdapter
import com.bravitec.adapter.PendingOrderAdapter
import com.bravitec.component.DaggerHomeListComponent
import com.bravitec.component.HomeListComponent
import com.bravitec.databinding.FragmentHomeBinding
import com.bravitec.extentions.changeActivity
import com.bravitec.extentions.gone
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.data.HomeModel
import com.bravitec.model.response.CategoryList
import com.bravitec.model.response.CompletedOrderList
import com.bravitec.model.response.CompletedOrderResponse
import com.bravitec.module.HomeListModule
import com.bravitec.viewmodel.HomeViewModel

class HomeFragment : Fragment(), RecyclerRowClick {
    var strName: String? = null
    private var homeListComponent: HomeListComponent? = null
    var homeListViewModel: HomeViewModel? = null
    lateinit var adapter: HomeListAdapter
    lateinit var adapterOrder: PendingOrderAdapter
    lateinit var mBinder: FragmentHomeBinding
    /**
     * Refilled in place by the homeData observer rather than replaced, because this instance is
     * the one handed to HomeListModule.
     */
    private val arrHomeList = ArrayList<HomeModel>()

    private var countdown_timer: CountDownTimer? = null

    private val arrCategoryList = ArrayList<CategoryList>()
    /**
     * Same in-place rule as arrHomeList: PendingOrderAdapter is built over this instance, and
     * rowClick indexes it by the tapped position.
     */
    private var arrOrderList = ArrayList<CompletedOrderList>()
    /**
     * These four hold the latest values from the view model's LiveData and stay at 0.0 or "" until
     * the first emission; flag 1 in rowClick forwards them to CategoryActivity.
     */
    private var total = 0.0
    private var note: String = ""
    private var discountAmount: Double = 0.0
    private var charge: Double = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set by newInstance; if "name" was never put, strName stays null.
        if (arguments != null) {
            strName = arguments?.getString("name")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        mBinder = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(activity),
            R.layout.fragment_home,
            container,
            false
        ) as FragmentHomeBinding
        // Must run after mBinder is assigned, since prepareLayout reaches into its views.
        prepareLayout()
        return mBinder.root
    }

    private fun prepareLayout() {
        homeListViewModel = ViewModelProvider(this).get(
            HomeViewModel::class.java
        )
        // activity!! throws if the fragment is not attached; during onCreateView it is.
        homeListViewModel!!.init(activity!!)

        homeListComponent = DaggerHomeListComponent.builder()
            .homeListModule(HomeListModule(activity!!, arrHomeList, this)).build()

        adapter = homeListComponent!!.homeListAdapter

        val gridLayoutManager = GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false)
        mBinder.rvHome.layoutManager = gridLayoutManager
        mBinder.rvHome.adapter = adapter

        val helper: SnapHelper = LinearSnapHelper()
        helper.attachToRecyclerView(mBinder.rvOrderHistory)

        adapterOrder = PendingOrderAdapter(activity!!, arrOrderList, this)
        mBinder.rvOrderHistory.adapter = adapterOrder

        homeListViewModel!!.homeData.observe(viewLifecycleOwner,
            Observer<ArrayList<HomeModel>> { response ->
                arrHomeList.clear()
                arrHomeList.addAll(response)
                adapter.notifyDataSetChanged()
            })

        homeListViewModel!!.chargeAmount.observe(viewLifecycleOwner, Observer {
            charge = it
        })
        homeListViewModel!!.discountAmount.observe(viewLifecycleOwner, Observer {
            discountAmount = it
        })
        homeListViewModel!!.totalAmount.observe(viewLifecycleOwner, Observer {
            total = it
        })
        homeListViewModel!!.note.observe(viewLifecycleOwner, Observer { response ->
            note = response
        })

        // The request is sent before categoryListData is observed; LiveData hands its latest value
        // to an observer when it subscribes, so the result still reaches arrCategoryList.
        homeListViewModel!!.getCategoryList()

        homeListViewModel!!.categoryListData.observe(viewLifecycleOwner,
            Observer<ArrayList<CategoryList>> { response ->
                arrCategoryList.clear()
                arrCategoryList.addAll(response)
            })

        homeListViewModel!!.pendingOrderListData.observe(viewLifecycleOwner,
            Observer<CompletedOrderResponse> { response ->
                if (response.result.size > 0) {
                    mBinder.llNextCollection.visible()
                    arrOrderList.clear()
                    arrOrderList.addAll(response.result)
                    adapterOrder.notifyDataSetChanged()
                } else {
                    mBinder.llNextCollection.gone()
                }
                // Started on every emission, empty or not, so polling continues even when no
                // orders came back.
                countdown_timer!!.start()
            })

        //get pending list
        countdown_timer = object : CountDownTimer(15000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
               homeListViewModel!!.getPendingOrderList(false, 1, "5003", "", "")
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(name: String): HomeFragment {
            val fragment = HomeFragment()
            var args = Bundle()
            args.putString("name", name)
            fragment.arguments = args
            return fragment
        }
    }

    private val clickListner = View.OnClickListener { view -> view.id }

    /**
     * Flags 1 to 4 come from the home grid; 101 to 103 come from the pending-order strip, where
     * pos indexes arrOrderList.
     */
    override fun rowClick(pos: Int, flag: Int) {
        when (flag) {
            1 -> {
                // If categories have not loaded yet, the tap only re-requests them and opens
                // nothing; the user has to tap again after the list arrives.
                if (arrCategoryList.size > 0) {
                    val intent = Intent()
                    intent.putParcelableArrayListExtra("list", arrCategoryList)
                    intent.putExtra("total",total)
                    intent.putExtra("charge",charge)
                    intent.putExtra("note",note)
                    intent.putExtra("discountAmount",discountAmount)
                    changeActivity(activity!!, CategoryActivity::class.java, false, intent, 0)
                } else {
                    homeListViewModel!!.getCategoryList()
                }
            }
            2 -> {
                changeActivity(activity!!, SelectFranchiseActivity::class.java, false)
            }
            3 -> {
                changeActivity(activity!!, OrderHistoryActivity::class.java, false)
            }
            4 -> {
                changeActivity(activity!!, RedeemPointActivity::class.java, false)
            }
            101 -> {

                val intent = Intent()
                intent.putExtra("isFrom","p")
                intent.putExtra("appointment_id",arrOrderList[pos].id)
                intent.putExtra("isFromNotification", 0)
                changeActivity(activity!!, OrderSummaryActivity::class.java, false,intent,0)

            }
            102 -> {
                // Orders without a number are ignored instead of opening an empty dialer.
                if (arrOrderList[pos].mobileNumber.isNullOrEmpty()) return
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:" + arrOrderList[pos].mobileNumber)
                startActivity(intent)
            }
            103 -> {
                val intent = Intent()
                intent.putExtra("appointment_id",arrOrderList[pos].id)
                intent.putExtra("isFromNotification", 0)
                changeActivity(activity!!, TrackDriverActivity::class.java, false,intent,0)
            }

        }
    }

    override fun loadMore(pos: Int) {
    }

    override fun onPause() {
        // Stops the pending fetch while paused; onResume's immediate fetch then restarts the cycle
        // through the observer.
        countdown_timer!!.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Fetches at once on every resume instead of waiting 15 seconds, and its emission starts
        // the timer again.
        homeListViewModel!!.getPendingOrderList(true,1,"5003","","")

    }
}
