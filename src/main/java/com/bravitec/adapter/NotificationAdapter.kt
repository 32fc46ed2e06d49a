/*
 * Lists notifications in a RecyclerView, one data-bound row per item showing message, date and an
 * optional image. Row taps and image taps go to one RecyclerRowClick listener, told apart by codes
 * 1 and 2. Binding the last row asks the listener to load more, so paging follows scrolling.
 */
package com.bravitec.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bravitec.R
import com.bravitec.databinding.RowNotificationBinding
import com.bravitec.extentions.gone
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.NotificationList

class NotificationAdapter(
    private val mContext: Context,
    private val arrData: ArrayList<NotificationList>, private val recyclerRowClick: RecyclerRowClick
) :
    RecyclerView.Adapter<NotificationAdapter.ViewHolder>() {

    inner class ViewHolder(var mBinder: RowNotificationBinding) :
        RecyclerView.ViewHolder(mBinder.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(mContext),
                R.layout.row_notification,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return arrData!!.size!!
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        var notificationData = arrData!![position]


        if (!notificationData.message.isNullOrEmpty()) holder.mBinder.txtTitle.setText(
            notificationData.message.toString()
        ) else holder.mBinder.txtTitle.setText("-")

        if (!notificationData.notificationDate.isNullOrEmpty()) holder.mBinder.txtDate.setText(
            notificationData.notificationDate.toString()
        ) else holder.mBinder.txtDate.setText(
            "-"
        )



        // The image shows only when apiStatus is exactly 99 and pushImage is non-empty; any other
        // status hides the image view even if a URL is present.
        if (notificationData.apiStatus==99){
            if (!notificationData.pushImage.isNullOrEmpty()) {
                if(!notificationData.pushImage.isNullOrEmpty()) {
                    // Glide loads the URL asynchronously, showing the placeholder while loading
                    // and again if the load fails.
                    Glide.with(mContext)
                        .load(notificationData.pushImage)
                        .placeholder(R.drawable.ic_place_holder)
                        .error(R.drawable.ic_place_holder)
                        .into(holder.mBinder.imgNotification)
                }else {
                    holder.mBinder.imgNotification.setImageResource(R.drawable.ic_place_holder)
                }
                holder.mBinder.imgNotification.visible()
            } else holder.mBinder.imgNotification.gone()
        }else{
            holder.mBinder.imgNotification.gone()
        }

        // The lambda captures the bound position, so a tap reports the index from the last bind;
        // code 1 means the row itself.
        holder.itemView.setOnClickListener {
            recyclerRowClick.rowClick(position,1)
        }

        holder.mBinder.imgNotification.setOnClickListener {
            recyclerRowClick.rowClick(position,2)
        }


        // With 10 items, binding position 9 calls loadMore(9), and rebinding that row calls it
        // again, so the listener must cope with repeats.
        if (position == arrData!!.size - 1) {
            recyclerRowClick!!.loadMore(position)
        }


    }


    /**
     * Returning the position gives every row its own view type, so a holder is reused only for the
     * same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
