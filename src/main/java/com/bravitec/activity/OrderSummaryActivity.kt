/*
 * Requests one appointment through CompletedOrderListViewModel, and showSummary fills every view
 * from each OrderSummaryResponse that arrives. The products, images and status log each use an
 * ArrayList shared with its adapter, and each list is cleared and refilled per answer. The last
 * answer is kept in summary, so the call, track and reschedule buttons act on current data.
 * llActions stays hidden until the first answer. Tapping an image opens the base class's preview
 * dialog.
 */
package com.bravitec.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bravitec.R
import com.bravitec.adapter.CollectionStatusAdapter
import com.bravitec.adapter.ImagesAdapter
import com.bravitec.adapter.OrderSummaryAdapter
import com.bravitec.databinding.ActivityOrderSummaryBinding
import com.bravitec.extentions.changeActivity
import com.bravitec.extentions.gone
import com.bravitec.extentions.toTwoDecimal
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.data.CollectionStatusList
import com.bravitec.model.response.OrderSummaryList
import com.bravitec.model.response.OrderSummaryResponse
import com.bravitec.viewmodel.CompletedOrderListViewModel

/**
 * One appointment ("appointment_id"): status, products, totals, images and status log; call,
 * track and reschedule where the answer allows. isFrom is "p" (pending), "c" or "r".
 */
class OrderSummaryActivity : BaseActivity(), RecyclerRowClick {

    lateinit var mBinder: ActivityOrderSummaryBinding
    var orderListViewModel: CompletedOrderListViewModel? = null
    lateinit var adapterProduct: OrderSummaryAdapter
    lateinit var adapterImages: ImagesAdapter
    lateinit var adapterStatus: CollectionStatusAdapter

    private val arrProduct = ArrayList<OrderSummaryList>()
    private val arrImages = ArrayList<String>()
    private val arrStatus = ArrayList<CollectionStatusList>()
    /**
     * Null until the first answer arrives, and the click listener ignores taps while it is null.
     */
    private var summary: OrderSummaryResponse? = null
    /**
     * Becomes 0 when the extra is missing, and the request is still made with that value.
     */
    private var appointmentId = 0L
    private var isFrom = ""
    private var isFromNotification = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appointmentId = intent.getLongExtra("appointment_id", 0)
        isFrom = intent.getStringExtra("isFrom") ?: ""
        isFromNotification = intent.getIntExtra("isFromNotification", 0)
        initializeViews()
    }

    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_order_summary)
        val toolbar: Toolbar = mBinder.root.findViewById(R.id.toolbar)
        setUpToolbarWithBackText(toolbar, resources.getString(R.string.str_title_order_summary))

        adapterProduct = OrderSummaryAdapter(this, arrProduct, this)
        setList(mBinder.rvProducts, adapterProduct, RecyclerView.VERTICAL)
        adapterImages = ImagesAdapter(this, arrImages, false, this)
        setList(mBinder.rvImages, adapterImages, RecyclerView.HORIZONTAL)
        adapterStatus = CollectionStatusAdapter(this, arrStatus, this)
        setList(mBinder.rvCollectionLog, adapterStatus, RecyclerView.VERTICAL)

        mBinder.btnCall.setOnClickListener(clickListner)
        mBinder.btnTrack.setOnClickListener(clickListner)
        mBinder.btnReschedule.setOnClickListener(clickListner)
        // Kept hidden until showSummary has set each button's visibility.
        mBinder.llActions.gone()

        orderListViewModel = ViewModelProvider(this).get(CompletedOrderListViewModel::class.java)
        orderListViewModel!!.init(this)
        // Each emission redraws the whole screen, so a repeated answer replaces the content rather
        // than adding to it.
        orderListViewModel!!.getOrderSummaryData().observe(this, Observer { showSummary(it) })
        orderListViewModel!!.getOrderSummary(appointmentId)
    }

    /**
     * Shared setup for the three lists, where only the orientation differs: images run
     * horizontally and the others vertically.
     */
    private fun setList(rv: RecyclerView, adapter: RecyclerView.Adapter<*>, orientation: Int) {
        rv.layoutManager = LinearLayoutManager(this, orientation, false)
        rv.isNestedScrollingEnabled = false
        rv.adapter = adapter
    }

    private fun showSummary(r: OrderSummaryResponse) {
        summary = r
        // The leading space separates each amount from the currency text.
        val rs = " " + resources.getString(R.string.str_rs)
        mBinder.txtOrderId.text = resources.getString(R.string.str_order_id) + r.appointmentId
        mBinder.txtStatus.text = r.appointmentStatusName
        mBinder.txtAppointmentDate.text = r.appointmentDate
        // Empty parts are dropped, so "Home" with "12 Main St" gives "Home: 12 Main St", while an
        // empty type name shows only the address, with no leading colon.
        mBinder.txtAddress.text = listOf(r.addressTypeName, r.customerFullAddress).filter { it.isNotEmpty() }.joinToString(": ")
        // A driver, once assigned, stands for the franchise.
        val hasDriver = r.driverId > 0
        // driverId above 0 selects the driver's name, vehicle number and image. With driverId 0,
        // the franchise's name, address and image fill the same views.
        mBinder.txtName.text = if (hasDriver) r.driverName else r.franchiseName
        mBinder.txtMobile.text = callNumber(r)
        mBinder.txtVehicleNo.text = if (hasDriver) r.vehicleNo else r.franchiseAddress
        val image = if (hasDriver) r.driverImgUrl else r.franchiseImgUrl
        // An empty URL sets the placeholder directly, without calling Glide.
        if (image.isNotEmpty()) {
            Glide.with(this).load(image).placeholder(R.drawable.ic_place_holder)
                .error(R.drawable.ic_place_holder).into(mBinder.imgProfile)
        } else {
            mBinder.imgProfile.setImageResource(R.drawable.ic_place_holder)
        }

        mBinder.txtEstimatedAmount.text = r.totalEstimatedAmount.toTwoDecimal() + rs
        mBinder.txtServiceCharge.text = r.serviceChargeAmount.toTwoDecimal() + rs
        mBinder.txtDiscount.text = r.discountAmount.toTwoDecimal() + rs
        mBinder.txtPayable.text = r.payableAmount.toTwoDecimal() + rs
        // A dash fills the field when there are no notes.
        mBinder.txtNotes.text = if (r.pickupNotes.isNotEmpty()) r.pickupNotes else "-"

        arrProduct.clear()
        arrProduct.addAll(r.collectionDetails)
        adapterProduct.notifyDataSetChanged()

        arrImages.clear()
        arrImages.addAll(r.appointmentImages)
        adapterImages.notifyDataSetChanged()
        if (arrImages.size > 0) mBinder.llImages.visible() else mBinder.llImages.gone()

        arrStatus.clear()
        // Label and date pairs in a fixed stage order. Stages with an empty date are skipped, so
        // an appointment that is only created and accepted shows two rows.
        val log = listOf(
            R.string.str_status_created to r.appointmentCreatedDate,
            R.string.str_status_accepted to r.appointmentAcceptedDate,
            R.string.str_status_start_collection to r.appointmentStartCollectionDate,
            R.string.str_status_reached to r.appointmentReachTime,
            R.string.str_status_collected to r.appointmentCollectionTime
        )
        for ((name, date) in log) {
            if (date.isNotEmpty()) arrStatus.add(CollectionStatusList(getString(name), date))
        }
        adapterStatus.notifyDataSetChanged()

        // Tracking and rescheduling apply to a pending pickup only.
        if (callNumber(r).isNotEmpty()) mBinder.btnCall.visible() else mBinder.btnCall.gone()
        // Track also needs an assigned driver, and reschedule needs rescheduleCustomerEnabled
        // equal to 1. For example, a pending order with driverId 0 and the flag at 1 shows
        // reschedule but not track. Call shows whenever callNumber is non-empty.
        if (isFrom == "p" && hasDriver) mBinder.btnTrack.visible() else mBinder.btnTrack.gone()
        if (isFrom == "p" && r.rescheduleCustomerEnabled == 1) mBinder.btnReschedule.visible() else mBinder.btnReschedule.gone()
        // The container is revealed only after each button's own visibility is settled.
        mBinder.llActions.visible()
    }

    /**
     * Uses the same driver-or-franchise test as showSummary, and serves both the call button's
     * visibility and the dial number.
     */
    private fun callNumber(r: OrderSummaryResponse): String {
        return if (r.driverId > 0) r.mobile else r.franchiseMobile
    }

    private val clickListner = View.OnClickListener {
        // Taps before the first answer do nothing.
        val r = summary ?: return@OnClickListener
        when (it.id) {
            R.id.btnCall -> {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                val callIntent = Intent(Intent.ACTION_DIAL)
                callIntent.data = Uri.parse("tel:" + callNumber(r))
                startActivity(callIntent)
            }
            R.id.btnTrack -> {
                val intent = Intent()
                // The id goes out as a Long, with isFromNotification passed as 0.
                intent.putExtra("appointment_id", r.appointmentId.toLong())
                intent.putExtra("isFromNotification", 0)
                changeActivity(TrackDriverActivity::class.java, false, intent, 0)
            }
            R.id.btnReschedule -> {
                val intent = Intent()
                intent.putExtra("rescheduleDays", r.rescheduleDaysLimit)
                // RescheduleAppointmentActivity reads a Long.
                intent.putExtra("appointmentId", r.appointmentId.toLong())
                intent.putExtra("rescheduleStatus", r.rescheduleFranchiseFlag)
                intent.putExtra("appointmentDate", r.appointmentDate)
                changeActivity(RescheduleAppointmentActivity::class.java, false, intent, 0)
            }
        }
    }

    override fun rowClick(pos: Int, flag: Int) {
        // Only flag 101 reacts. pos indexes arrImages and becomes the large image in the preview.
        if (flag == 101) openImagePreviewDialog(arrImages, pos)
    }

    override fun loadMore(pos: Int) {
    }

    override fun onBackPressed() {
        // Opened from a notification, this screen is the task's only one.
        if (isFromNotification == 1) {
            // NEW_TASK together with CLEAR_TASK starts MainActivity in a fresh task, which removes
            // this screen.
            changeActivity(MainActivity::class.java, true, Intent(),
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        } else {
            super.onBackPressed()
        }
    }
}
