/*
 * Binds each profile row with name, mobile and photo, and reports taps to the RecyclerRowClick
 * listener with flag 1 and the row's position. The adapter reads arrData directly, so the owner
 * changes that list and notifies the adapter.
 */
package com.bravitec.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bravitec.R
import com.bravitec.databinding.RowSelectProfilingBinding
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.ProfilingList
import com.bumptech.glide.Glide

class SelectProfilingAdapter(
    private val mContext: Context,
    private val arrData: ArrayList<ProfilingList>,
    private val recyclerRowClick: RecyclerRowClick
) : RecyclerView.Adapter<SelectProfilingAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mBinder = DataBindingUtil.inflate<RowSelectProfilingBinding>(LayoutInflater.from(mContext), R.layout.row_select_profiling, parent, false)
        return ViewHolder(mBinder)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val list = arrData[position]
        // Both names empty shows "-"; with one name alone the joining space is trimmed, so an
        // empty last name shows just the first name.
        holder.mBinder.txtUserName.text = if (list.firstName.isEmpty() && list.lastName.isEmpty()) "-" else (list.firstName + " " + list.lastName).trim()
        holder.mBinder.txtMobile.text = if (list.mobile.isNotEmpty()) list.mobile else "-"
        // An empty image URL shows the placeholder directly; a failed load falls back to it
        // through error().
        if (list.profileImage.isNotEmpty()) {
            Glide.with(mContext).load(list.profileImage)
                .placeholder(R.drawable.ic_place_holder)
                .error(R.drawable.ic_place_holder).into(holder.mBinder.imgProfile)
        } else {
            holder.mBinder.imgProfile.setImageResource(R.drawable.ic_place_holder)
        }
        holder.itemView.setOnClickListener {
            // position is the one captured at bind time, so it is stale if rows move without a
            // rebind.
            recyclerRowClick.rowClick(position, 1)
        }
    }

    override fun getItemCount(): Int {
        return arrData.size
    }

    inner class ViewHolder(var mBinder: RowSelectProfilingBinding) : RecyclerView.ViewHolder(mBinder.root)
}
