/*
 * Shows CategoryList entries as rows, each with a name and an image loaded by Glide, and gives the
 * selected entry a different colour and image. Taps go to the RecyclerRowClick given at
 * construction. Selection lives in each item's isSelected flag, which this adapter reads but never
 * writes, so a caller that changes it must notify the adapter to restyle the rows. This adapter
 * makes no loadMore call.
 */
package com.bravitec.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bravitec.R
import com.bravitec.databinding.RowCategoryBinding
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.CategoryList

@Suppress("NAME_SHADOWING")
class CategoryAdapter(private val mContext: Context, private val arrData: ArrayList<CategoryList>, private val recyclerRowClick: RecyclerRowClick) :
    RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {

    inner class ViewHolder(var mBinder: RowCategoryBinding) : RecyclerView.ViewHolder(mBinder.root)

    /**
     * Returning the position gives every row its own view type, so a holder is only reused for the
     * same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var mBinder = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(mContext), R.layout.row_category, parent, false) as RowCategoryBinding
        return ViewHolder(mBinder)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var bean = arrData[position]

        holder.mBinder.txtCategory.text = bean.categoryName

        // A missing URL sets the placeholder directly. A present URL shows the placeholder while
        // loading and again if the load fails.
        if (!bean.normalImg.isNullOrEmpty()) Glide.with(mContext).load(bean.normalImg).placeholder(R.drawable.ic_place_holder).error(R.drawable.ic_place_holder).into(holder.mBinder.imgCategory) else holder.mBinder.imgCategory.setImageResource(R.drawable.ic_place_holder)

        // Selected rows get colorPrimary text and selectImg. The rest get colorHintHome text and
        // normalImg, and each case falls back to the placeholder on its own when its URL is empty.
        if (bean.isSelected) {
            // From API 23 the colour comes from ContextCompat.getColor, and older devices use
            // Resources.getColor, which was deprecated at that level.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) holder.mBinder.txtCategory.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
            else holder.mBinder.txtCategory.setTextColor(mContext.resources.getColor(R.color.colorPrimary))
            if (!bean.selectImg.isNullOrEmpty()) Glide.with(mContext).load(bean.selectImg).placeholder(R.drawable.ic_place_holder).error(R.drawable.ic_place_holder).into(holder.mBinder.imgCategory) else holder.mBinder.imgCategory.setImageResource(R.drawable.ic_place_holder)
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) holder.mBinder.txtCategory.setTextColor(ContextCompat.getColor(mContext, R.color.colorHintHome))
            else holder.mBinder.txtCategory.setTextColor(mContext.resources.getColor(R.color.colorHintHome))
            if (!bean.normalImg.isNullOrEmpty()) Glide.with(mContext).load(bean.normalImg).placeholder(R.drawable.ic_place_holder).error(R.drawable.ic_place_holder).into(holder.mBinder.imgCategory) else holder.mBinder.imgCategory.setImageResource(R.drawable.ic_place_holder)
        }

        // The tap reports the bound position with the constant 1, and the adapter itself does not
        // change selection.
        holder.itemView.setOnClickListener {
            recyclerRowClick.rowClick(position, 1)
        }
    }

    override fun getItemCount(): Int {
        return arrData.size
    }

}
