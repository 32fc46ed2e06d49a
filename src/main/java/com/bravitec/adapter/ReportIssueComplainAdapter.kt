package com.bravitec.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bravitec.R
import com.bravitec.databinding.RowReportModuleBinding
import com.bravitec.extentions.invisible
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.ReportIssueParamList

/**
 * setRecyclerRowClick must be called before the first bind, because the click handler and the
 * last-row check both dereference the listener with !!.
 */
class ReportIssueComplainAdapter(
    private val mContext: Context,
    private val arrData: ArrayList<ReportIssueParamList>
) : RecyclerView.Adapter<ReportIssueComplainAdapter.ViewHolder>() {

    private var recyclerRowClick: RecyclerRowClick? = null

    fun setRecyclerRowClick(
        recyclerRowClick: RecyclerRowClick
    ) {
        this.recyclerRowClick = recyclerRowClick
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding: RowReportModuleBinding = DataBindingUtil.inflate(
            LayoutInflater.from(mContext),
            R.layout.row_report_module,
            parent,
            false)

        return ViewHolder(itemBinding)
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     * This method should update the contents of the itemView to reflect the item at
     * the given position.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        val aData = arrData[position]

        if(!aData.paraValue.isNullOrEmpty()){
            holder.mBinder.txtTitle.text = aData.paraValue

        }else{
            holder.mBinder.txtTitle.text = "-"
        }

        if(aData.isSelected){
            holder.mBinder.imgSelect.visible()
        }else{
            // Invisible rather than gone, so the row keeps the same layout whether or not the item
            // is selected.
            holder.mBinder.imgSelect.invisible()
        }


        //Click item
        holder.itemView.setOnClickListener {
            // The position is captured at bind time and sent with the fixed action code 1.
            recyclerRowClick!!.rowClick(position, 1)
        }

        // Reaching the last row asks the listener for the next page
        if(position == arrData.size-1){
            // Runs on every bind of the last row, so loadMore can repeat for one position. An
            // empty list never calls it.
            recyclerRowClick!!.loadMore(position)
        }


    }

    /**
     * Returns the total number of items in the data set in the adapter.
     */
    override fun getItemCount() = arrData.size

    /**
     * One view type per position means holders are never shared between positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ViewHolder(var mBinder: RowReportModuleBinding) :
        RecyclerView.ViewHolder(mBinder.root)
}
