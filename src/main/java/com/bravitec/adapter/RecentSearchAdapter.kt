/*
 * Binds AddressList entries into row_address rows, showing the title and a comma-joined address.
 * The divider is hidden under the final row. Taps are reported to RecyclerRowClick with code 2,
 * and binding the last row calls loadMore so the caller can add more entries to arrData.
 */
package com.bravitec.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bravitec.R
import com.bravitec.databinding.RowAddressBinding
import com.bravitec.extentions.gone
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.AddressList
import java.util.ArrayList

/*
*
* recyclerView adapter
*
* */
class RecentSearchAdapter(
    private val mContext: Context,
    private val arrData: ArrayList<AddressList>,
    private val recyclerRowClick: RecyclerRowClick
) :
    RecyclerView.Adapter<RecentSearchAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: RowAddressBinding = DataBindingUtil.inflate(
            LayoutInflater.from(mContext),
            R.layout.row_address, parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val list = arrData[position]
        // The divider separates consecutive rows, so it is removed only under the last one.
        if (position == arrData.size - 1) {
            holder.mBinder.viewAddress.gone()
        } else {
            holder.mBinder.viewAddress.visible()
        }
        holder.mBinder.txtAddressTitle.text = list.addressTitle
        holder.mBinder.txtAddress.text = listOf(list.addressLine1, list.addressLine2, list.city, list.state, list.pincode)
            .filter { !it.isNullOrEmpty() }.joinToString(", ")

        // The position bound here is the one the listener receives, always with code 2.
        holder.itemView.setOnClickListener {
            recyclerRowClick.rowClick(position, 2)
        }


        // Binding the last position asks the listener for more items.
        if (position == arrData.size - 1) {
            recyclerRowClick.loadMore(position)
        }
    }

    inner class ViewHolder(var mBinder: RowAddressBinding) :
        RecyclerView.ViewHolder(mBinder.root)

    override fun getItemCount(): Int {
        return arrData.size
    }

    /**
     * Each position gets its own view type, so holders are not shared across positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


}
