/*
 * Binds a list of order records to RecyclerView rows inflated from row_my_appointment through data
 * binding, with one ViewHolder that holds the generated binding. For each row, onBindViewHolder
 * fills the text and image views. It picks driver or franchise data depending on driverId, and it
 * picks which panels to show from appointmentStatus. Taps are reported to the RecyclerRowClick
 * callback as the row position plus an integer code. Binding the final position also calls
 * loadMore on that callback, so the caller can append to the same arrData list that backs
 * getItemCount.
 */
package com.bravitec.adapter

import android.app.Activity
import android.content.Context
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
import com.bravitec.databinding.RowMyAppointmentBinding
import com.bravitec.extentions.changeDateFormat
import com.bravitec.extentions.gone
import com.bravitec.extentions.toThreeDecimal
import com.bravitec.extentions.toTwoDecimal
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.CompletedOrderList

/**
 * Reads arrData by reference and never copies it, so the caller must call a notify method after
 * changing the list.
 */
class MyAppointmentAdapter(
    private val mContext: Context, private val arrData: ArrayList<CompletedOrderList>,
    private val recyclerRowClick: RecyclerRowClick
) :
    RecyclerView.Adapter<MyAppointmentAdapter.ViewHolder>() {

    /**
     * Each position is returned as its own view type, so a recycled holder is only reused for the
     * same position and no two rows share a holder.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return arrData.size
    }

    /**
     * The viewType is not read, because every type inflates the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binder: RowMyAppointmentBinding = DataBindingUtil.inflate(
            LayoutInflater.from(mContext),
            R.layout.row_my_appointment,
            parent,
            false
        )
        return ViewHolder(binder)
    }

    /**
     * Every field is set on both branches of each check, with a "-" or placeholder fallback, so
     * nothing from an earlier bind stays on the row.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val list = arrData[position]
        val displayMetrics = DisplayMetrics()
        (mContext as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        holder.mBinder.txtOrderId.text = "${mContext.resources.getString(R.string.str_order_id)}${list.id}"

        // A positive driverId selects the driver's vehicle number, name and image. Otherwise the
        // franchise address, name and image fill the same views, with the address placed in the
        // vehicle-number views.
        if (list.driverId > 0) {
            if (!list.vehicleNo.isNullOrBlank()) {
                holder.mBinder.txtVehicleNo1.text = list.vehicleNo
                holder.mBinder.txtVehicleNo2.text = list.vehicleNo
            } else {
                holder.mBinder.txtVehicleNo1.text = "-"
                holder.mBinder.txtVehicleNo2.text = "-"
            }

            if (!list.driverName.isNullOrBlank()) {
                holder.mBinder.txtFranchiseName1.text = list.driverName
                holder.mBinder.txtFranchiseName2.text = list.driverName
            } else {
                holder.mBinder.txtFranchiseName1.text = "-"
                holder.mBinder.txtFranchiseName2.text = "-"
            }
            // Glide shows ic_place_holder while it loads and again if the load fails.
            if (!list.driverImage.isNullOrEmpty()) {
                Glide.with(mContext)
                    .load(list.driverImage)
                    .placeholder(R.drawable.ic_place_holder)
                    .error(R.drawable.ic_place_holder)
                    .into(holder.mBinder.imgFranchise1)
                Glide.with(mContext)
                    .load(list.driverImage)
                    .placeholder(R.drawable.ic_place_holder)
                    .error(R.drawable.ic_place_holder)
                    .into(holder.mBinder.imgFranchise2)
            } else {
                // Setting the placeholder directly when there is no URL replaces any image the
                // view already had.
                holder.mBinder.imgFranchise1.setImageResource(R.drawable.ic_place_holder)
                holder.mBinder.imgFranchise2.setImageResource(R.drawable.ic_place_holder)
            }
        } else {
            if (!list.franchiseAddress.isNullOrBlank()) {
                holder.mBinder.txtVehicleNo1.text = list.franchiseAddress
                holder.mBinder.txtVehicleNo2.text = list.franchiseAddress
            } else {
                holder.mBinder.txtVehicleNo1.text = "-"
                holder.mBinder.txtVehicleNo2.text = "-"
            }

            if (!list.franchiseName.isNullOrBlank()) {
                holder.mBinder.txtFranchiseName1.text = list.franchiseName
                holder.mBinder.txtFranchiseName2.text = list.franchiseName
            } else {
                holder.mBinder.txtFranchiseName1.text = "-"
                holder.mBinder.txtFranchiseName2.text = "-"
            }
            if (!list.image.isNullOrEmpty()) {
                Glide.with(mContext)
                    .load(list.image)
                    .placeholder(R.drawable.ic_place_holder)
                    .error(R.drawable.ic_place_holder)
                    .into(holder.mBinder.imgFranchise1)
                Glide.with(mContext)
                    .load(list.image)
                    .placeholder(R.drawable.ic_place_holder)
                    .error(R.drawable.ic_place_holder)
                    .into(holder.mBinder.imgFranchise2)
            } else {
                holder.mBinder.imgFranchise1.setImageResource(R.drawable.ic_place_holder)
                holder.mBinder.imgFranchise2.setImageResource(R.drawable.ic_place_holder)
            }
        }

        // Converts list.date from the AppConstant appointment pattern to the appointment-date
        // pattern. A null or blank date shows "-" and never reaches the converter.
        if (!list.date.isNullOrBlank()) {
            holder.mBinder.txtOrderDate.text =
                changeDateFormat(
                    mContext, list.date,
                    AppConstant.DATE_FORMAT_APPOINTMENT, AppConstant.DATE_FORMAT_APPOINTMENT_DATE
                )
        } else {
            holder.mBinder.txtOrderDate.text = "-"
        }

        if (!list.orderTime.isNullOrBlank()) {
            holder.mBinder.txtOrderTime.text = list.orderTime
        } else {
            holder.mBinder.txtOrderTime.text = "-"
        }

        if (!list.appointmentStatusName.isNullOrBlank()) {
            holder.mBinder.txtStatus.text = list.appointmentStatusName
            holder.mBinder.txtStatusCancel.text = list.appointmentStatusName
        } else {
            holder.mBinder.txtStatus.text = "-"
            holder.mBinder.txtStatusCancel.text = "-"
        }

        // Only status 5001 gets the orange indicator, and every other value gets green.
        if (list.appointmentStatus == 5001) {
            holder.mBinder.viewIndicator1.setBackgroundResource(R.drawable.bg_indication_orange)
        } else {
            holder.mBinder.viewIndicator1.setBackgroundResource(R.drawable.bg_indication_green)
        }
        //endless blinking of the status indicator
        val anim = AlphaAnimation(0.5f, 1.0f)
        // Alpha runs from 0.5 to 1.0 in 300 ms after a 20 ms offset, then reverses without end, so
        // the indicator pulses between half and full opacity. A new animation starts on every
        // bind.
        anim.duration = 300
        anim.startOffset = 20
        anim.repeatMode = Animation.REVERSE
        anim.repeatCount = Animation.INFINITE
        holder.mBinder.viewIndicator1.startAnimation(anim)

        holder.mBinder.txtTotalBags.text = toThreeDecimal(list.totalBags)
        holder.mBinder.txtTotalPrice.text = toTwoDecimal(list.totalPrice)


        // The listeners capture the position passed to this bind, so rowClick receives that index
        // and a fixed code: 102 for the mobile-number area and 103 for the track card.
        holder.mBinder.llMobileNumber.setOnClickListener {
            recyclerRowClick.rowClick(position, 102)
        }
        holder.mBinder.cardTrack.setOnClickListener {
            recyclerRowClick.rowClick(position, 103)
        }

        // This uses the same driverId rule as the text fields: driver rows show cardDriverDetail
        // and hide llStatus, and franchise rows do the opposite.
        if (list.driverId > 0) {
            holder.mBinder.cardDriverDetail.visible()
            holder.mBinder.llStatus.gone()
        } else {
            holder.mBinder.cardDriverDetail.gone()
            holder.mBinder.llStatus.visible()
        }

        // Exactly one of cardCompleted, llPending and llCancel is left visible. A tap on the whole
        // row reports code 11 for status 5002, 12 for 5004, and 13 for any other value.
        when (list.appointmentStatus) {
            5002 -> {
                holder.mBinder.cardCompleted.gone()
                holder.mBinder.llPending.gone()
                holder.mBinder.llCancel.visible()
                holder.itemView.setOnClickListener {
                    recyclerRowClick.rowClick(position, 11)
                }
            }
            5004 -> {
                holder.mBinder.cardCompleted.visible()
                holder.mBinder.llPending.gone()
                holder.mBinder.llCancel.gone()
                holder.itemView.setOnClickListener {
                    recyclerRowClick.rowClick(position, 12)
                }
                // Only completed-card rows (5004) set this icon, based on whether a driver is
                // attached.
                if (list.driverId > 0) {
                    holder.mBinder.imgDriverOrFranchise.setImageResource(R.drawable.ic_is_driver)
                } else {
                    holder.mBinder.imgDriverOrFranchise.setImageResource(R.drawable.ic_is_franchise)
                }
            }
            else -> {
                holder.mBinder.cardCompleted.gone()
                holder.mBinder.llPending.visible()
                holder.mBinder.llCancel.gone()
                holder.itemView.setOnClickListener {
                    recyclerRowClick.rowClick(position, 13)
                }
            }
        }
        // If reading customerData or its name throws for any reason, the creator line is hidden,
        // the same as when the name is null or empty.
        try {
            if (!list.customerData.customerName.isNullOrEmpty()) {
                holder.mBinder.llCreatedBy.visible()
                holder.mBinder.txtCreatedBy.text = list.customerData.customerName
            } else {
                holder.mBinder.llCreatedBy.gone()
            }
        } catch (e: Exception) {
            holder.mBinder.llCreatedBy.gone()
        }



        // Binding the final row asks for more data, and this happens again each time that row is
        // bound. For example, with 20 items, binding position 19 calls loadMore(19).
        if (position == arrData.size - 1) {
            recyclerRowClick.loadMore(position)
        }


    }

    /**
     * The binding is stored on the holder so onBindViewHolder can reach the row's views without
     * calling findViewById.
     */
    inner class ViewHolder(var mBinder: RowMyAppointmentBinding) :
        RecyclerView.ViewHolder(mBinder.root)
}
