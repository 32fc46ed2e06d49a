/*
 * Turns a list of completed orders into RecyclerView rows with the order id, date, time, bag count
 * and price, plus either driver or franchise details. Which of those two is shown depends on
 * whether the order has a driver id above zero. Missing text is shown as "-" and missing images
 * fall back to a placeholder drawable. Row taps and the end-of-list signal both go out through the
 * RecyclerRowClick given to the constructor. Binding the last row asks it to load more, and the
 * adapter reads arrData by index on every bind.
 */
package com.bravitec.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bravitec.R
import com.bravitec.constant.AppConstant
import com.bravitec.databinding.RowOrderCompletedBinding
import com.bravitec.extentions.changeDateFormat
import com.bravitec.extentions.gone
import com.bravitec.extentions.toThreeDecimal
import com.bravitec.extentions.toTwoDecimal
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.CompletedOrderList

import java.util.ArrayList

/**
 * Holds the caller's list and listener for its whole life; nothing here copies or changes arrData,
 * so the row count is whatever the list holds when RecyclerView asks.
 */
class CompletedOrderAdapter(private val mContext: Context, private val arrData: ArrayList<CompletedOrderList>, private val recyclerRowClick: RecyclerRowClick) : RecyclerView.Adapter<CompletedOrderAdapter.ViewHolder>() {

    inner class ViewHolder(var mBinder: RowOrderCompletedBinding) : RecyclerView.ViewHolder(mBinder.getRoot())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * attachToRoot is false because RecyclerView adds the row view itself; the cast relies on
         * row_order_completed producing a RowOrderCompletedBinding.
         */
        val mBinder = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(mContext), R.layout.row_order_completed, parent, false) as RowOrderCompletedBinding
        return ViewHolder(mBinder)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val list: CompletedOrderList = arrData[position]
        // The id is appended straight after the localized label, so an id of 42 shows as that
        // label followed by 42.
        holder.mBinder.txtOrderId.setText(mContext.getResources().getString(R.string.str_order_id) + list.id)
        if (!list.date.isNullOrBlank())
            // changeDateFormat converts from the DATE_FORMAT_APPOINTMENT pattern to
            // DATE_FORMAT_APPOINTMENT_DATE; null, empty or whitespace-only dates show "-" instead.
            holder.mBinder.txtOrderDate.setText(changeDateFormat(mContext, list.date, AppConstant.DATE_FORMAT_APPOINTMENT, AppConstant.DATE_FORMAT_APPOINTMENT_DATE))
        else
            holder.mBinder.txtOrderDate.setText("-")

        if (!list.orderTime.isNullOrBlank())
            holder.mBinder.txtOrderTime.setText(list.orderTime)
        else
            holder.mBinder.txtOrderTime.setText("-")

        // Bags are shown with three decimals and the price with two, each through its own
        // extension formatter.
        holder.mBinder.txtTotalBags.setText(toThreeDecimal(list.totalBags))
        holder.mBinder.txtTotalPrice.setText(toTwoDecimal(list.totalPrice))
        // Orders with a driver show driver details, the rest show franchise details
        if (list.driverId > 0) {
            // The same views serve both branches, so txtVehicleNo holds the vehicle number here
            // and the franchise address in the other branch.
            if (!list.vehicleNo.isNullOrBlank())
                holder.mBinder.txtVehicleNo.setText(list.vehicleNo)
            else
                holder.mBinder.txtVehicleNo.setText("-")

            if (!list.driverName.isNullOrBlank())
                holder.mBinder.txtFranchiseName.setText(list.driverName)
            else
                holder.mBinder.txtFranchiseName.setText("-")

            // The image check uses isNullOrEmpty, so a whitespace-only URL still goes to Glide,
            // where the error drawable covers a failed load.
            if (!list.driverImage.isNullOrEmpty())
                Glide.with(mContext).load(list.driverImage).placeholder(R.drawable.ic_place_holder).error(R.drawable.ic_place_holder).into(holder.mBinder.imgFranchise)
            else
                holder.mBinder.imgFranchise.setImageResource(R.drawable.ic_place_holder)

            // This icon is the only visual cue telling the user whether the name and image belong
            // to a driver or a franchise.
            holder.mBinder.imgDriverOrFranchise.setImageResource(R.drawable.ic_is_driver)
        } else {
            // A driverId of zero or below lands here, so the franchise address takes the
            // vehicle-number slot.
            if (!list.franchiseAddress.isNullOrBlank())
                holder.mBinder.txtVehicleNo.setText(list.franchiseAddress)
            else
                holder.mBinder.txtVehicleNo.setText("-")

            if (!list.franchiseName.isNullOrBlank())
                holder.mBinder.txtFranchiseName.setText(list.franchiseName)
            else
                holder.mBinder.txtFranchiseName.setText("-")

            if (!list.image.isNullOrEmpty())
                Glide.with(mContext).load(list.image).placeholder(R.drawable.ic_place_holder).error(R.drawable.ic_place_holder).into(holder.mBinder.imgFranchise)
            else
                holder.mBinder.imgFranchise.setImageResource(R.drawable.ic_place_holder)

            holder.mBinder.imgDriverOrFranchise.setImageResource(R.drawable.ic_is_franchise)
        }


        // Any exception while reading customerData or its name hides the created-by row rather
        // than failing the bind.
        try {
            if (!list.customerData.customerName.isNullOrEmpty()) {
                holder.mBinder.llCreatedBy.visible()
                holder.mBinder.txtCreatedBy.setText(list.customerData.customerName)
            } else
                holder.mBinder.llCreatedBy.gone()
        } catch (e: Exception) {
            holder.mBinder.llCreatedBy.gone()
        }

        // The listener gets the position captured at bind time along with the fixed value 1.
        holder.itemView.setOnClickListener { view -> recyclerRowClick.rowClick(position, 1) }

        // Last row bound: request the next page
        if (position == arrData.size - 1) {
            // With ten orders, binding position 9 calls loadMore(9); a one-item list triggers it
            // on its first row, and an empty list never does.
            recyclerRowClick.loadMore(position)
        }
    }

    override fun getItemCount(): Int {
        return arrData.size
    }

    /**
     * Each position reports itself as its own view type, so RecyclerView only reuses a holder for
     * the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
