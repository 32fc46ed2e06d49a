/*
 * Shows a list of rejected orders as RecyclerView rows, each built from a data-bound row layout.
 * onCreateViewHolder inflates the row binding, and onBindViewHolder fills in the order id, date,
 * time, bag total, price and, when a name exists, the creator. Row taps and binding the last row
 * are passed to the RecyclerRowClick given to the constructor, and that listener drives paging.
 * The adapter reads arrData directly, so whoever changes that list must notify the adapter
 * afterwards.
 */
package com.bravitec.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bravitec.R
import com.bravitec.constant.AppConstant
import com.bravitec.databinding.RowOrderRejectedBinding
import com.bravitec.extentions.changeDateFormat
import com.bravitec.extentions.gone
import com.bravitec.extentions.toThreeDecimal
import com.bravitec.extentions.toTwoDecimal
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.RejectedOrderList

class RejectedOrderAdapter(
    private val mContext: Context,
    private val arrData: ArrayList<RejectedOrderList>,
    private val recyclerRowClick: RecyclerRowClick
) : RecyclerView.Adapter<RejectedOrderAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding: RowOrderRejectedBinding = DataBindingUtil.inflate(
            LayoutInflater.from(mContext),
            R.layout.row_order_rejected,
            parent,
            false)

        return ViewHolder(itemBinding)
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     * This method should update the contents of the itemView to reflect the item at
     * the given position.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val aData = arrData[position]

        holder.mBinder.txtOrderId.text = mContext.resources.getString(R.string.str_order_id) + aData.id


        // A null or blank date never reaches changeDateFormat, so the row shows "-" instead.
        if(!aData.date.isNullOrBlank()){
            holder.mBinder.txtOrderDate.text = changeDateFormat(mContext, aData.date, AppConstant.DATE_FORMAT_APPOINTMENT, AppConstant.DATE_FORMAT_APPOINTMENT_DATE)

        }else{
            holder.mBinder.txtOrderDate.text = "-"
        }

        if(!aData.time.isNullOrBlank()){
            holder.mBinder.txtOrderTime.text = aData.time

        }else{
            holder.mBinder.txtOrderTime.text = "-"
        }


        holder.mBinder.txtTotalBags.text = toThreeDecimal(aData.totalBags)
        holder.mBinder.txtTotalPrice.text = toTwoDecimal(aData.totalPrice)

        // When customerData is null, the `!!` throws and the catch hides the creator row, which
        // treats it the same as an empty name.
        try {

            if(!aData.customerData!!.customerName.isNullOrEmpty()){
                holder.mBinder.llCreatedBy.visible()
                holder.mBinder.txtCreatedBy.text = aData.customerData!!.customerName
            }else{
                holder.mBinder.llCreatedBy.gone()
            }

        }catch (e : Exception){
            holder.mBinder.llCreatedBy.gone()
        }


        //Click item
        holder.itemView.setOnClickListener {
            // The lambda keeps the position from bind time and always sends action code 1.
            recyclerRowClick.rowClick(position, 1)
        }


        // Reaching the last row asks the listener for the next page
        if(position == arrData.size-1){
            // In a one-item list, position 0 is also the last row, so binding it calls
            // loadMore(0).
            recyclerRowClick.loadMore(position)


        }



    }

    /**
     * Returns the total number of items in the data set in the adapter.
     */
    override fun getItemCount() = arrData.size

    override fun getItemViewType(position: Int): Int {
        // Returning the position gives each row its own view type, so a holder is reused only for
        // that same position. onCreateViewHolder ignores viewType.
        return position
    }

    inner class ViewHolder(var mBinder: RowOrderRejectedBinding) :
        RecyclerView.ViewHolder(mBinder.root)
}
