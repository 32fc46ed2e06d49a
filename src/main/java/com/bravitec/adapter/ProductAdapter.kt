/*
 * Shows each ProductList entry as a row with its name, image, unit price and an editable quantity.
 * onCreateViewHolder gives each holder its own MyCustomEditTextListener, which is attached to the
 * quantity field once. onBindViewHolder points that listener at the current position, price view
 * and model before it fills the field. Typing then writes the parsed quantity back into arrData
 * and redraws the price. The price is the customerPrice of the first tier whose inclusive
 * minimumQty..maximumQty range holds qty, or else the base price. Minus, plus and row taps go to
 * recyclerRowClick.rowClick with codes 4, 5 and 2, and every quantity edit calls loadMore.
 */
package com.bravitec.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bravitec.R
import com.bravitec.databinding.RowProductBinding
import com.bravitec.extentions.gone
import com.bravitec.extentions.toThreeDecimal
import com.bravitec.extentions.toTwoDecimal
import com.bravitec.extentions.toZeroDecimal
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.ProductList
import com.bravitec.model.response.ProductPriceList
import com.bravitec.utility.DecimalDigitsInputFilter1

class ProductAdapter(
    private val mContext: Context,
    private val arrData: ArrayList<ProductList>,
    private val recyclerRowClick: RecyclerRowClick
) : RecyclerView.Adapter<ProductAdapter.ViewHolder>() {

    /**
     * Holds the row binding and the one text watcher that belongs to this row for the holder's
     * whole life.
     */
    inner class ViewHolder(
        var mBinder: RowProductBinding,
        val myCustomEditTextListener: MyCustomEditTextListener
    ) : RecyclerView.ViewHolder(mBinder.root) {

        init {
            mBinder.txtProductQty.addTextChangedListener(myCustomEditTextListener)
            // The watcher and filter are set here rather than in onBindViewHolder, so a holder
            // that is bound again does not stack duplicate watchers.
            mBinder.txtProductQty.filters =
                arrayOf<InputFilter>(DecimalDigitsInputFilter1(3, 3, 999.999))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mBinder: RowProductBinding = DataBindingUtil.inflate(
            LayoutInflater.from(mContext),
            R.layout.row_product, parent, false
        )
        val myCustomEditTextListener = MyCustomEditTextListener()
        return ViewHolder(mBinder, myCustomEditTextListener)
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val list: ProductList = arrData[position]

        // This must run before the setText calls below, because setText fires the watcher. Without
        // it, the bind would write this row's text into whichever item the holder showed before.
        holder.myCustomEditTextListener.updatePosition(
            position,
            holder.mBinder.txtPrice,
            list
        )

        holder.mBinder.txtProductName.text = list.name

        // A null or empty image skips Glide and shows the placeholder directly. Glide also falls
        // back to the placeholder while loading or on error.
        if (list.selectImg.isNullOrEmpty()) {
            holder.mBinder.imgProduct.setImageResource(R.drawable.ic_place_holder)
        } else {
            Glide.with(mContext)
                .load(
                    list.selectImg
                )
                .placeholder(R.drawable.ic_place_holder)
                .error(R.drawable.ic_place_holder)
                .into(holder.mBinder.imgProduct)
        }

        // Use the tier price matching the quantity, otherwise the base price
        val arrPrice: ArrayList<ProductPriceList> = ArrayList()
        if (list.productPrice != null && list.productPrice.size > 0) {
            arrPrice.addAll(list.productPrice)
            var minQty = 0
            var maxQty = 0
            for (tier in arrPrice) {
                if (minQty == 0 || minQty >= tier.minimumQty) {
                    minQty = tier.minimumQty
                }
                if (maxQty <= tier.maximumQty) {
                    maxQty = tier.maximumQty
                }
                // Both bounds are inclusive and the first matching tier wins. With tiers 1–10 at
                // 50 and 10–20 at 45, qty 10 shows 50.
                if (list.qty >= tier.minimumQty) {
                    if (list.qty <= tier.maximumQty) {
                        holder.mBinder.txtPrice.text = tier.customerPrice.toTwoDecimal()+" "+
                                mContext.resources.getString(R.string.str_rs)+"/"+
                                list.productUnitName
                        break
                    }
                }
            }
            // The base price is used only when no tier contains qty. With tiers 1–10 and 11–50,
            // qty 0, 10.5 or 60 falls back to list.price.
            if (arrPrice.none { list.qty >= it.minimumQty && list.qty <= it.maximumQty }) {
                holder.mBinder.txtPrice.text = list.price.toTwoDecimal()+" "+
                        mContext.resources.getString(R.string.str_rs)+"/"+
                        list.productUnitName
            }
        } else {
            // Products with no tier list always show the base price.
            holder.mBinder.txtPrice.text = list.price.toTwoDecimal()+" "+
                    mContext.resources.getString(R.string.str_rs)+"/"+
                    list.productUnitName
        }

        // A positive qty shows the quantity editor instead of the add button.
        if (list.qty > 0) {
            holder.mBinder.btnAddQty.gone()
            holder.mBinder.llProductQty.visible()
        } else {
            holder.mBinder.btnAddQty.visible()
            holder.mBinder.llProductQty.gone()
        }

        // Decimal products accept a point and show qty with three decimals, so 2.5 shows as
        // toThreeDecimal's form. Other products accept digits only. A qty of 0 leaves the field
        // empty, which the watcher reads back as 0.0.
        if (list.is_decimal == 1) {
            holder.mBinder.txtProductQty.keyListener = DigitsKeyListener.getInstance("1234567890.")
            if (list.qty > 0) {
                holder.mBinder.txtProductQty.setText(
                    "" + list.qty.toThreeDecimal()
                )
            } else {
                holder.mBinder.txtProductQty.setText("")
            }
        } else {
            holder.mBinder.txtProductQty.keyListener = DigitsKeyListener.getInstance("1234567890")
            if (list.qty > 0) {
                holder.mBinder.txtProductQty.setText(
                    "" + list.qty.toZeroDecimal()
                )
            } else {
                holder.mBinder.txtProductQty.setText("")
            }
        }

        // The add button only reveals the editor, focuses it and asks for the soft keyboard. qty
        // stays 0 until something is typed.
        holder.mBinder.btnAddQty.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                holder.mBinder.btnAddQty.gone()
                holder.mBinder.llProductQty.visible()
                holder.mBinder.txtProductQty.requestFocus()
                val imm: InputMethodManager =
                    mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(holder.mBinder.txtProductQty, InputMethodManager.SHOW_IMPLICIT)
            }
        })

        holder.mBinder.imgMinus.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // position is captured at bind time, and these listeners are replaced on every
                // bind.
                recyclerRowClick.rowClick(position, 4)
            }
        })

        holder.mBinder.imgPlus.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                recyclerRowClick.rowClick(position, 5)
            }
        })

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                recyclerRowClick.rowClick(position, 2)
            }
        })
    }

    /**
     * Per-holder watcher that turns quantity text into ProductList.qty and updates that row's
     * price label. updatePosition must be called before any text change reaches it, or the !!
     * accesses on textView and model throw.
     */
    inner class MyCustomEditTextListener : TextWatcher {
        private var position = 0
        private var textView: TextView? = null;
        private var model: ProductList? = null

        fun updatePosition(
            position: Int,
            textView: TextView,
            model: ProductList
        ) {
            this.position = position
            this.textView = textView
            this.model = model
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        /**
         * Empty text and a lone "." both count as 0.0, so a user can clear the field or start a
         * decimal. Other text is parsed as a Double, so "2.5" gives 2.5.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (s.length > 0) {
                if (s.toString() == ".") {
                    getItem(position).qty = 0.0
                } else {
                    // qty is stored through getItem(position), while the price logic below reads
                    // model!!.qty. Both refer to the list entry bound at this position.
                    getItem(position).qty = s.toString().toDouble()
                }
            } else {
                getItem(position).qty = 0.0
            }

            val arrPrice: ArrayList<ProductPriceList> = ArrayList()
            // This is the same tier selection as in onBindViewHolder, applied to the value just
            // typed.
            if (model!!.productPrice != null && model!!.productPrice!!.size > 0) {
                arrPrice.addAll(model!!.productPrice!!)
                var minQty = 0
                var maxQty = 0
                for (tier in arrPrice) {
                    if (minQty == 0 || minQty >= tier.minimumQty) {
                        minQty = tier.minimumQty
                    }
                    if (maxQty <= tier.maximumQty) {
                        maxQty = tier.maximumQty
                    }
                    if (model!!.qty >= tier.minimumQty) {
                        if (model!!.qty <= tier.maximumQty) {
                            textView!!.text = tier.customerPrice.toTwoDecimal()+" "+
                                    mContext.resources.getString(R.string.str_rs)+"/"+
                                    model!!.productUnitName
                            break
                        }
                    }
                }
                if (arrPrice.none { model!!.qty >= it.minimumQty && model!!.qty <= it.maximumQty }) {
                    textView!!.text = model!!.price.toTwoDecimal()+" "+
                            mContext.resources.getString(R.string.str_rs)+"/"+
                            model!!.productUnitName
                }
                // loadMore runs after the label is updated, in both branches.
                recyclerRowClick.loadMore(position)
            } else {
                textView!!.text = model!!.price.toTwoDecimal()+" "+
                        mContext.resources.getString(R.string.str_rs)+"/"+
                        model!!.productUnitName
                recyclerRowClick.loadMore(position)
            }
        }

        override fun afterTextChanged(s: Editable) {
        }
    }

    override fun getItemCount(): Int {
        return arrData.size
    }

    /**
     * Returning the position makes every row its own view type. Because RecyclerView pools holders
     * by view type, a holder and its watcher are only recycled back into the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Indexes arrData directly, so an out-of-range position throws.
     */
    fun getItem(pos: Int): ProductList {
        return arrData[pos]
    }
}
