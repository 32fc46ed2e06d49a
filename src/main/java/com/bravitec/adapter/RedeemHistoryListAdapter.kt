/*
 * Binds redeem history entries to RecyclerView rows through data binding, showing product name,
 * company, redeem points, quantity and a Glide-loaded image, with placeholder fallbacks. Taps and
 * paging go back to the caller through RecyclerRowClick: a row tap reports its bound position with
 * code 1, and binding the last row asks for more data through loadMore.
 */
package com.bravitec.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bravitec.R
import com.bravitec.databinding.RowReddemHistoryListBinding
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.RedeemHistoryDetailList

class RedeemHistoryListAdapter(private val mContext: Context,
                               private val arrData: ArrayList<RedeemHistoryDetailList>,
                               private val recyclerRowClick: RecyclerRowClick) :
    RecyclerView.Adapter<RedeemHistoryListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binder = DataBindingUtil.inflate<RowReddemHistoryListBinding>(
            LayoutInflater.from(mContext),
            R.layout.row_reddem_history_list,
            parent,
            false
        )

        return ViewHolder(binder)
    }

    override fun getItemCount(): Int {
        return arrData.size
    }

    /**
     * Each position is reported as its own view type, so RecyclerView only reuses a holder for the
     * position it was created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val list = arrData[position]

        // Null or empty names fall back to a dash, and the company name below follows the same
        // rule.
        if (!list.productname.isNullOrEmpty()) {
            holder.mBinder.txtProductName.text = list.productname
        } else {
            holder.mBinder.txtProductName.text = "-"
        }

        if (!list.companyName.isNullOrEmpty()) {
            holder.mBinder.txtCompanyName.text = list.companyName
        } else {
            holder.mBinder.txtCompanyName.text = "-"
        }

        holder.mBinder.txtRedeemPoint.text = list.redeemPoint.toString()
        holder.mBinder.txtQty.text = list.quantity.toString()

        /*PRODUCT IMAGE*/
        if (list.redeemHistoryImage != null) {
            // Glide shows the placeholder while loading and on failure; with no image object or an
            // empty URL the placeholder is set directly, so every row ends up with an image.
            if (!list.redeemHistoryImage.defaultImageUrl.isNullOrEmpty()) {
                Glide.with(mContext)
                    .load(list.redeemHistoryImage.defaultImageUrl)
                    .placeholder(R.drawable.ic_place_holder)
                    .error(R.drawable.ic_place_holder)
                    .into(holder.mBinder.imgProduct)
            } else {
                holder.mBinder.imgProduct.setImageResource(R.drawable.ic_place_holder)
            }
        } else {
            holder.mBinder.imgProduct.setImageResource(R.drawable.ic_place_holder)
        }

        // The lambda captures the position at bind time, and code 1 tells the listener that the
        // whole row was tapped.
        holder.itemView.setOnClickListener {
            recyclerRowClick.rowClick(position, 1)
        }

        // Binding the last row, for example index 9 of a 10-item list, asks the listener for the
        // next page, and this fires again each time that row is rebound.
        if (position == arrData.size - 1) {
            recyclerRowClick.loadMore(position)
        }
    }

    fun getItem(pos: Int): RedeemHistoryDetailList {
        return arrData[pos]
    }

    inner class ViewHolder(var mBinder: RowReddemHistoryListBinding) :
        RecyclerView.ViewHolder(mBinder.root)
}
