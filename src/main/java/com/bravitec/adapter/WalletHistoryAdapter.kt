/*
 * Binds wallet transactions as rows of title, date, signed points and signed amount, coloured by
 * transaction type, and asks the listener for more when the last row is bound.
 */
package com.bravitec.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bravitec.R
import com.bravitec.constant.AppConstant
import com.bravitec.databinding.RowWalletHistoryBinding
import com.bravitec.extentions.changeDateFormat
import com.bravitec.extentions.toTwoDecimal
import com.bravitec.extentions.toZeroDecimal
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.WalletList

class WalletHistoryAdapter(
    private val mContext: Context,
    private val arrData: ArrayList<WalletList>,
    private val recyclerRowClick: RecyclerRowClick
) : RecyclerView.Adapter<WalletHistoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mBinder = DataBindingUtil.inflate<RowWalletHistoryBinding>(LayoutInflater.from(mContext), R.layout.row_wallet_history, parent, false)
        return ViewHolder(mBinder)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val list = arrData[position]
        // A blank title, spaces only included, shows "-".
        holder.mBinder.txtTitle.text = if (list.title.isNotBlank()) list.title else "-"
        // The date is parsed twice from the same input format and the two outputs are joined by a
        // space; a blank date shows "-".
        holder.mBinder.txtDate.text = if (list.transactionDate.isNotBlank()) changeDateFormat(
            mContext, list.transactionDate, AppConstant.DATE_FORMAT_REDEEM_INPUT, AppConstant.DATE_FORMAT_REDEEM_OUTPUT1
        ) + " " + changeDateFormat(
            mContext, list.transactionDate, AppConstant.DATE_FORMAT_REDEEM_INPUT, AppConstant.DATE_FORMAT_REDEEM_OUTPUT2
        ) else "-"
        // Debits show with a minus sign in red, credits with a plus sign in green.
        val isDebit = list.transactionType == "debit"
        // Only the exact text "debit" counts as a debit; any other type, "Debit" included, shows
        // as a credit.
        val sign = if (isDebit) "-" else "+"
        // Points show with no decimals and the amount with two, both after the sign.
        holder.mBinder.txtPoint.text = sign + list.points.toZeroDecimal() + " " + mContext.getString(R.string.str_pnts)
        holder.mBinder.txtAmount.text = sign + "\u20B9 " + list.amount.toTwoDecimal()
        val color = mContext.resources.getColor(if (isDebit) R.color.colorErrorRed else R.color.colorStatusGreen)
        holder.mBinder.txtPoint.setTextColor(color)
        holder.mBinder.txtAmount.setTextColor(color)

        // Binding the last row asks the listener for the next page.
        if (position == arrData.size - 1) {
            recyclerRowClick.loadMore(position)
        }
    }

    override fun getItemCount(): Int {
        return arrData.size
    }

    inner class ViewHolder(var mBinder: RowWalletHistoryBinding) : RecyclerView.ViewHolder(mBinder.root)
}
