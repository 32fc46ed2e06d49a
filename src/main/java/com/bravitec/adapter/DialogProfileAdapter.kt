/*
 * Binds profiling entries into dialog rows, showing each person's full name and a selection mark.
 * The caller must register a RecyclerRowClick through setRecyclerRowClick before any row is bound,
 * because both the row tap and the end-of-list paging signal go through that listener.
 */
package com.bravitec.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bravitec.R
import com.bravitec.databinding.RowDialogProfileBinding
import com.bravitec.extentions.invisible
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.ProfilingList

class DialogProfileAdapter(
        private val mContext: Context,
        private val arrData: ArrayList<ProfilingList>
) : RecyclerView.Adapter<DialogProfileAdapter.ViewHolder>() {

    /**
     * Stays null until setRecyclerRowClick is called; onBindViewHolder dereferences it with !!, so
     * binding a row earlier throws.
     */
    private var recyclerRowClick: RecyclerRowClick? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mBinder = DataBindingUtil.inflate<RowDialogProfileBinding>(LayoutInflater.from(mContext), R.layout.row_dialog_profile, parent, false)
        return ViewHolder(mBinder)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val list = arrData[position]

        // Both names must be present: a first name with a null last name shows "-", not a partial
        // name.
        if (list.firstName.isNullOrEmpty() || list.lastName.isNullOrEmpty()) {
            holder.mBinder.txtProfile.text = "-"
        } else {
            holder.mBinder.txtProfile.text = list.firstName + " " + list.lastName
        }

        if (list.isSelected) {
            holder.mBinder.imgSelect.visible()
        } else {
            holder.mBinder.imgSelect.invisible()
        }

        holder.itemView.setOnClickListener {
            recyclerRowClick!!.rowClick(position, 1)
        }

        // With 10 items, binding position 9 calls loadMore(9), and it fires again each time that
        // last row is rebound.
        if (position == arrData.size - 1) {
            recyclerRowClick!!.loadMore(position)
        }
    }

    override fun getItemCount(): Int {
        return arrData.size
    }

    fun setRecyclerRowClick(recyclerRowClick: RecyclerRowClick) {
        this.recyclerRowClick = recyclerRowClick
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ViewHolder(var mBinder: RowDialogProfileBinding) : RecyclerView.ViewHolder(mBinder.root)
}
