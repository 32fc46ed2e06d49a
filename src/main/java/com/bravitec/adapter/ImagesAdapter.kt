/*
 * Displays image URLs as rows, loaded through Glide with a placeholder for empty or failing
 * entries, and reports taps to a RecyclerRowClick. A row tap sends code 101 and a delete-card tap
 * sends 99, both with the row position; isDeleteShow decides the card's visibility for every row
 * alike.
 */
package com.bravitec.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bravitec.R
import com.bravitec.databinding.RowImagesBinding
import com.bravitec.extentions.gone
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick

class ImagesAdapter(
        private val mContext: Context,
        private val arrData: ArrayList<String>, private val isDeleteShow: Boolean,
        private val recyclerRowClick: RecyclerRowClick
) : RecyclerView.Adapter<ImagesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mBinder = DataBindingUtil.inflate<RowImagesBinding>(LayoutInflater.from(mContext), R.layout.row_images, parent, false)
        return ViewHolder(mBinder)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // A null or empty URL skips Glide and shows the placeholder directly; a non-empty URL that
        // fails to load ends on the same placeholder through error().
        if (!arrData[position].isNullOrEmpty()) {
            Glide.with(mContext).load(arrData[position]).placeholder(R.drawable.ic_place_holder).error(R.drawable.ic_place_holder).into(holder.mBinder.imgCollection)
        } else {
            holder.mBinder.imgCollection.setImageResource(R.drawable.ic_place_holder)
        }

        holder.itemView.setOnClickListener {
            recyclerRowClick.rowClick(position, 101)
        }

        if (isDeleteShow) {
            holder.mBinder.cardDelete.visible()
        } else {
            holder.mBinder.cardDelete.gone()
        }

        // The listener is attached even when the card is gone; a gone view takes no taps, so code
        // 99 only arrives when isDeleteShow is true.
        holder.mBinder.cardDelete.setOnClickListener {
            recyclerRowClick.rowClick(position, 99)
        }
    }

    override fun getItemCount(): Int {
        return arrData.size
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ViewHolder(var mBinder: RowImagesBinding) : RecyclerView.ViewHolder(mBinder.root)
}
