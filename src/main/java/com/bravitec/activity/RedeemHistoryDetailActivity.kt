/*
 * Shows the detail of one redeem history entry, chosen by the "id" extra of the launching intent.
 * onCreate reads that id first and then builds the views, so the id is already set when the view
 * model is asked for the detail. Each response posted to redeemHistoryDetailData fills the PIN,
 * address, notes and driver fields, using "-" or a placeholder image when a value is missing. The
 * product rows live in one list that the activity owns and the adapter reads. That list is
 * refilled in place, and its size decides whether the product card is shown.
 */
package com.bravitec.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bravitec.R
import com.bravitec.adapter.RedeemHistoryListAdapter
import com.bravitec.databinding.ActivityRedeemHistoryDetailBinding
import com.bravitec.extentions.gone
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.RedeemHistoryDetailList
import com.bravitec.viewmodel.RedeemHistoryViewModel

class RedeemHistoryDetailActivity : BaseActivity(), RecyclerRowClick {

    lateinit var mBinder: ActivityRedeemHistoryDetailBinding

    var redeemHistoryViewModel: RedeemHistoryViewModel? = null
    lateinit var adapter: RedeemHistoryListAdapter
    /**
     * This same instance is handed to the adapter, so clearing and refilling it, then calling
     * notifyDataSetChanged, updates the rows without building a new adapter.
     */
    private val arrRedeemHistoryList = ArrayList<RedeemHistoryDetailList>()

    private var redeemProductId: Long = 0L



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getIntentData()
        initializeViews()
    }

    private fun getIntentData() {
        if (intent != null) {
            // A missing extra gives 0L, and that value is still passed to getRedeemHistoryDetail.
            redeemProductId = intent.getLongExtra("id", 0)
        }
    }

    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_redeem_history_detail)

        val toolbar = mBinder.root.findViewById<Toolbar>(R.id.toolbar)
        setUpToolbarWithBackText(
            toolbar,
            resources.getString(R.string.str_title_redeem_history_detail)
        )

        redeemHistoryViewModel =
            ViewModelProvider(this).get(RedeemHistoryViewModel::class.java)

        redeemHistoryViewModel!!.init(this)

        adapter = RedeemHistoryListAdapter(this, arrRedeemHistoryList, this)
        val mLayoutManager = LinearLayoutManager(this)

        mBinder.rvProduct.apply {
            layoutManager = mLayoutManager
            // The qualifier is required because inside apply a plain adapter resolves to the
            // RecyclerView's own property, which would turn this into a self-assignment.
            adapter = this@RedeemHistoryDetailActivity.adapter
        }

        redeemHistoryViewModel!!.getRedeemHistoryDetail(redeemProductId)
        redeemHistoryViewModel!!.redeemHistoryDetailData.observe(this, Observer { response ->

            // PIN Number
            if (response.pinNumber>0) {
                // The PIN row is shown only for a positive number; 0 or a negative value hides it
                // and sets the text to "-".
                mBinder.txtPin.text = response.pinNumber.toString()
                visible(mBinder.llPin)
            } else {
                mBinder.txtPin.text = "-"
                gone(mBinder.llPin)

            }

            // Address Type
            if (!response.customer.addressType.isNullOrEmpty()) {
                mBinder.txtAddressType.text = response.customer.addressType
            } else {
                mBinder.txtAddressType.text = "-"
            }

            // Address
            if (!response.customer.fullAddress.isNullOrEmpty()) {
                mBinder.txtAddress.text = response.customer.fullAddress
            } else {
                mBinder.txtAddress.text = "-"
            }

            // Pickup Notes
            if (!response.notes.isNullOrEmpty()) {
                mBinder.edtPickupNotes.setText(response.notes)
            } else {
                mBinder.edtPickupNotes.setText("-")
            }

            // Driver Name
            if (!response.driver.driverName.isNullOrEmpty()) {
                mBinder.txtDriverName.text = response.driver.driverName
            } else {
                mBinder.txtDriverName.text = "-"
            }

            // Vehicle Number
            if (!response.driver.vehicleNo.isNullOrEmpty()) {
                mBinder.txtVehicleNo.text = response.driver.vehicleNo
            } else {
                mBinder.txtVehicleNo.text = "-"
            }

            // Driver Profile Pic
            if (!response.driver.profle.isNullOrEmpty()) {
                // The placeholder drawable stays visible while the image loads and replaces it if
                // the load fails.
                Glide
                    .with(this)
                    .load(response.driver.profle)
                    .placeholder(R.drawable.ic_place_holder)
                    .error(R.drawable.ic_place_holder)
                    .into(mBinder.imgDriver)
            } else {
                mBinder.imgDriver.setImageResource(R.drawable.ic_place_holder)
            }

            // Driver Detail
            if (response.driver.driverId>0) {
                // A driverId of 0 or less hides the whole driver card, whatever the name and
                // vehicle fields hold.
                visible(mBinder.cardDriverDetail)
            } else {
                gone(mBinder.cardDriverDetail)
            }

            // Pickup Notes
            if (!response.notes.isNullOrEmpty()) {
                mBinder.edtPickupNotes.setText(response.notes)
            } else {
                mBinder.edtPickupNotes.setText("-")
            }

            response.result?.let {
                // Rows are replaced only by a non-empty result, so a null or empty result keeps
                // whatever rows were shown before.
                if (it.size > 0) {
                    this.arrRedeemHistoryList.clear()
                    this.arrRedeemHistoryList.addAll(it)
                    adapter.notifyDataSetChanged()
                }
            }

            // This runs after the list update, so the card follows the current rows; for example,
            // 3 rows show it and 0 rows hide it.
            setLayoutVisibility()

        })

        // No response has arrived yet at this point, so the list is empty and the product card
        // starts hidden.
        setLayoutVisibility()

    }

    private fun setLayoutVisibility() {
        if (arrRedeemHistoryList.size > 0) {
            visible(mBinder.cardProductList)
        } else {
            gone(mBinder.cardProductList)
        }
    }

    override fun rowClick(pos: Int, flag: Int) {

    }

    override fun loadMore(pos: Int) {

    }

}
