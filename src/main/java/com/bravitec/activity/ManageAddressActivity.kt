/*
 * Shows the user's saved addresses in a list, with a delete button revealed by swiping and a card
 * that opens AddAddressActivity. Data comes from PickAddressViewModel LiveData into arrAddress,
 * the list handed to AddressAdapter, so every change to it is followed by notifyDataSetChanged and
 * changeVisibility. Deletion runs from the swipe button to a confirmation dialog, then to
 * onPositiveClick, then to the view model. The removal observer finally drops the row by index.
 */
package com.bravitec.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravitec.R
import com.bravitec.adapter.AddressAdapter
import com.bravitec.databinding.ActivityManageAddressBinding
import com.bravitec.extentions.changeActivityForResultData
import com.bravitec.extentions.gone
import com.bravitec.extentions.visible
import com.bravitec.listner.AlertDialogCallBacks
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.AddressList
import com.bravitec.utility.SwipeHelper
import com.bravitec.utility.Utility
import com.bravitec.viewmodel.PickAddressViewModel

class ManageAddressActivity : BaseActivity(), RecyclerRowClick, AlertDialogCallBacks {

    lateinit var mBinder: ActivityManageAddressBinding
    var pickAddressViewModel: PickAddressViewModel? = null
    /**
     * Cleared and refilled in place, never reassigned, so it stays the same object the adapter was
     * given at construction.
     */
    private var arrAddress = ArrayList<AddressList>()
    lateinit var adapterAddress: AddressAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
    }

    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_manage_address)
        setUpToolbarWithBackText(mBinder.root.findViewById(R.id.toolbar), resources.getString(R.string.str_my_address))
        pickAddressViewModel = ViewModelProvider(this).get(PickAddressViewModel::class.java)
        // The view model is initialised with this activity before any list or removal request is
        // made on it.
        pickAddressViewModel!!.init(this@ManageAddressActivity)
        // arrAddress is still empty here, so the empty-state text shows and the list stays hidden
        // until the first non-empty response arrives.
        changeVisibility()

        adapterAddress = AddressAdapter(this, arrAddress, this)
        val layoutManager = LinearLayoutManager(this)
        mBinder.rvAddresses.layoutManager = layoutManager
        mBinder.rvAddresses.adapter = adapterAddress

        val swipeHelper: SwipeHelper = object : SwipeHelper(this, mBinder.rvAddresses) {
            override fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder,
                                                   underlayButtons: MutableList<UnderlayButton>) {
                underlayButtons.add(UnderlayButton(resources.getString(R.string.str_delete),
                    0, Color.parseColor("#FF3C30"),
                    object : UnderlayButtonClickListener {
                        override fun onClick(pos: Int) {
                            adapterAddress.notifyDataSetChanged()
                            val msg = getString(R.string.str_alert_delete_address)
                            val positiveBtnTxt = resources.getString(R.string.str_yes)
                            val negativeBtnTxt = resources.getString(R.string.str_no)

                            // The swiped position and this activity, as AlertDialogCallBacks, go
                            // to the dialog, so a confirmed delete comes back through
                            // onPositiveClick.
                            Utility.myAlertDialog(this@ManageAddressActivity,
                                pos,msg,positiveBtnTxt,
                                negativeBtnTxt,this@ManageAddressActivity)
                        }
                    }))
            }
        }

        // The request is sent before the observers below are attached; the LiveData result still
        // reaches them once they observe.
        pickAddressViewModel!!.getAddressList("0")
        /** List of addresses response **/
        pickAddressViewModel!!.getAddressListResponse().observe(this,
            Observer<ArrayList<AddressList>> { response ->
                if (response.size > 0) {
                    // Runs only for a non-empty response, so an empty one leaves the previous rows
                    // and the current visibility unchanged.
                    arrAddress.clear()
                    arrAddress.addAll(response)
                    adapterAddress.notifyDataSetChanged()
                    changeVisibility()
                }
            })

        /** Address has been removed success status **/
        pickAddressViewModel!!.removeAddressStatusData().observe(this,
            Observer<Int> {
                // The emitted value is used as a row index, so it must still lie within
                // arrAddress, or removeAt throws IndexOutOfBoundsException.
                arrAddress.removeAt(it)
                adapterAddress.notifyDataSetChanged()
                changeVisibility()
            })

        mBinder.cardAddAddress.setOnClickListener(clickListner)

        mBinder.cardAddAddress.visible()
    }

    /**
     * Toggles between list and empty text by size: with 3 addresses the list shows and the text
     * hides, and with 0 the reverse happens.
     */
    private fun changeVisibility() {
        if (arrAddress.size > 0) {
            mBinder.txtAddressListEmpty.gone()
            mBinder.rvAddresses.visible()
        } else {
            mBinder.txtAddressListEmpty.visible()
            mBinder.rvAddresses.gone()
        }
    }

    /* Click Listener*/
    private val clickListner = View.OnClickListener { view ->
        when (view.id) {
            R.id.cardAddAddress -> {
                val intent = Intent()
                intent.putExtra("from", "manageAddress")

                // Starts AddAddressActivity with request code 1001, and the "from" extra marks
                // that it was opened from this screen.
                changeActivityForResultData(this, AddAddressActivity::class.java,1001, intent)
            }
        }
    }

    override fun rowClick(pos: Int, flag: Int) {

    }

    override fun loadMore(pos: Int) {

    }

    override fun onPositiveClick(position: Int) {
        // Sends both the row position and that row's id, so the removal observer can drop the same
        // row once the view model reports success.
        pickAddressViewModel!!.removeAddress(position, arrAddress[position].id.toString())
    }

    override fun onNegativeClick() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Checks the result code, not the request code, against 1001, then reloads the list, which
        // the list observer repopulates.
        if(resultCode == 1001){
            pickAddressViewModel!!.getAddressList("0")
        }
    }
}
