/*
 * Shows a RecyclerView list of tag names from TagModel items and reports each row tap to
 * RecyclerRowClick with the row position and code 1001.
 */
package com.bravitec.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bravitec.R
import com.bravitec.databinding.RowTagBinding
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.data.TagModel

class TagAdapter(private val mContext: Context, private val arrData: ArrayList<TagModel>, private val recyclerRowClick: RecyclerRowClick)
    : RecyclerView.Adapter<TagAdapter.ViewHolder>() {

    /**
     * Returning the position gives each row its own view type, so holders are only reused for the
     * same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(mContext), R.layout.row_tag, parent, false) as RowTagBinding
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val model: TagModel = arrData[position]
        holder.mBinder.txtTag.text = model.name
        holder.itemView.setOnClickListener {
            // The position is captured when the row is bound, not read at the moment of the tap.
            recyclerRowClick.rowClick(position, 1001)
        }
    }

    override fun getItemCount(): Int {
        return arrData.size
    }

    /**
     * Holds the row binding so that onBindViewHolder can reach txtTag directly.
     */
    inner class ViewHolder(binder: RowTagBinding)
        : RecyclerView.ViewHolder(binder.root) {
        var mBinder: RowTagBinding = binder
    }
}
