/*
 * Lists order line items in a RecyclerView, each row showing product name, image, a
 * price-times-quantity line and the line total. Quantity precision follows is_decimal, and the
 * last row shows a closing view in place of the plus icon. Row taps and reaching the final row are
 * reported to the RecyclerRowClick listener.
 */
package com.bravitec.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bravitec.R
import com.bravitec.databinding.RowOrderSummaryBinding
import com.bravitec.extentions.gone
import com.bravitec.extentions.toThreeDecimal
import com.bravitec.extentions.toTwoDecimal
import com.bravitec.extentions.toZeroDecimal
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.OrderSummaryList

class OrderSummaryAdapter(
    private val mContext: Context,
    private val arrData: ArrayList<OrderSummaryList>, private val recyclerRowClick: RecyclerRowClick
) :
    RecyclerView.Adapter<OrderSummaryAdapter.ViewHolder>() {

    inner class ViewHolder(var mBinder: RowOrderSummaryBinding) :
        RecyclerView.ViewHolder(mBinder.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(mContext),
                R.layout.row_order_summary,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return arrData!!.size!!
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        var orderSummary = arrData!![position]


        if (!orderSummary.productName.isNullOrEmpty()) holder.mBinder.txtProductName.setText(
            orderSummary.productName
        ) else holder.mBinder.txtProductName.setText("-")



        // A value of 1 formats collectionQty with toThreeDecimal, any other value with
        // toZeroDecimal; price and collectionQty must be non-null or the !! throws.
        if (orderSummary.is_decimal==1) {
            holder.mBinder.txtPrice.setText(
                mContext.resources.getString(R.string.str_rs)+" "+orderSummary.price!!.toTwoDecimal() +
                        " * " + orderSummary.collectionQty!!.toThreeDecimal() + " "+orderSummary.productUnitName
            )
        } else {
            holder.mBinder.txtPrice.setText(
                mContext.resources.getString(R.string.str_rs)+" "+orderSummary.price!!.toTwoDecimal() +
                        " * " + orderSummary.collectionQty!!.toZeroDecimal() + " "+orderSummary.productUnitName
            )
        }

        // An empty or null image path skips Glide and sets the placeholder directly; a failed load
        // also falls back to it.
        if (!orderSummary.productSelectedImg.isNullOrEmpty()) {
            Glide.with(mContext)
                .load(orderSummary.productSelectedImg)
                .placeholder(R.drawable.ic_place_holder)
                .error(R.drawable.ic_place_holder)
                .into(holder.mBinder.imgCategory)
        } else {
            holder.mBinder.imgCategory.setImageResource(R.drawable.ic_place_holder)
        }


        // The total is computed here as price times collectionQty, e.g. 40.0 * 2.5 = 100.0 before
        // formatting, and the currency string follows the number, unlike the price line where it
        // comes first.
        holder.mBinder.txtProductTotal.setText((orderSummary.price!! * orderSummary.collectionQty!!).toTwoDecimal()+" "+mContext.resources.getString(R.string.str_rs))

        // Only the final row shows viewProduct and hides imgPlus; every earlier row does the
        // reverse.
        if (position==arrData!!.size-1){
            holder.mBinder.viewProduct.visible()
            holder.mBinder.imgPlus.gone()
        }else{
            holder.mBinder.imgPlus.visible()
            holder.mBinder.viewProduct.gone()
        }

        // Code 1 reports a row tap with the position captured at bind time; this adapter sends no
        // other code.
        holder.itemView.setOnClickListener {
            recyclerRowClick.rowClick(position,1)
        }


        // With 5 rows, binding position 4 calls loadMore(4), and it is called again each time that
        // row is rebound.
        if (position == arrData!!.size - 1) {
            recyclerRowClick!!.loadMore(position)
        }


    }


    /**
     * Each position becomes its own view type, so holders are reused only for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
