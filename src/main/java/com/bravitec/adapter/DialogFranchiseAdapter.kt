/*
 * Shows a selectable list of franchise names for a dialog, marking the selected ones with a check
 * image. Taps and the end-of-list signal are sent to a RecyclerRowClick that the caller must
 * supply through setRecyclerRowClick before any row is bound.
 */
package com.bravitec.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.bravitec.R
import com.bravitec.databinding.RowDialogFranchiseBinding
import com.bravitec.extentions.invisible
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.FranchiseList

import java.util.ArrayList

class DialogFranchiseAdapter(private val mContext: Context, private val arrData: ArrayList<FranchiseList>) : RecyclerView.Adapter<DialogFranchiseAdapter.ViewHolder>() {

    inner class ViewHolder(var mBinder: RowDialogFranchiseBinding) : RecyclerView.ViewHolder(mBinder.getRoot())

    /**
     * Null until setRecyclerRowClick runs; binding or tapping a row before then throws a
     * NullPointerException because of the !! calls.
     */
    private var recyclerRowClick: RecyclerRowClick? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mBinder = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(mContext), R.layout.row_dialog_franchise, parent, false) as RowDialogFranchiseBinding
        return ViewHolder(mBinder)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val list: FranchiseList = arrData[position]
        // Null or empty names show "-"; a whitespace-only name is shown as it is.
        if (!list.franchiseName.isNullOrEmpty())
            holder.mBinder.txtFranchise.setText(list.franchiseName)
        else
            holder.mBinder.txtFranchise.setText("-")

        // An unselected row uses invisible rather than gone, so the check image keeps its space
        // and the row layout does not shift when selection changes.
        if (list.isSelected)
            holder.mBinder.imgSelect.visible()
        else
            holder.mBinder.imgSelect.invisible()

        // Sends the bound position and 1; the adapter leaves it to the caller to update isSelected
        // and refresh the rows.
        holder.itemView.setOnClickListener { view -> recyclerRowClick!!.rowClick(position, 1) }

        // Last row bound: request the next page
        if (position == arrData.size - 1) {
            // Fires each time the last row is bound, so scrolling back to the end with no new
            // items calls loadMore again with the same position.
            recyclerRowClick!!.loadMore(position)
        }
    }

    override fun getItemCount(): Int {
        return arrData.size
    }

    fun setRecyclerRowClick(recyclerRowClick: RecyclerRowClick) {
        this.recyclerRowClick = recyclerRowClick
    }

    /**
     * Returning the position makes every row its own view type, so holders are not shared between
     * positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


}
