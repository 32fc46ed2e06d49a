/*
 * Binds redeemable products to RecyclerView rows, filling in name, company, multiplier, points,
 * price, an HTML description and a Glide image, and switching between an add button and a quantity
 * stepper based on the item's qty. Every tap is passed to RecyclerRowClick as the bound position
 * plus an action code, so the listener decides what each code means and updates the list. The
 * isDescVisible constructor flag fixes whether descriptions show, and a Read more link appears
 * after layout when the text runs past three lines. Binding the last row requests more data
 * through loadMore.
 */
package com.bravitec.adapter

import android.content.Context
import android.os.Build
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bravitec.R
import com.bravitec.databinding.RowReddemListBinding
import com.bravitec.extentions.gone
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.RedeemPointList

class RedeemListAdapter(private val mContext: Context,
                        private val arrData: ArrayList<RedeemPointList>,
                        private val isDescVisible: Boolean,
                        private val recyclerRowClick: RecyclerRowClick) : RecyclerView.Adapter<RedeemListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binder = DataBindingUtil.inflate<RowReddemListBinding>(
            LayoutInflater.from(mContext),
            R.layout.row_reddem_list,
            parent,
            false
        )

        return ViewHolder(binder)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = arrData[position]

        if (!model.productName.isNullOrEmpty()) {
            holder.mBinder.txtProductName.text = model.productName
        } else {
            holder.mBinder.txtProductName.text = "-"
        }

        if (!model.productCompany.isNullOrEmpty()) {
            holder.mBinder.txtCompanyName.text = model.productCompany
        } else {
            holder.mBinder.txtCompanyName.text = "-"
        }

        // Only null, empty, "0" and "0.0" count as no multiplier; a value such as "2" shows as
        // "2x" in both text views with the multiplier layout visible.
        if (!model.redeem_x.isNullOrEmpty() && model.redeem_x != "0" && model.redeem_x != "0.0") {
            holder.mBinder.txtProductMultiply.text = model.redeem_x + "x"
            holder.mBinder.txtProductMultiply1.text = model.redeem_x + "x"
            holder.mBinder.rlProductMultiplier.visible()
        } else {
            holder.mBinder.txtProductMultiply.text = "-"
            holder.mBinder.txtProductMultiply1.text = "-"
            holder.mBinder.rlProductMultiplier.gone()
        }

        holder.mBinder.txtRedeemPoint.text = model.redeemPoint.toString()
        holder.mBinder.txtProductPrice.text = model.price.toInt().toString()

        /*DESCRIPTION*/
        if (!model.productDescription.isNullOrEmpty()) {
            // From Android N the two-argument fromHtml with compact mode is used, and older
            // versions get the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.mBinder.txtRedeemDesc.text = Html.fromHtml(model.productDescription, Html.FROM_HTML_MODE_COMPACT)
            } else {
                holder.mBinder.txtRedeemDesc.text = Html.fromHtml(model.productDescription)
            }
        } else {
            holder.mBinder.txtRedeemDesc.text = "-"
        }

        /*SHOW HIDE DESC AND READ MORE */
        if (isDescVisible) {
            holder.mBinder.txtRedeemDesc.visible()
        } else {
            holder.mBinder.txtRedeemDesc.gone()
        }

        var descriptionLineCount = 1
        // lineCount is only meaningful once the TextView has been laid out, so it is read in a
        // posted runnable; a five-line description with isDescVisible true shows Read more, while
        // a two-line or hidden description hides it.
        holder.mBinder.txtRedeemDesc.post {
            descriptionLineCount = holder.mBinder.txtRedeemDesc.lineCount
            Log.e("LineCount", "Position $position : LineCount $descriptionLineCount")

            if (descriptionLineCount > 3 && isDescVisible) {
                holder.mBinder.txtReadMore.visible()
            } else {
                holder.mBinder.txtReadMore.gone()
            }
        }


        /*PRODUCT IMAGE*/
        if (!model.defaultImageUrl.isNullOrEmpty()) {
            Glide.with(mContext)
                .load(model.defaultImageUrl)
                .placeholder(R.drawable.ic_place_holder)
                .error(R.drawable.ic_place_holder)
                .into(holder.mBinder.imgProduct)
        } else {
            holder.mBinder.imgProduct.setImageResource(R.drawable.ic_place_holder)
        }

        /*SHOW HIDE ADD BTN AND QTY LAYOUT*/
        if (model.qty > 0) {
            // A qty above zero swaps the add button for the minus/plus stepper, and at zero only
            // the add button shows.
            holder.mBinder.btnAddQty.gone()
            holder.mBinder.llProductQty.visible()
        } else {
            holder.mBinder.btnAddQty.visible()
            holder.mBinder.llProductQty.gone()
        }

        /*PRODUCT QTY*/
        holder.mBinder.txtProductQty.text = model.qty.toString()

        // Action codes sent to the listener are 1 for the row, 2 for add, 20 for Read more, 4 for
        // plus and 5 for the image; minus sends 3, 11 or 12 depending on qty.
        holder.itemView.setOnClickListener {
            recyclerRowClick.rowClick(position, 1)
        }

        holder.mBinder.btnAddQty.setOnClickListener {
            recyclerRowClick.rowClick(position, 2)
        }

        holder.mBinder.txtReadMore.setOnClickListener {
            recyclerRowClick.rowClick(position, 20)
        }

        holder.mBinder.imgMinus.setOnClickListener {
            // qty is read from the model at tap time, not bind time: above 1 sends 3, exactly 1
            // sends 11, 0 sends 12, and a negative qty sends nothing.
            when {
                model.qty > 1 -> {
                    recyclerRowClick.rowClick(position, 3)
                }
                model.qty == 1 -> {
                    recyclerRowClick.rowClick(position, 11)
                }
                model.qty == 0 -> {
                    recyclerRowClick.rowClick(position, 12)
                }
            }
        }

        holder.mBinder.imgPlus.setOnClickListener {
            recyclerRowClick.rowClick(position, 4)
        }

        holder.mBinder.imgProduct.setOnClickListener {
            recyclerRowClick.rowClick(position, 5)
        }

        // Binding the final position calls loadMore, and it does so again on every rebind of that
        // row.
        if (position == arrData.size - 1) {
            recyclerRowClick.loadMore(position)
        }
    }

    override fun getItemCount(): Int {
        return arrData.size
    }

    fun getItem(pos: Int): RedeemPointList {
        return arrData[pos]
    }

    /**
     * Returning the position as the view type gives every row its own type, so holders are only
     * reused for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ViewHolder(var mBinder: RowReddemListBinding) : RecyclerView.ViewHolder(mBinder.root)
}
