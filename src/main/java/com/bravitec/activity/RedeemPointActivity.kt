/*
 * Loads the wallet balance from walletData and a paged catalogue from redeemPointListData, both
 * supplied by RedeemPointViewModel. Quantities live on the RedeemPointList items themselves, so
 * the adapter, setPoints and the cart filter all read the same objects. setPoints shows the
 * balance minus the quantity-weighted total. The cart button sends the lines with a positive
 * quantity, plus the balance, to RedeemCartActivity. The list that comes back resets every
 * quantity here, and the wallet is then fetched again.
 */
package com.bravitec.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bravitec.R
import com.bravitec.adapter.RedeemListAdapter
import com.bravitec.databinding.ActivityRedeemPointBinding
import com.bravitec.databinding.DialogProductDetailBinding
import com.bravitec.extentions.changeActivityForResultData
import com.bravitec.extentions.gone
import com.bravitec.extentions.toast
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.RedeemPointList
import com.bravitec.viewmodel.RedeemPointViewModel

/*
-------------------RedeemPointActivity------------------------------

Purpose : THE PAGED REDEEM CATALOGUE; QUANTITIES ARE CHOSEN AGAINST THE WALLET'S POINTS, THEN THE CART
*
 */
class RedeemPointActivity : BaseActivity(), RecyclerRowClick {
    lateinit var mBinder: ActivityRedeemPointBinding
    var redeemPointViewModel: RedeemPointViewModel? = null
    lateinit var adapter: RedeemListAdapter
    /**
     * Shared with the adapter, and each page's items are added to it.
     */
    private val arrRedeemPoint = arrayListOf<RedeemPointList>()
    private var CURRENT_PAGE: Long = 1
    private var LAST_PAGE: Long = 1
    // The last page asked for: the last row binds again on every change, and asks only once.
    private var REQUESTED_PAGE: Long = 1
    /**
     * Stays 0 until the first wallet answer, so before then every step up on an item with positive
     * points is refused.
     */
    private var REDEEM_POINTS: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
    }

    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_redeem_point)
        val toolbar = mBinder.root.findViewById<Toolbar>(R.id.toolbar)
        setUpToolbarWithBackText(toolbar, resources.getString(R.string.str_title_redeem_point))

        redeemPointViewModel = ViewModelProvider(this).get(RedeemPointViewModel::class.java)
        redeemPointViewModel!!.init(this)

        adapter = RedeemListAdapter(this, arrRedeemPoint, true, this)
        mBinder.rvRedeemPoint.layoutManager = LinearLayoutManager(this)
        mBinder.rvRedeemPoint.adapter = adapter

        redeemPointViewModel!!.walletData.observe(this, Observer { response ->
            REDEEM_POINTS = response.point.toLong()
            setPoints()
        })
        redeemPointViewModel!!.redeemPointListData.observe(this, Observer { response ->
            CURRENT_PAGE = response.currentPage
            LAST_PAGE = response.lastPage
            // Page 1 replaces the list, and later pages append to it.
            if (CURRENT_PAGE.toInt() == 1) {
                arrRedeemPoint.clear()
            }
            arrRedeemPoint.addAll(response.result)
            adapter.notifyDataSetChanged()
            if (arrRedeemPoint.size > 0) {
                mBinder.rvRedeemPoint.visible()
                mBinder.txtRedeemListEmpty.gone()
            } else {
                mBinder.rvRedeemPoint.gone()
                mBinder.txtRedeemListEmpty.visible()
            }
        })

        redeemPointViewModel!!.getWallet(false)
        // The first request is for page 1, the starting value of CURRENT_PAGE.
        redeemPointViewModel!!.getRedeemPointList(CURRENT_PAGE)
        mBinder.btnRedeemCart.setOnClickListener(clickListner)
    }

    private val clickListner = View.OnClickListener {
        when (it.id) {
            R.id.btnRedeemCart -> {
                // Keeps only the lines whose quantity is above 0.
                val arrCart = ArrayList(arrRedeemPoint.filter { item -> item.qty > 0 })
                if (arrCart.isEmpty()) {
                    toast(resources.getString(R.string.error_select_redeem_product))
                } else {
                    val i = Intent()
                    i.putParcelableArrayListExtra("cartList", arrCart)
                    i.putExtra("points", REDEEM_POINTS)
                    changeActivityForResultData(RedeemCartActivity::class.java, 1001, i)
                }
            }
        }
    }

    private fun usedPoints(): Long {
        // Sums quantity times points over every loaded item. For example, 2 × 100 plus 1 × 250
        // gives 450, so with a balance of 1000 the available count shows 550.
        return arrRedeemPoint.sumOf { it.qty * it.redeemPoint }
    }

    private fun setPoints() {
        mBinder.txtAvailablePoints.text = (REDEEM_POINTS - usedPoints()).toString()
        mBinder.txtTotalPoints.text = usedPoints().toString()
    }

    override fun rowClick(pos: Int, flag: Int) {
        val model = arrRedeemPoint[pos]
        when (flag) {
            2, 4 -> {
                // Refuses a step past the balance. With a balance of 1000 and 950 already used, a
                // 100-point item would reach 1050.
                if (usedPoints() + model.redeemPoint > REDEEM_POINTS) {
                    toast(resources.getString(R.string.error_insufficient_points))
                    return
                }
                model.qty++
            }
            3, 11 -> model.qty--
            1, 20 -> {
                // Flags 1 and 20 open the detail dialog and return without redrawing the row.
                openProductDialog(model)
                return
            }
            5 -> {
                // With no product images, the default image is shown alone. The list's first image
                // is the one opened large.
                openImagePreviewDialog(if (model.productImageUrl.isEmpty()) listOf(model.defaultImageUrl) else model.productImageUrl, 0)
                return
            }
            else -> return
        }
        // Only the changed row is redrawn, and setPoints then refreshes both counters.
        adapter.notifyItemChanged(pos)
        setPoints()
    }

    private fun openProductDialog(model: RedeemPointList) {
        val binding = DataBindingUtil.inflate<DialogProductDetailBinding>(
                LayoutInflater.from(this), R.layout.dialog_product_detail, null, false)
        val dialog = Dialog(this, R.style.MaterialDialogSheetWithoutAnimation)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        // The dialog takes the full width, and its height fits its content.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.txtProductName.text = model.productName
        binding.txtCompanyName.text = model.productCompany
        binding.txtPrice.text = model.redeemPoint.toString() + " " + getString(R.string.str_pnts)
        // The description is parsed as HTML in compact mode.
        binding.txtProductDesc.text = HtmlCompat.fromHtml(model.productDescription, HtmlCompat.FROM_HTML_MODE_COMPACT)
        Glide.with(this).load(model.defaultImageUrl)
                .placeholder(R.drawable.ic_place_holder)
                .error(R.drawable.ic_place_holder)
                .into(binding.imgProduct)
        binding.btnClose.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    override fun loadMore(pos: Int) {
        // A new page is requested only when the last request has arrived and more pages remain.
        // For example, on page 2 of 3, REQUESTED_PAGE becomes 3. Later binds then wait until page
        // 3 arrives, after which CURRENT_PAGE equals LAST_PAGE.
        if (REQUESTED_PAGE == CURRENT_PAGE && CURRENT_PAGE < LAST_PAGE) {
            REQUESTED_PAGE++
            redeemPointViewModel!!.getRedeemPointList(REQUESTED_PAGE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The cart hands back its lines (empty once the order is placed).
        if (resultCode == 1001 && data != null) {
            // A missing list counts as an empty cart, so every quantity becomes 0.
            val arrCart = data.getParcelableArrayListExtra<RedeemPointList>("cartList") ?: arrayListOf()
            for (item in arrRedeemPoint) {
                // Matching is by id, so an item removed in the cart, or missing from it, goes back
                // to 0.
                item.qty = arrCart.find { it.id == item.id }?.qty ?: 0
            }
            adapter.notifyDataSetChanged()
            setPoints()
            // The balance is fetched again after every cart return.
            redeemPointViewModel!!.getWallet(false)
        }
    }
}
