/*
 * Takes the cart lines and the wallet balance from the intent and lets quantities change within
 * that balance. The order goes out as Gson JSON of id, quantity and points per line, together with
 * the address id and delivery notes. The address comes back from PickAddressRedeemActivity through
 * onActivityResult. finish is overridden so that every exit, including the one after a placed
 * order, returns the current cart with result 1001.
 */
package com.bravitec.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.bravitec.R
import com.bravitec.adapter.RedeemListAdapter
import com.bravitec.databinding.ActivityRedeemCartBinding
import com.bravitec.extentions.Text
import com.bravitec.extentions.changeActivityForResult
import com.bravitec.extentions.toast
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.AddressList
import com.bravitec.model.response.FinalizeRedeemPointModel
import com.bravitec.model.response.RedeemPointList
import com.bravitec.viewmodel.RedeemPointViewModel

/*
-------------------RedeemCartActivity------------------------------

Purpose : THE CHOSEN REDEEM PRODUCTS, THEIR TOTAL POINTS AND THE DELIVERY ADDRESS; PLACES THE ORDER
*
 */
class RedeemCartActivity : BaseActivity(), RecyclerRowClick {
    lateinit var mBinder: ActivityRedeemCartBinding
    var redeemPointViewModel: RedeemPointViewModel? = null
    lateinit var adapter: RedeemListAdapter
    /**
     * Replaced in onCreate by the intent's list, and the adapter and every total then work on that
     * same list object.
     */
    private var arrCart = arrayListOf<RedeemPointList>()
    /**
     * The wallet balance passed in by the catalogue, which caps the total when a quantity is
     * raised.
     */
    private var REDEEM_POINTS: Long = 0
    /**
     * Null until an address comes back, and ordering is refused while it is null.
     */
    private var addressModel: AddressList? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arrCart = intent.getParcelableArrayListExtra("cartList") ?: arrayListOf()
        REDEEM_POINTS = intent.getLongExtra("points", 0)
        initializeViews()
    }

    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_redeem_cart)
        val toolbar = mBinder.root.findViewById<Toolbar>(R.id.toolbar)
        setUpToolbarWithBackText(toolbar, resources.getString(R.string.str_title_redeem_cart))

        redeemPointViewModel = ViewModelProvider(this).get(RedeemPointViewModel::class.java)
        redeemPointViewModel!!.init(this)

        adapter = RedeemListAdapter(this, arrCart, false, this)
        mBinder.rvRedeemCart.layoutManager = LinearLayoutManager(this)
        mBinder.rvRedeemCart.adapter = adapter
        // Shows the total for the received cart before any change is made.
        setTotal()

        redeemPointViewModel!!.redeemOrderData.observe(this, Observer {
            // Placed: the catalogue gets an empty cart back and reloads the wallet.
            arrCart.clear()
            finish()
        })

        mBinder.btnSelectAddress.setOnClickListener(clickListner)
        mBinder.btnPlaceOrder.setOnClickListener(clickListner)
    }

    private val clickListner = View.OnClickListener {
        when (it.id) {
            R.id.btnSelectAddress -> changeActivityForResult(PickAddressRedeemActivity::class.java, 1001)
            R.id.btnPlaceOrder -> {
                if (arrCart.isEmpty()) {
                    toast(resources.getString(R.string.error_select_redeem_product))
                } else if (addressModel == null) {
                    toast(resources.getString(R.string.error_select_delivery_address))
                } else {
                    // Each line is reduced to id, quantity and points, so a cart of two lines
                    // becomes a JSON array of two objects.
                    val arrFinalize = arrCart.map { item -> FinalizeRedeemPointModel(item.id, item.qty, item.redeemPoint) }
                    redeemPointViewModel!!.redeemOrder(Gson().toJson(arrFinalize), addressModel!!.id.toString(), mBinder.edtDeliveryNotes.Text())
                }
            }
        }
    }

    private fun setTotal() {
        // Sums quantity times points per line. For example, 2 × 50 plus 1 × 120 gives 220.
        mBinder.txtTotalPoints.text = arrCart.sumOf { it.qty * it.redeemPoint }.toString()
    }

    override fun rowClick(pos: Int, flag: Int) {
        val model = arrCart[pos]
        when (flag) {
            4 -> {
                // The check adds one more unit of this line to the current total. With a balance
                // of 300, a total of 250 and a 60-point item, 310 exceeds 300 and the increase is
                // refused.
                if (arrCart.sumOf { it.qty * it.redeemPoint } + model.redeemPoint > REDEEM_POINTS) {
                    toast(resources.getString(R.string.error_insufficient_points))
                    return
                }
                model.qty++
            }
            3 -> model.qty--
            11 -> arrCart.removeAt(pos)
            else -> return
        }
        // The whole list is redrawn, because a removal shifts the positions of later rows.
        adapter.notifyDataSetChanged()
        setTotal()
    }

    override fun loadMore(pos: Int) {
    }

    // Back or the toolbar: the catalogue takes the edited cart.
    override fun finish() {
        // Result 1001 is the code RedeemPointActivity checks for, and the extra carries the edited
        // quantities, or an empty list once arrCart is cleared.
        setResult(1001, Intent().putParcelableArrayListExtra("cartList", arrCart))
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result 1001 with data is accepted, and the request code is not checked.
        if (resultCode == 1001 && data != null) {
            addressModel = data.getParcelableExtra("addressModel")
            addressModel?.let { address ->
                mBinder.txtAddressType.text = address.addressTitle
                mBinder.txtAddress.text = listOf(address.addressLine1, address.addressLine2, address.city, address.state, address.pincode)
                    .filter { it.isNotEmpty() }.joinToString(", ")
            }
        }
    }
}
