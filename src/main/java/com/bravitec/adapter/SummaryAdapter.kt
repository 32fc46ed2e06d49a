/*
 * Shows a RecyclerView list of summary rows, each with a name, an image, a quantity editor and a
 * unit price picked from quantity tiers. Binding fills each row from its SummaryList item and
 * finds the tier whose inclusive range holds the quantity, or else uses the base price, and stores
 * that price in selectedPrice. Each holder owns one MyCustomEditTextListener on its quantity
 * field. Binding points that listener at the row's position, price view and item before it sets
 * the field text, so typed edits write qty back into arrData and redraw the price. Clicks and
 * quantity changes go to RecyclerRowClick with the row position.
 */
package com.bravitec.adapter

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bravitec.R
import com.bravitec.databinding.RowSummaryBinding
import com.bravitec.extentions.gone
import com.bravitec.extentions.toThreeDecimal
import com.bravitec.extentions.toTwoDecimal
import com.bravitec.extentions.toZeroDecimal
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.ProductPriceList
import com.bravitec.model.response.SummaryList
import com.bravitec.utility.DecimalDigitsInputFilter1

class SummaryAdapter(private val mContext: Context, private val arrData: ArrayList<SummaryList>, private val recyclerRowClick: RecyclerRowClick)
    : RecyclerView.Adapter<SummaryAdapter.ViewHolder>() {

    /**
     * Each position is its own view type, so a holder is only reused for a row at the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(mContext), R.layout.row_summary, parent, false) as RowSummaryBinding
        return ViewHolder(binding, MyCustomEditTextListener())
    }

    /**
     * Runs the same tier lookup as MyCustomEditTextListener.onTextChanged, and also stores the
     * chosen price in selectedPrice.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val list: SummaryList = arrData[position]
        // This must come before setText below, because setting the field text fires the watcher,
        // which writes qty into whichever item it was last pointed at.
        holder.myCustomEditTextListener.updatePosition(position, holder.mBinder.txtPrice, list)
        holder.mBinder.txtProductName.text = list.productName
        if (!list.selectImg.isNullOrEmpty()) {
            Glide.with(mContext)
                    .load(list.selectImg)
                    .placeholder(R.drawable.ic_place_holder)
                    .error(R.drawable.ic_place_holder)
                    .into(holder.mBinder.imgCategory)
        } else {
            holder.mBinder.imgCategory.setImageResource(R.drawable.ic_place_holder)
        }

        // A positive quantity shows the quantity editor, and zero or less shows the add button
        // instead.
        if (list.qty > 0) {
            gone(holder.mBinder.btnAddQty)
            visible(holder.mBinder.llProductQty)
        } else {
            visible(holder.mBinder.btnAddQty)
            gone(holder.mBinder.llProductQty)
        }

        var minm = 0
        var maxm = 0
        val arrMaxMin: ArrayList<ProductPriceList> = ArrayList()

        if (list.productPrice != null && list.productPrice!!.isNotEmpty()) {
            arrMaxMin.addAll(list.productPrice!!)

            // Use the tier price whose quantity range contains the current quantity
            for (tier in arrMaxMin) {
                if (minm == 0) {
                    minm = tier.minimumQty
                } else {
                    if (minm >= tier.minimumQty) {
                        minm = tier.minimumQty
                    }
                }


                if (maxm <= tier.maximumQty) {
                    maxm = tier.maximumQty
                }

                // Tier bounds are inclusive and the first matching tier in list order wins. For
                // example, tiers 1–10 at 50 and 11–50 at 45 with qty 12 show 45.00.
                if (list.qty >= tier.minimumQty && list.qty <= tier.maximumQty) {
                    holder.mBinder.txtPrice.text = toTwoDecimal(tier.customerPrice) + " " + mContext.resources.getString(R.string.str_rs) + "/" + list.productUnitName
                    list.selectedPrice = tier.customerPrice
                    break
                }
            }

            // A quantity in no tier (below, above or between them) uses the base price.
            if (arrMaxMin.none { list.qty >= it.minimumQty && list.qty <= it.maximumQty }) {
                // With the tiers above, qty 60 matches no tier, and so does 10.5, because qty is a
                // Double and 10.5 lies between the two ranges; both show the base price.
                holder.mBinder.txtPrice.text = toTwoDecimal(list.price) + " " + mContext.resources.getString(R.string.str_rs) + "/" + list.productUnitName
                list.selectedPrice = list.price
            }
        } else {
            holder.mBinder.txtPrice.text = toTwoDecimal(list.price) + " " + mContext.resources.getString(R.string.str_rs) + "/" + list.productUnitName
            list.selectedPrice = list.price
        }

        // When is_decimal is 1 the field accepts a dot and shows three decimals, otherwise it
        // takes digits only and shows none; a zero quantity leaves the field empty.
        if (list.is_decimal == 1) {
            holder.mBinder.txtProductQty.keyListener = DigitsKeyListener.getInstance("1234567890.")
            if (list.qty > 0) {
                holder.mBinder.txtProductQty.setText(toThreeDecimal(list.qty))
            } else {
                holder.mBinder.txtProductQty.setText("")
            }
        } else {
            holder.mBinder.txtProductQty.keyListener = DigitsKeyListener.getInstance("1234567890")
            if (list.qty > 0) {
                holder.mBinder.txtProductQty.setText(toZeroDecimal(list.qty))
            } else {
                holder.mBinder.txtProductQty.setText("")
            }
        }

        // Reports every bind of this position to the listener, whatever the quantity.
        recyclerRowClick.loadMore(position)

        holder.mBinder.imgMinus.setOnClickListener {
            // Minus sends code 2, plus sends 3 and a tap on the whole row sends 1, so the listener
            // tells them apart by this number.
            recyclerRowClick.rowClick(position, 2)
        }

        holder.mBinder.imgPlus.setOnClickListener {
            recyclerRowClick.rowClick(position, 3)
        }

        // Only swaps the button for the editor, and qty stays unchanged until the user types.
        holder.mBinder.btnAddQty.setOnClickListener {
            gone(holder.mBinder.btnAddQty)
            visible(holder.mBinder.llProductQty)
        }

        holder.itemView.setOnClickListener {
            recyclerRowClick.rowClick(position, 1)
        }

    }

    override fun getItemCount(): Int {
        return arrData.size
    }

    /**
     * The watcher uses this so that its edits go to the live arrData item at the bound position.
     */
    fun getItem(pos: Int): SummaryList {
        return arrData[pos]
    }

    inner class ViewHolder(binder: RowSummaryBinding, val myCustomEditTextListener: MyCustomEditTextListener)
        : RecyclerView.ViewHolder(binder.root) {
        var mBinder: RowSummaryBinding = binder

        init {
            // The watcher and filter are attached once per holder and stay for its life, and
            // rebinding only retargets the watcher through updatePosition.
            mBinder.txtProductQty.addTextChangedListener(myCustomEditTextListener)
            mBinder.txtProductQty.filters = arrayOf<InputFilter>(DecimalDigitsInputFilter1(3, 3, 999.999))
        }
    }

    inner class MyCustomEditTextListener : TextWatcher {

        /**
         * These three fields hold the row last bound to this holder, and updatePosition replaces
         * them on every bind.
         */
        private var position: Int = 0
        private var textView: TextView? = null
        private var model: SummaryList? = null

        fun updatePosition(position: Int, textView: TextView, model: SummaryList) {
            this.position = position
            this.textView = textView
            this.model = model
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (s.isNotEmpty()) {
                if (s.toString() == ".") {
                    getItem(position).qty = 0.0
                } else {
                    getItem(position).qty = s.toString().toDouble()
                }
            } else {
                getItem(position).qty = 0.0
            }

            var minm = 0
            var maxm = 0
            val arrMaxMin: ArrayList<ProductPriceList> = ArrayList()

            // The tier lookup matches the one in onBindViewHolder but only redraws the price text,
            // so selectedPrice keeps the value set at the last bind.
            if (model!!.productPrice != null && model!!.productPrice!!.isNotEmpty()) {
                arrMaxMin.addAll(model!!.productPrice!!)

                for (tier in arrMaxMin) {
                    if (minm == 0) {
                        minm = tier.minimumQty
                    } else {
                        if (minm >= tier.minimumQty) {
                            minm = tier.minimumQty
                        }
                    }


                    if (maxm <= tier.maximumQty) {
                        maxm = tier.maximumQty
                    }

                    if (model!!.qty >= tier.minimumQty && model!!.qty <= tier.maximumQty) {
                        textView!!.text = toTwoDecimal(tier.customerPrice) + " " + mContext.resources.getString(R.string.str_rs) + "/" + model!!.productUnitName
                        break
                    }
                }

                if (arrMaxMin.none { model!!.qty >= it.minimumQty && model!!.qty <= it.maximumQty }) {
                    textView!!.text = toTwoDecimal(model!!.price) + " " + mContext.resources.getString(R.string.str_rs) + "/" + model!!.productUnitName
                }
            } else {
                textView!!.text = toTwoDecimal(model!!.price) + " " + mContext.resources.getString(R.string.str_rs) + "/" + model!!.productUnitName
            }
            // Notifies the listener after every text change, including the ones that setText
            // causes during binding.
            recyclerRowClick.loadMore(position)
        }

        override fun afterTextChanged(s: Editable) {
        }
    }
}
