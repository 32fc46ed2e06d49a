/*
 * Lists pin codes for a dialog, showing each code with a check image when its isSelected flag is
 * set. Clicks and the end-of-list request go to a RecyclerRowClick set later through
 * setRecyclerRowClick, which must happen before the first bind.
 */
package com.bravitec.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.bravitec.R
import com.bravitec.databinding.RowDialogPincodeBinding
import com.bravitec.extentions.invisible
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.PincodeList

import java.util.ArrayList

class DialogPinCodeAdapter(private val mContext: Context, private val arrData: ArrayList<PincodeList>) : RecyclerView.Adapter<DialogPinCodeAdapter.ViewHolder>() {

    inner class ViewHolder(var mBinder: RowDialogPincodeBinding) : RecyclerView.ViewHolder(mBinder.getRoot())

    /**
     * Set only by setRecyclerRowClick; until then any bind of a row throws on the !! dereference
     * below.
     */
    private var recyclerRowClick: RecyclerRowClick? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mBinder = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(mContext), R.layout.row_dialog_pincode, parent, false) as RowDialogPincodeBinding
        return ViewHolder(mBinder)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val list: PincodeList = arrData[position]
        // A null or empty pincode is shown as "-", and any other value is put into the text view
        // unchanged.
        if (!list.pincode.isNullOrEmpty())
            holder.mBinder.txtPinCode.setText(list.pincode)
        else
            holder.mBinder.txtPinCode.setText("-")

        // invisible keeps the check image's space in the layout, so selected and unselected rows
        // stay aligned.
        if (list.isSelected)
            holder.mBinder.imgSelect.visible()
        else
            holder.mBinder.imgSelect.invisible()

        // Reports the position the holder was bound with together with the constant 1; changing
        // the selection is left to the listener.
        holder.itemView.setOnClickListener { view -> recyclerRowClick!!.rowClick(position, 1) }

        // Last row bound: request the next page
        if (position == arrData.size - 1) {
            // With five codes, binding position 4 triggers loadMore(4); this repeats whenever that
            // last row is bound again.
            recyclerRowClick!!.loadMore(position)
        }
    }

    override fun getItemCount(): Int {
        return arrData.size
    }

    fun setRecyclerRowClick(recyclerRowClick: RecyclerRowClick) {
        this.recyclerRowClick = recyclerRowClick
    }

    /**
     * Using the position as the view type means a holder is only reused for the row it was created
     * for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

}
