/*
 * Lets the user pick product quantities across categories and shows a running order total. The
 * category list arrives through the intent. Selecting a category copies that category's product
 * objects into the product list, so quantity edits made through the product adapter change the
 * same objects held in arrCategory. After each row event, calculation() walks all categories,
 * prices each product with a quantity above zero by its matching tier or its base price, and
 * stores the sum in totalFinal. Proceeding either opens SummaryActivity directly or first shows a
 * dialog whose positive button does the same navigation.
 */
package com.bravitec.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravitec.R
import com.bravitec.adapter.CategoryAdapter
import com.bravitec.adapter.ProductAdapter
import com.bravitec.databinding.ActivityCategoryBinding
import com.bravitec.extentions.changeActivity
import com.bravitec.extentions.toTwoDecimal
import com.bravitec.extentions.toast
import com.bravitec.listner.AlertDialogCallBacks
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.CategoryList
import com.bravitec.model.response.ProductList
import com.bravitec.model.response.ProductPriceList
import com.bravitec.utility.Utility

class CategoryActivity : BaseActivity(), RecyclerRowClick, AlertDialogCallBacks {

    lateinit var mBinder: ActivityCategoryBinding
    lateinit var adapterProduct: ProductAdapter
    lateinit var adapterCategory: CategoryAdapter

    private var arrCategory = ArrayList<CategoryList>()
    /**
     * Holds references to the selected category's product objects, not copies, so qty changes made
     * here are seen by calculation() through arrCategory.
     */
    private var arrListProduct = ArrayList<ProductList>()
    private var strDesc: String = ""
    /**
     * total, charge and discountAmount come from the intent and are forwarded unchanged;
     * calculation() sums into its own local total, so this field never holds the computed sum.
     */
    private var total = 0.0
    private var charge = 0.0
    private var discountAmount = 0.0
    /**
     * Written only by calculation(); it stays zero until calculation() first runs at the end of
     * initializeViews.
     */
    private var totalFinal = 0.0
    private var note: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getIntentData must run first, because initializeViews hands arrCategory to
        // CategoryAdapter and reads arrCategory[0].
        getIntentData()
        initializeViews()
    }


    private fun getIntentData() {
        if (intent != null) {
            // Replaces the empty default list; the adapters created later wrap whatever list is
            // assigned here.
            arrCategory = intent.getParcelableArrayListExtra("list")
            total = intent.getDoubleExtra("total", 0.0)
            charge = intent.getDoubleExtra("charge", 0.0)
            discountAmount = intent.getDoubleExtra("discountAmount", 0.0)
            note = intent.getStringExtra("note")
        }
    }

    private fun initializeViews() {

        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_category)
        val toolbar: Toolbar = mBinder.root.findViewById(R.id.toolbar)
        setUpToolbarWithBackText(toolbar, resources.getString(R.string.str_title_category))
        // Registers this activity under a name with Utility; onBackPressed removes the same key.
        Utility.addActivities("CategoryActivity", this)

        adapterCategory = CategoryAdapter(this, arrCategory, this)
        mBinder.rvCategory.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mBinder.rvCategory.adapter = adapterCategory

        adapterProduct = ProductAdapter(this, arrListProduct, this)
        mBinder.rvProduct.layoutManager = LinearLayoutManager(this)
        mBinder.rvProduct.adapter = adapterProduct

        mBinder.btnProceed.setOnClickListener(clickListner)

        // Needs at least one category: the first one is preselected and its products are shown.
        arrCategory[0].isSelected = true
        adapterCategory.notifyDataSetChanged()

        arrListProduct.clear()
        arrListProduct.addAll(arrCategory[0].product)
        adapterProduct.notifyDataSetChanged()

        calculation()
        mBinder.txtChargeDesc.text = note
    }


    private val clickListner = View.OnClickListener {
        when (it.id) {
            R.id.btnProceed -> {
                if (totalFinal > 0) {
                    // The dialog appears only when the net charge is positive and the computed sum
                    // is below the passed total. For example, charge 50, discountAmount 20, total
                    // 500 and totalFinal 300 give 30 > 0 and 300 < 500, so the note is shown as a
                    // dialog. With totalFinal 500, the app goes straight on to SummaryActivity.
                    if (charge - discountAmount > 0 && totalFinal < total) {
                        Utility.myAlertDialog(
                            this,
                            0,
                            note,
                            resources.getString(R.string.str_proceed),
                            resources.getString(R.string.str_cancel),
                            this
                        )
                    } else {
                        // Forwards the passed-in total rather than totalFinal, together with the
                        // category list, whose products now carry the edited quantities.
                        var intent = Intent()
                        intent.putParcelableArrayListExtra("list", arrCategory)
                        intent.putExtra("total", total)
                        intent.putExtra("charge", charge)
                        intent.putExtra("discountAmount", discountAmount)
                        changeActivity(
                            this,
                            SummaryActivity::class.java,
                            false, intent,
                            0
                        )
                    }
                } else {
                    this.toast(resources.getString(R.string.error_select_product))
                }
            }
        }
    }


    /**
     * Flag 1 selects category pos. Flag 4 decreases, and flags 3 or 5 increase, the quantity of
     * product row pos. Every flag, including unknown ones, ends in a recalculation.
     */
    override fun rowClick(pos: Int, flag: Int) {
        when (flag) {
            1 -> {
                Utility.hideSoftKeyboard(this)
                // Clears every mark so that only one category is selected at a time.
                for (l in arrCategory.indices) {
                    if (arrCategory[l].isSelected) {
                        arrCategory[l].isSelected = false
                    }
                }

                arrCategory[pos].isSelected = true
                adapterCategory.notifyDataSetChanged()
                arrListProduct.clear()
                arrListProduct.addAll(arrCategory[pos].product)
                adapterProduct.notifyDataSetChanged()

            }

            4 -> {
                // pos indexes arrListProduct, which holds the visible category's products, so the
                // change also lands in arrCategory.
                arrListProduct[pos].qty = arrListProduct[pos].qty - 1
                adapterProduct.notifyItemChanged(pos)

            }

            3, 5 -> {
                arrListProduct[pos].qty = arrListProduct[pos].qty + 1
                adapterProduct.notifyItemChanged(pos)
            }

            else -> {
            }
        }
        calculation()
    }

    /**
     * Only recomputes the total; no rows are added here.
     */
    override fun loadMore(pos: Int) {
        calculation()
    }

    /**
     * Walks every category, not only the visible one, so quantities set in other categories still
     * count. Products with a qty of 0 or less add nothing.
     */
    private fun calculation() {
        // This local shadows the field total, so the field keeps the value from the intent.
        var total = 0.0

        for (i in arrCategory.indices) {
            for (j in arrCategory[i].product.indices) {
                if (arrCategory[i].product[j].qty > 0) {
                    var qtyMin = 0
                    var qtyMax = 0
                    val arrProductPrice = ArrayList<ProductPriceList>()

                    if (arrCategory[i].product[j].productPrice != null && arrCategory[i].product[j].productPrice.size > 0) {

                        arrProductPrice.addAll(arrCategory[i].product[j].productPrice)
                        // Use the customer price of the first tier whose range contains the quantity
                        for (k in arrProductPrice.indices) {

                            if (qtyMin == 0 || qtyMin >= arrProductPrice[k].minimumQty) {
                                qtyMin = arrProductPrice[k].minimumQty
                            }
                            if (qtyMax <= arrProductPrice[k].maximumQty) {
                                qtyMax = arrProductPrice[k].maximumQty
                            }

                            // The first tier whose range contains qty prices all of it. With tiers
                            // 1..9 at 10 and 10..49 at 8, qty 12 adds 96. The fallback below runs
                            // only when no tier matched, so it never adds it a second time.
                            if (arrCategory[i].product[j].qty >= arrProductPrice[k].minimumQty && arrCategory[i].product[j].qty <= arrProductPrice[k].maximumQty
                            ) {
                                total += (arrCategory[i].product[j].qty) * (arrProductPrice[k].customerPrice)
                                break
                            }
                        }

                        // In no tier range (also between tiers, e.g. 9.5): fall back to the base price
                        if (arrProductPrice.none { arrCategory[i].product[j].qty >= it.minimumQty && arrCategory[i].product[j].qty <= it.maximumQty }) {
                            total += (arrCategory[i].product[j].qty) * (arrCategory[i].product[j].price)
                        }
                    } else {
                        total += (arrCategory[i].product[j].qty) * (arrCategory[i].product[j].price)
                    }
                }
            }
        }

        this.totalFinal = total
        // The displayed text is the sum formatted by toTwoDecimal, followed by the currency
        // string.
        mBinder.txtTotal.text = total.toTwoDecimal() + " " + resources.getString(R.string.str_rs)
    }

    /**
     * Positive button of the dialog from clickListner. It builds the same extras as the direct
     * path there, so any change to those extras has to be made in both places.
     */
    override fun onPositiveClick(pos: Int) {
        var intent = Intent()
        intent.putParcelableArrayListExtra("list", arrCategory)
        intent.putExtra("total", total)
        intent.putExtra("charge", charge)
        intent.putExtra("discountAmount", discountAmount)

        changeActivity(
            this,
            SummaryActivity::class.java,
            false, intent,
            0
        )
    }

    /**
     * Cancel leaves the screen and the quantities as they are.
     */
    override fun onNegativeClick() {

    }

    /**
     * Only removes the CategoryActivity entry that initializeViews registered with Utility.
     */
    override fun onBackPressed() {
        Utility.removeActivity("CategoryActivity")
    }
}
