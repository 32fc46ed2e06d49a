/*
 * Binds each ProfilingList entry into an inflated row_profiling data-binding layout for a
 * RecyclerView, showing name, mobile, birth date, activation status, redeem points and a
 * Glide-loaded profile image. Missing text fields show "-", and a missing image shows the
 * placeholder. Taps are reported to RecyclerRowClick with the row position and a code: 1 for the
 * whole row and 2 for the mobile area. Binding the last row calls loadMore, so the caller can
 * append the next page to the same arrData list.
 */
package com.bravitec.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bravitec.R
import com.bravitec.constant.AppConstant
import com.bravitec.databinding.RowProfilingBinding
import com.bravitec.extentions.changeDateFormat
import com.bravitec.extentions.gone
import com.bravitec.extentions.toZeroDecimal
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.ProfilingList
import java.util.ArrayList

/*
*
* recyclerView adapter
*
* */
class ProfilingAdapter(
    private val mContext: Context,
    private val arrData: ArrayList<ProfilingList>,
    private val recyclerRowClick: RecyclerRowClick
) :
    RecyclerView.Adapter<ProfilingAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: RowProfilingBinding = DataBindingUtil.inflate(
            LayoutInflater.from(mContext),
            R.layout.row_profiling, parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val list = arrData[position]
        // The full name is shown only when both parts are non-empty, so a row with just a first
        // name falls back to "-".
        if (!list.firstName.isNullOrEmpty() && !list.lastName.isNullOrEmpty()) {
            holder.mBinder.txtUserName.text = (list.firstName + " " + list.lastName).trim()
        } else {
            holder.mBinder.txtUserName.text = "-"
        }

        if (!list.mobile.isNullOrEmpty()) {
            holder.mBinder.txtMobile.text = list.mobile
        } else {
            holder.mBinder.txtMobile.text = "-"
        }

        if (!list.dob.isNullOrEmpty()) {
            holder.mBinder.txtDOB.text = changeDateFormat(
                mContext,
                list.dob,
                AppConstant.DATE_FORMAT_DOB_FROM,
                AppConstant.DATE_FORMAT_DOB_TO
            )
        } else {
            holder.mBinder.txtDOB.text = "-"
        }

        // Only the exact code "A" counts as active. Any other value, null included, shows the
        // deactivated text in red.
        if (list.status == "A") {
            holder.mBinder.txtProfileStatus.text = mContext.getString(R.string.str_activate)
            holder.mBinder.txtProfileStatus.setTextColor(mContext.resources.getColor(R.color.colorStatusGreen))
        } else {
            holder.mBinder.txtProfileStatus.text = mContext.getString(R.string.str_deactivate)
            holder.mBinder.txtProfileStatus.setTextColor(mContext.resources.getColor(R.color.colorErrorRed))
        }

        holder.mBinder.txtTotalEarning.text =
            list.redeemPoint.toZeroDecimal() + " " + mContext.resources.getString(R.string.str_pnts)

        // Glide shows the placeholder while the image loads and again if the load fails.
        if (!list.profileImage.isNullOrEmpty()) {
            Glide.with(mContext).load(list.profileImage)
                .placeholder(R.drawable.ic_place_holder)
                .error(R.drawable.ic_place_holder).into(holder.mBinder.imgProfile)
        } else {
            holder.mBinder.imgProfile.setImageResource(R.drawable.ic_place_holder)
        }

        // The mobile card is hidden with gone, so it takes no layout space when there is no
        // number.
        if (!list.mobile.isNullOrEmpty()) {
            holder.mBinder.cardMobileNo.visible()
        } else {
            holder.mBinder.cardMobileNo.gone()
        }


        // The position is captured when the row is bound and passed back unchanged. The second
        // argument tells the listener which part of the row was tapped.
        holder.itemView.setOnClickListener {
            recyclerRowClick.rowClick(position, 1)
        }

        holder.mBinder.llMobileNumber.setOnClickListener {
            recyclerRowClick.rowClick(position, 2)
        }

        // Binding the last item is the paging trigger: with 20 items, binding position 19 calls
        // loadMore(19). An empty list binds nothing, so it never triggers paging.
        if (position == arrData.size - 1) {
            recyclerRowClick.loadMore(position)
        }
    }

    inner class ViewHolder(var mBinder: RowProfilingBinding) :
        RecyclerView.ViewHolder(mBinder.root)

    override fun getItemCount(): Int {
        return arrData.size
    }

    /**
     * Returning the position makes each row its own view type, so holders are not shared between
     * positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


}
