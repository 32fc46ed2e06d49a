/*
 * Shows a list of languages in a RecyclerView, one inflated row per entry with the language name
 * and a selection icon. Row clicks, and binding of the last row, are passed to a single
 * RecyclerRowClick listener. That listener must be set through setRecyclerRowClick before any row
 * is bound, or the non-null assertions throw.
 */
package com.bravitec.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bravitec.R
import com.bravitec.databinding.RowLanguageBinding
import com.bravitec.extentions.invisible
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.data.LanguageList
import java.util.ArrayList


class LanguageAdapter(
    private val mContext: Context,
    private val arrData: ArrayList<LanguageList>
) :
    RecyclerView.Adapter<LanguageAdapter.ViewHolder>() {
    /**
     * Stays null until setRecyclerRowClick runs; only the last registered listener receives
     * events.
     */
    private var recyclerRowClick: RecyclerRowClick? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<RowLanguageBinding>(
            LayoutInflater.from(mContext),
            R.layout.row_language,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val list = arrData[position]

        // A null or empty language shows "-" instead of a blank row.
        if (!list.language.isNullOrEmpty()) {
            holder.mBinder.txtFactory.text = list.language

        } else {
            holder.mBinder.txtFactory.text = "-"
        }
        // Shown or hidden on every bind so the icon always matches the isSelected flag.
        if (list.isSelected) {
            holder.mBinder.imgSelect.visible()
        } else {
            holder.mBinder.imgSelect.invisible()
        }


        holder.itemView.setOnClickListener {
            // Sends the position captured at bind time, with a fixed second argument of 1.
            recyclerRowClick!!.rowClick(position, 1)
        }
        // Last row bound: ask the listener for the next page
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


    inner class ViewHolder(var mBinder: RowLanguageBinding) :
        RecyclerView.ViewHolder(
            mBinder.root
        )

    // Each row gets its own view type, so holders are not shared between positions
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
