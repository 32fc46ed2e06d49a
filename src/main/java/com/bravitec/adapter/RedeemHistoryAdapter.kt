/*
 * Binds RedeemHistoryList entries into row_redeem_history rows. Each row shows a label-prefixed
 * id, a status colour bar and status text, and one transaction timestamp split into separate date
 * and time strings. It also shows product and point totals and an optional verification pin. Row
 * taps go to RecyclerRowClick with code 1, and binding the final row calls loadMore to request the
 * next page.
 */
package com.bravitec.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bravitec.R
import com.bravitec.constant.AppConstant
import com.bravitec.databinding.RowRedeemHistoryBinding
import com.bravitec.extentions.changeDateFormat
import com.bravitec.extentions.gone
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.RedeemHistoryList
import java.util.ArrayList

/*
*
* recyclerView adapter
*
* */
class RedeemHistoryAdapter(
    private val mContext: Context,
    private val arrData: ArrayList<RedeemHistoryList>,
    private val recyclerRowClick: RecyclerRowClick
) :
    RecyclerView.Adapter<RedeemHistoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: RowRedeemHistoryBinding = DataBindingUtil.inflate(
            LayoutInflater.from(mContext),
            R.layout.row_redeem_history, parent, false
        )

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val list = arrData[position]
        // The label string is joined directly to the id, with no separator added here.
        holder.mBinder.txtId.text =
            mContext.resources.getString(R.string.str_redeem_product_id) + list.orderProductRedeemId

        // statusColor goes to Color.parseColor, which expects a form such as "#4CAF50" and throws
        // IllegalArgumentException for text it cannot parse. A null or empty value falls back to
        // green.
        if (!list.statusColor.isNullOrEmpty()) {
            holder.mBinder.viewIndicator1.setBackgroundColor(Color.parseColor(list.statusColor))
        } else {
            holder.mBinder.viewIndicator1.setBackgroundColor(mContext.resources.getColor(R.color.colorStatusGreen))
        }

        if (!list.status.isNullOrEmpty()) {
            holder.mBinder.txtStatus.text = list.status.toString()
        } else {
            holder.mBinder.txtStatus.text = "-"
        }

        // isNullOrBlank also treats whitespace-only dates as missing. The same timestamp is parsed
        // with one input pattern and formatted twice with two output patterns, once for the date
        // view and once for the time view.
        if (!list.transactionDate.isNullOrBlank()) {
            holder.mBinder.txtDate.text = changeDateFormat(
                mContext,
                list.transactionDate,
                AppConstant.DATE_FORMAT_REDEEM_INPUT,
                AppConstant.DATE_FORMAT_REDEEM_OUTPUT1
            )
            holder.mBinder.txtTime.text = changeDateFormat(
                mContext,
                list.transactionDate,
                AppConstant.DATE_FORMAT_REDEEM_INPUT,
                AppConstant.DATE_FORMAT_REDEEM_OUTPUT2
            )
        } else {
            holder.mBinder.txtDate.text = "-"
            holder.mBinder.txtTime.text = "-"
        }

        // A missing product total leaves the field empty rather than showing "-".
        if (!list.totalRedeemProduct.isNullOrEmpty()) {
            holder.mBinder.txtTotalProduct.text = list.totalRedeemProduct
        } else {
            holder.mBinder.txtTotalProduct.text = ""
        }

        holder.mBinder.txtTotalPoint.text = "" + list.totalRedeemPoint

        // A pin of 0 or below means no pin and hides the pin block. For example, pin 4821 is
        // shown, while 0 hides the block.
        if (list.verificationPin > 0) {
            holder.mBinder.txtPin.text = "" + list.verificationPin
            holder.mBinder.llPin.visible()
        } else {
            holder.mBinder.txtPin.text = "-"
            holder.mBinder.llPin.gone()
        }

        holder.itemView.setOnClickListener {
            recyclerRowClick.rowClick(position, 1)
        }

        // Binding the final position asks the listener to load the next page.
        if (position == arrData.size - 1) {
            recyclerRowClick.loadMore(position)
        }
    }

    inner class ViewHolder(var mBinder: RowRedeemHistoryBinding) :
        RecyclerView.ViewHolder(mBinder.root)

    override fun getItemCount(): Int {
        return arrData.size
    }

    /**
     * Returning the position gives every row a distinct view type, so holders are not shared
     * between positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


}
