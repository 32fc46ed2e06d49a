/*
 * Shows a list of AddressList entries as rows and reports taps, and reaching the last row, to the
 * RecyclerRowClick passed in. Each bind picks an icon from addressType, joins the non-empty
 * address parts into one line, sets the title, shows or hides the separator and wires the click.
 * The adapter holds the caller's ArrayList itself, so when the caller changes that list it must
 * notify the adapter for the rows to follow.
 */
package com.bravitec.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bravitec.R
import com.bravitec.databinding.RowAddressBinding
import com.bravitec.extentions.gone
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.AddressList

@Suppress("NAME_SHADOWING")
class AddressAdapter(private val mContext: Context, private val arrData: ArrayList<AddressList>, private val recyclerRowClick: RecyclerRowClick) :
    RecyclerView.Adapter<AddressAdapter.ViewHolder>() {

    inner class ViewHolder(var mBinder: RowAddressBinding) : RecyclerView.ViewHolder(mBinder.root)

    /**
     * Returning the position makes every row its own view type, so a holder is only ever reused
     * for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The generic inflate result is cast to RowAddressBinding, which only holds while
        // row_address is a data-binding layout.
        var mBinder = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(mContext), R.layout.row_address, parent, false) as RowAddressBinding
        return ViewHolder(mBinder)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // addressType is compared as a string against two codes, and any other value, null
        // included, falls through to the third icon.
        var bean = arrData[position]

        //------------------Address Type-----------------//
        if(bean.addressType=="4001")
            holder.mBinder.imgAddress.setImageResource(R.drawable.ic_address_home)
        else if(bean.addressType=="4002")
            holder.mBinder.imgAddress.setImageResource(R.drawable.ic_address_office)
        else
            holder.mBinder.imgAddress.setImageResource(R.drawable.ic_address_other)

        // Empty or null parts are skipped. For example, line1 "A", line2 null and city "C" give
        // "A, C".
        var address: String = ""
        address = if (bean.addressLine1.isNullOrEmpty()) address else address + "" + bean.addressLine1
        // A ", " is added only when text already precedes the part, so with line1 empty, line2 "B"
        // and city "C" the result is "B, C" with no leading comma.
        address = if (bean.addressLine2.isNullOrEmpty()) address else if (address.isNotEmpty()) "$address, " + bean.addressLine2 else address + bean.addressLine2
        address = if (bean.city.isNullOrEmpty()) address else if (address.isNotEmpty()) "$address, " + bean.city else address + bean.city
        address = if (bean.state.isNullOrEmpty()) address else if (address.isNotEmpty()) "$address, " + bean.state else address + bean.state
        address = if (bean.pincode.isNullOrEmpty()) address else if (address.isNotEmpty()) "$address, " + bean.pincode else address + bean.pincode

        // Only the fields that are set are joined with ", ".
        holder.mBinder.txtAddress.text = address
        holder.mBinder.txtAddressTitle.text = bean.addressTitle

        // Both branches run on every bind, so the separator state always matches whether this is
        // the last position.
        if ((position == arrData.size - 1))
            holder.mBinder.viewAddress.gone()
        else
            holder.mBinder.viewAddress.visible()
        // The listener gets the position captured at bind time, together with the constant 1.
        holder.itemView.setOnClickListener {
            recyclerRowClick.rowClick(position, 1)
        }

        // Binding the last row passes its index to loadMore, which tells the listener that the end
        // of the list was reached.
        if (position == arrData.size - 1) recyclerRowClick.loadMore(position)
    }

    override fun getItemCount(): Int {
        return arrData.size
    }

}
