/*
 * Fills franchise rows with name, mobile number, address and picture, and reports taps to a
 * RecyclerRowClick passed in at construction. Each tap is forwarded as the row position plus an
 * action code: 3 for the row itself and for the location card, 2 for the mobile number area.
 * Binding the final row also asks the listener to load more.
 */
package com.bravitec.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bravitec.R
import com.bravitec.databinding.RowSelectFranchiseBinding
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.FranchiseList

class FranchiseAdapter(
        private val mContext: Context,
        private val arrData: ArrayList<FranchiseList>,
        private val recyclerRowClick: RecyclerRowClick
) : RecyclerView.Adapter<FranchiseAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mBinder = DataBindingUtil.inflate<RowSelectFranchiseBinding>(LayoutInflater.from(mContext), R.layout.row_select_franchise, parent, false)
        return ViewHolder(mBinder)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val list = arrData[position]

        // Text fields use isNullOrBlank, so a whitespace-only name, number or address also shows
        // "-".
        if (!list.franchiseName.isNullOrBlank()) {
            holder.mBinder.txtFranchiseName.text = list.franchiseName
        } else {
            holder.mBinder.txtFranchiseName.text = "-"
        }

        if (!list.mobileNumber.isNullOrBlank()) {
            holder.mBinder.txtFranchiseMobile.text = list.mobileNumber
        } else {
            holder.mBinder.txtFranchiseMobile.text = "-"
        }

        if (!list.fullAddress.isNullOrBlank()) {
            holder.mBinder.txtFranchiseAddress.text = list.fullAddress
        } else {
            holder.mBinder.txtFranchiseAddress.text = "-"
        }

        // The image check is only isNullOrEmpty, so a whitespace-only URL still goes to Glide and
        // ends on the error placeholder.
        if (!list.image.isNullOrEmpty()) {
            Glide.with(mContext)
                    .load(list.image)
                    .placeholder(R.drawable.ic_place_holder)
                    .error(R.drawable.ic_place_holder)
                    .into(holder.mBinder.imgFranchise)
        } else {
            holder.mBinder.imgFranchise.setImageResource(R.drawable.ic_place_holder)
        }

        //on item click
        holder.itemView.setOnClickListener {
            // Shares code 3 with the location card, so the listener receives the same call for
            // both taps.
            recyclerRowClick.rowClick(position, 3)
        }

        //on mobile number click
        holder.mBinder.llMobileNumber.setOnClickListener {
            recyclerRowClick.rowClick(position, 2)
        }

        //on map location click
        holder.mBinder.cardFranchiseLocation.setOnClickListener {
            recyclerRowClick.rowClick(position, 3)
        }

        // With 20 items, binding position 19 calls loadMore(19), and again whenever that row is
        // rebound.
        if (position == arrData.size - 1) {
            recyclerRowClick.loadMore(position)
        }
    }

    override fun getItemCount(): Int {
        return arrData.size
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ViewHolder(var mBinder: RowSelectFranchiseBinding) : RecyclerView.ViewHolder(mBinder.root)
}
