/*
 * Lists CollectionStatusList entries. Each row shows the entry's name and date, and taps are
 * reported to the RecyclerRowClick given at construction. No loadMore signal is sent, even when
 * the last row binds.
 */
package com.bravitec.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bravitec.R
import com.bravitec.databinding.RowCollectionLogBinding
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.data.CollectionStatusList

@Suppress("NAME_SHADOWING")
class CollectionStatusAdapter(
    private val mContext: Context,
    private val arrData: ArrayList<CollectionStatusList>,
    private val recyclerRowClick: RecyclerRowClick
) : RecyclerView.Adapter<CollectionStatusAdapter.ViewHolder>() {

    inner class ViewHolder(var mBinder: RowCollectionLogBinding) : RecyclerView.ViewHolder(mBinder.root)

    /**
     * A separate view type per position keeps each holder tied to one position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var mBinder = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(mContext), R.layout.row_collection_log, parent, false) as RowCollectionLogBinding
        return ViewHolder(mBinder)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var bean = arrData[position]

        holder.mBinder.txtStatusName.text = bean.name
        // The date is shown as it is stored, with no parsing or formatting here, and a null name
        // or date leaves that field empty.
        holder.mBinder.txtStatusDate.text = bean.date

        // The listener receives the position captured at bind time and the constant 1.
        holder.itemView.setOnClickListener {
            recyclerRowClick.rowClick(position, 1)
        }

    }

    override fun getItemCount(): Int {
        return arrData.size
    }

}
