/*
 * Shows home menu entries as rows with a title and icon, and on a tap passes the entry's own flag
 * to the RecyclerRowClick, so the listener branches on that flag rather than on a fixed code.
 */
package com.bravitec.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bravitec.R
import com.bravitec.databinding.RowHomeBinding
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.data.HomeModel

class HomeListAdapter(
        private val mContext: Context,
        private val arrData: ArrayList<HomeModel>, private val recyclerRowClick: RecyclerRowClick
) : RecyclerView.Adapter<HomeListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mBinder = DataBindingUtil.inflate<RowHomeBinding>(LayoutInflater.from(mContext), R.layout.row_home, parent, false)
        return ViewHolder(mBinder)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val model = arrData[position]

        holder.mBinder.txtTitleHome.text = model.title
        // icon holds a drawable resource id, not a URL, so it is set directly without Glide.
        holder.mBinder.imgHome.setImageResource(model.icon)

        // The title color is reset on every bind from the colorToolbarTitle resource.
        holder.mBinder.txtTitleHome.setTextColor(mContext.resources.getColor(R.color.colorToolbarTitle))

        holder.itemView.setOnClickListener {
            // position is captured at bind time; the action code comes from the bound model's
            // flag.
            recyclerRowClick.rowClick(position, model.flag)
        }
    }

    override fun getItemCount(): Int {
        return arrData.size
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ViewHolder(var mBinder: RowHomeBinding) : RecyclerView.ViewHolder(mBinder.root)
}
