/*
 * Lists StatusList entries. Each row shows the entry's paraValue, or "-" when it is null or empty,
 * and shows a check image only for selected entries. The RecyclerRowClick listener is not a
 * constructor argument. It is set afterwards through setRecyclerRowClick and must be set before
 * rows bind, because both the tap handler and the last-row loadMore call dereference it with !!.
 */
package com.bravitec.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.bravitec.R
import com.bravitec.databinding.RowAppointmentStatusBinding
import com.bravitec.extentions.invisible
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.StatusList

@Suppress("NAME_SHADOWING")
class AppointmentStatusAdapter(private val mContext: Context, private val arrData: ArrayList<StatusList>) :
    androidx.recyclerview.widget.RecyclerView.Adapter<AppointmentStatusAdapter.ViewHolder>() {

    inner class ViewHolder(var mBinder: RowAppointmentStatusBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(mBinder.root)

    /**
     * Each position is its own view type, so holders are not shared between positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppointmentStatusAdapter.ViewHolder {
        var mBinder = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(mContext), R.layout.row_appointment_status, parent, false) as RowAppointmentStatusBinding
        return ViewHolder(mBinder)
    }


    /**
     * While this is still null, binding the last row or tapping any row throws a
     * NullPointerException.
     */
    private var recyclerRowClick: RecyclerRowClick? = null

    override fun onBindViewHolder(holder: AppointmentStatusAdapter.ViewHolder, position: Int) {
        var bean = arrData[position]

        if (!bean.paraValue.isNullOrEmpty()) holder.mBinder.txtFactory.text = bean.paraValue
        else holder.mBinder.txtFactory.text = "-"

        // The adapter only reads isSelected and never sets it, so a caller that toggles it must
        // rebind the row for the check image to change.
        if (bean.isSelected)
            holder.mBinder.imgSelect.visible()
        else
            holder.mBinder.imgSelect.invisible()

        holder.itemView.setOnClickListener {
            recyclerRowClick!!.rowClick(position, 1)
        }

        // The last row passes its index to loadMore as the end-of-list signal.
        if (position == arrData.size - 1) recyclerRowClick!!.loadMore(position)
    }

    override fun getItemCount(): Int {
        return arrData.size
    }

    /**
     * for set click the interface click
     */
    fun setRecyclerRowClick(recyclerRowClick: RecyclerRowClick) {
        this.recyclerRowClick = recyclerRowClick
    }

}
