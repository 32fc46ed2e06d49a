/*
 * Shows a list of orders as cards in a RecyclerView. Each card gets text fields, a driver photo
 * loaded with Glide, a pulsing status dot and click handlers. onCreateViewHolder inflates a
 * data-bound row, and onBindViewHolder does all the per-row work. Taps and reaching the last row
 * are passed to the RecyclerRowClick listener, along with the row position and an action code. The
 * adapter keeps the caller's ArrayList itself, so later changes to that list appear after the
 * usual notify calls.
 */
package com.bravitec.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bravitec.R
import com.bravitec.constant.AppConstant
import com.bravitec.databinding.RowOrderPendingBinding
import com.bravitec.extentions.changeDateFormat
import com.bravitec.extentions.gone
import com.bravitec.extentions.toThreeDecimal
import com.bravitec.extentions.toTwoDecimal
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.CompletedOrderList
import java.util.ArrayList

/**
 * mContext must be an Activity, because onBindViewHolder casts it to read the screen width; any
 * other Context throws ClassCastException at bind time.
 */
class PendingOrderAdapter(
    private val mContext: Context,
    private val arrData: ArrayList<CompletedOrderList>,
    private val recyclerRowClick: RecyclerRowClick
) : RecyclerView.Adapter<PendingOrderAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.row_order_pending, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val mData = arrData[position]
        val displayMetrics = DisplayMetrics()
        // Cards are narrower when there are several, so the next one peeks in
        val width = if (arrData.size > 1) {
            (mContext as Activity).windowManager.defaultDisplay
                .getMetrics(displayMetrics)
            // Worked example: a 1080 px wide screen at density 3 gives 1080 - 180 = 900 px per
            // card, or 1080 - 60 = 1020 px when the list holds one order.
            displayMetrics.widthPixels - (60 * Resources.getSystem().displayMetrics.density).toInt()
        } else {
            (mContext as Activity).windowManager.defaultDisplay
                .getMetrics(displayMetrics)
            displayMetrics.widthPixels - (20 * Resources.getSystem().displayMetrics.density).toInt()
        }

        // The width is set again on every bind, so a recycled row gets the width that matches the
        // current list size.
        holder.mBinder.llPendingOrder.layoutParams.width = width
        holder.mBinder.txtOrderId.text =
            mContext.resources.getString(R.string.str_order_id) + mData.id
        holder.mBinder.txtVehicleNo.text =
            if (!mData.vehicleNo.isNullOrBlank()) mData.vehicleNo else "-"
        holder.mBinder.txtStatus.text = if (!mData.appointmentStatusName.isNullOrBlank()) mData.appointmentStatusName else "-"
        holder.mBinder.txtFranchiseName.text =
            if (!mData.franchiseName.isNullOrBlank()) {
                mData.franchiseName
            } else {
                "-"
            }

        // Only status 5001 gets the orange dot; every other status value gets the green one.
        if (mData.appointmentStatus == 5001) {
            holder.mBinder.viewIndicator1.setBackgroundResource(R.drawable.bg_indication_orange)
        } else {
            holder.mBinder.viewIndicator1.setBackgroundResource(R.drawable.bg_indication_green)
        }
        val anim: Animation =
            AlphaAnimation(0.5f, 1.0f) // Change alpha from half visible to fully visible

        anim.duration = 300

        anim.startOffset = 20

        anim.repeatMode = Animation.REVERSE // Reverse animation at the end so the indicator fades back
        anim.repeatCount = Animation.INFINITE // Repeat animation infinitely

        // Each bind restarts the pulse, which runs 300 ms in each direction after a 20 ms offset.
        holder.mBinder.viewIndicator1.startAnimation(anim)

        holder.mBinder.txtOrderDate.text =
            if (!mData.date.isNullOrBlank()) changeDateFormat(
                mContext,
                mData.date,
                AppConstant.DATE_FORMAT_APPOINTMENT,
                AppConstant.DATE_FORMAT_APPOINTMENT_HOME
            )
            else "-"

        // The bag total is shown with three decimals and the price with two, using the shared
        // formatting extensions.
        holder.mBinder.txtTotalBags.text = mData.totalBags.toThreeDecimal()
        holder.mBinder.txtTotalPrice.text = mData.totalPrice.toTwoDecimal()

        // A null or empty image URL uses the placeholder directly; Glide also shows the
        // placeholder while loading and when the load fails.
        if (!mData.driverImage.isNullOrEmpty()) {
            Glide.with(mContext)
                .load(mData.driverImage)
                .placeholder(R.drawable.ic_place_holder)
                .error(R.drawable.ic_place_holder)
                .into(holder.mBinder.imgFranchise)
        } else {
            holder.mBinder.imgFranchise.setImageResource(R.drawable.ic_place_holder)
        }
        // Any exception raised while reading the customer name hides the row, the same as an empty
        // name.
        try {
            if (!mData.customerData.customerName.isNullOrEmpty()) {
                holder.mBinder.llCreatedBy.visible()
                holder.mBinder.txtCreatedBy.text = mData.customerData.customerName
            } else {
                holder.mBinder.llCreatedBy.gone()
            }
        } catch (e: Exception) {
            holder.mBinder.llCreatedBy.gone()
        }

        // Action codes: 101 is the whole card, 102 the mobile number and 103 the track card. The
        // position passed is the one captured at bind time.
        holder.itemView.setOnClickListener {
            recyclerRowClick.rowClick(position, 101)
        }
        holder.mBinder.llMobileNumber.setOnClickListener {
            recyclerRowClick.rowClick(position, 102)
        }
        holder.mBinder.cardTrack.setOnClickListener {
            recyclerRowClick.rowClick(position, 103)
        }
        when {
            // A positive driverId shows driver details in place of the status block; zero or a
            // negative value shows the status instead.
            mData.driverId > 0 -> {
                holder.mBinder.cardDriverDetail.visible()
                holder.mBinder.llStatus.gone()
            }
            else -> {
                holder.mBinder.cardDriverDetail.gone()
                holder.mBinder.llStatus.visible()
            }
        }

        // This fires every time the last row is bound, including rebinds, so the listener may
        // receive repeated loadMore calls for the same position.
        if (position == arrData.size - 1) {
            recyclerRowClick.loadMore(position)
        }
    }

    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return arrData.size
    }

    inner class ViewHolder internal constructor(var mBinder: RowOrderPendingBinding) :
        RecyclerView.ViewHolder(mBinder.root)

}
