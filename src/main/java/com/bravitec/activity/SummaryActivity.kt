/*
 * Shows the products picked with a quantity above zero, lets the user step each quantity, and
 * keeps the subtotal and service charge in step with every change. onCreate reads the intent
 * extras first, so arrSummary, total, charge and discountAmount are filled before the adapter is
 * built and calculation first runs. Every quantity change, from rowClick or the adapter's
 * loadMore, ends in calculation, which rewrites each row's selectedPrice and subTotal. The proceed
 * button reads only subTotal, so it acts on the last calculation.
 */
package com.bravitec.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravitec.R
import com.bravitec.adapter.SummaryAdapter
import com.bravitec.databinding.ActivitySummaryBinding
import com.bravitec.extentions.Text
import com.bravitec.extentions.changeActivity
import com.bravitec.extentions.gone
import com.bravitec.extentions.toTwoDecimal
import com.bravitec.extentions.toast
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.CategoryList
import com.bravitec.model.response.SummaryList
import com.bravitec.utility.Utility

/**
 * The chosen products with their quantities, the subtotal, the service charge when the subtotal is
 * below the minimum amount, and a pickup note; proceeds to PickAddressActivity.
 */
class SummaryActivity : BaseActivity(), RecyclerRowClick {

    lateinit var mBinder: ActivitySummaryBinding
    lateinit var adapterSummary: SummaryAdapter

    /**
     * Rows are only added in getIntentData; a row stepped down to 0 stays in the list and is still
     * passed on by the proceed button.
     */
    private val arrSummary = ArrayList<SummaryList>()
    /**
     * Minimum amount from the "total" extra; a subtotal below it draws the service charge.
     */
    private var total = 0.0
    private var charge = 0.0
    private var discountAmount = 0.0
    private var subTotal = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getIntentData()
        initializeViews()
    }

    private fun getIntentData() {
        // A missing "list" extra gives an empty summary, so subTotal stays 0 and proceeding shows
        // the select-product error.
        val arrCategory = intent.getParcelableArrayListExtra<CategoryList>("list") ?: arrayListOf()
        total = intent.getDoubleExtra("total", 0.0)
        charge = intent.getDoubleExtra("charge", 0.0)
        discountAmount = intent.getDoubleExtra("discountAmount", 0.0)
        for (category in arrCategory) {
            for (p in category.product) {
                // Only products with a quantity above zero become rows.
                if (p.qty > 0) {
                    arrSummary.add(SummaryList(p.id, p.categoryId, p.name, category.categoryName, p.price, p.price,
                        p.normalImg, p.selectImg, p.qty, p.productPrice, p.productUnitName, p.is_decimal))
                }
            }
        }
    }

    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_summary)
        val toolbar: Toolbar = mBinder.root.findViewById(R.id.toolbar)
        setUpToolbarWithBackText(toolbar, resources.getString(R.string.str_title_summary))
        // PickAddressActivity closes this screen by this key once the pickup is booked.
        Utility.addActivities("SummaryActivity", this)

        adapterSummary = SummaryAdapter(this, arrSummary, this)
        mBinder.rvSummary.layoutManager = LinearLayoutManager(this)
        mBinder.rvSummary.adapter = adapterSummary
        mBinder.btnProceed.setOnClickListener(clickListner)
        calculation()
    }

    private val clickListner = View.OnClickListener {
        when (it.id) {
            R.id.btnProceed -> {
                // subTotal is the sum from the last calculation; a summary whose quantities are
                // all 0 cannot proceed.
                if (subTotal > 0) {
                    val intent = Intent()
                    intent.putParcelableArrayListExtra("list", arrSummary)
                    intent.putExtra("notes", mBinder.edtNotes.Text())
                    // PickAddressActivity reads "total" as a String.
                    intent.putExtra("total", subTotal.toString())
                    changeActivity(PickAddressActivity::class.java, false, intent, 0)
                } else {
                    toast(resources.getString(R.string.error_select_product))
                }
            }
        }
    }

    override fun rowClick(pos: Int, flag: Int) {
        when (flag) {
            2 -> {
                // Flag 2 steps down by one, floored at 0: 0.5 becomes 0, not -0.5.
                arrSummary[pos].qty = maxOf(arrSummary[pos].qty - 1, 0.0)
                adapterSummary.notifyItemChanged(pos)
            }
            3 -> {
                // Flag 3 steps up by one with no upper bound.
                arrSummary[pos].qty = arrSummary[pos].qty + 1
                adapterSummary.notifyItemChanged(pos)
            }
        }
        calculation()
    }

    /**
     * The adapter calls this on every bind and keystroke, so the totals follow the quantities.
     */
    override fun loadMore(pos: Int) {
        calculation()
    }

    /**
     * Each quantity is priced by the tier containing it, else by the base price, and that price is
     * kept as selectedPrice for the request.
     */
    private fun calculation() {
        var sum = 0.0
        for (item in arrSummary) {
            // The first tier whose inclusive range holds the quantity wins: qty 3 with a tier of 1
            // to 5 at 10 prices at 10 and adds 30, while a quantity outside every tier falls back
            // to price.
            val tier = item.productPrice.firstOrNull { item.qty >= it.minimumQty && item.qty <= it.maximumQty }
            item.selectedPrice = tier?.customerPrice ?: item.price
            // selectedPrice is set even for rows at 0, but only rows above 0 count toward the sum.
            if (item.qty > 0) sum += item.qty * item.selectedPrice
        }
        subTotal = sum
        // With total 200, charge 30 and discountAmount 10, a sum of 150 draws a charge of 20, a
        // sum of 200 or more draws none, and a discount of 30 or more cancels the charge.
        val serviceCharge = if (sum < total && charge - discountAmount > 0) charge - discountAmount else 0.0
        val rs = " " + resources.getString(R.string.str_rs)
        mBinder.txtSubTotal.text = sum.toTwoDecimal() + rs
        mBinder.txtServiceCharge.text = serviceCharge.toTwoDecimal() + rs
        mBinder.txtTotal.text = maxOf(sum - serviceCharge, 0.0).toTwoDecimal() + rs
        if (serviceCharge > 0) mBinder.llServiceCharge.visible() else mBinder.llServiceCharge.gone()
    }

    override fun onBackPressed() {
        // Uses the same key that initializeViews registered.
        Utility.removeActivity("SummaryActivity")
    }
}
