/*
 * Shows a list of addresses and returns the one the user picks to the screen that started it. A
 * PickAddressViewModel loads the list, and its LiveData observer copies results into arrAddress,
 * which AddressAdapter shares by reference. changeVisibility then switches between the list and
 * the empty message. A row tap with flag 1 sends the chosen AddressList back under result code
 * 1001 and closes the screen. A 1001 result from another screen triggers a fresh fetch.
 */
package com.bravitec.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravitec.R
import com.bravitec.adapter.AddressAdapter
import com.bravitec.databinding.ActivityPickAddressBinding
import com.bravitec.extentions.gone
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.AddressList
import com.bravitec.viewmodel.PickAddressViewModel

class PickAddressRedeemActivity : BaseActivity(), RecyclerRowClick {
    lateinit var mBinder: ActivityPickAddressBinding
    lateinit var adapterAddress: AddressAdapter
    /**
     * Backing list shared with adapterAddress; it is cleared and refilled in place so the adapter
     * keeps seeing the same instance.
     */
    private var arrAddress: ArrayList<AddressList> = ArrayList()
    private var dialogFinalizeCollection: Dialog? = null

    var pickAddressViewModel: PickAddressViewModel? = null
    private val clickListner = View.OnClickListener { view ->
        when (view.id) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
    }

    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_pick_address)
        val toolbar = mBinder.root.findViewById<Toolbar>(R.id.toolbar)
        val title = resources.getString(R.string.str_title_select_address)
        setUpToolbarWithBackText(toolbar, title)

        pickAddressViewModel = ViewModelProvider(this).get(PickAddressViewModel::class.java)
        pickAddressViewModel!!.init(this)

        // Runs while arrAddress is still empty, so the screen starts with the empty message shown
        // and the list and its title hidden until data arrives.
        changeVisibility()

        adapterAddress =
            AddressAdapter(this, arrAddress, this)

        var linearLayoutManager = LinearLayoutManager(this)

        mBinder.rvAddresses.layoutManager = linearLayoutManager
        mBinder.rvAddresses.adapter = adapterAddress

        pickAddressViewModel!!.getAddressList("1")
        pickAddressViewModel!!.getAddressListResponse().observe(
            this,
            Observer<ArrayList<AddressList>> { response ->
                if (response.size > 0) {
                    // Reached only for a non-empty response; an empty result leaves the previous
                    // rows and visibility untouched, so a first empty load keeps the empty
                    // message.
                    arrAddress.clear()
                    arrAddress.addAll(response)
                    adapterAddress.notifyDataSetChanged()

                    changeVisibility()
                }
            })


        // The add-address card is hidden here, so addresses can only be picked from this screen,
        // not added.
        mBinder.cardAddAddress.gone()
    }


    /**
     * Only flag 1 is handled: the AddressList at pos goes into the result intent as "addressModel"
     * with result code 1001, and the screen finishes; other flags are ignored.
     */
    override fun rowClick(pos: Int, flag: Int) {
        if (flag == 1) {
            val intent = Intent()
            intent.putExtra(
                "addressModel",
                arrAddress[pos]
            )
            setResult(1001, intent)
            finish()
        }
    }

    override fun loadMore(pos: Int) {
    }

    /**
     * At least one address shows the rows and their title; none shows only the empty-list text.
     */
    private fun changeVisibility() {
        if (arrAddress.size > 0) {
            mBinder.txtAddressListEmpty.gone()
            mBinder.rvAddresses.visible()

            mBinder.txtTitleAddress.visible()
        } else {
            mBinder.txtAddressListEmpty.visible()
            mBinder.rvAddresses.gone()

            mBinder.txtTitleAddress.gone()
        }
    }

    /**
     * Any returning screen reporting result code 1001 causes a reload; requestCode is not checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 1001) {
            pickAddressViewModel!!.getAddressList("1")
        }

    }
}
