package com.bravitec.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bravitec.R
import com.bravitec.databinding.ActivityAddAddressBinding
import com.bravitec.extentions.Text
import com.bravitec.extentions.toast
import com.bravitec.viewmodel.AddAddressViewModel
import io.paperdb.Paper

/**
 * The address form of PickAddressActivity and ManageAddressActivity ("from"); a saved address
 * returns result code 1001, on which both reload their list.
 */
class AddAddressActivity : BaseActivity() {

    lateinit var mBinder: ActivityAddAddressBinding
    var addAddressViewModel: AddAddressViewModel? = null
    /**
     * Starts as Home. initializeViews also calls setAddressType(4001, "Home"), so the icons match
     * this default.
     */
    private var addressType: Int = 4001
    private var strAddressType: String = "Home"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
    }

    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_add_address)
        val toolbar: Toolbar = mBinder.root.findViewById(R.id.toolbar)
        setUpToolbarWithBackText(toolbar, resources.getString(R.string.str_title_add_address))
        addAddressViewModel = ViewModelProvider(this).get(AddAddressViewModel::class.java)
        // The view model receives this activity before the observer is attached and before any
        // addAddress call, and the later !! uses rely on this assignment.
        addAddressViewModel!!.init(this)
        // Any emission counts as success, because the lambda ignores the emitted value.
        addAddressViewModel!!.getAddAddressStatus().observe(this, Observer {
            setResult(1001)
            finish()
        })
        mBinder.imgAddressHome.setOnClickListener(clickListner)
        mBinder.imgAddressOffice.setOnClickListener(clickListner)
        mBinder.imgAddressOther.setOnClickListener(clickListner)
        mBinder.btnAddAddress.setOnClickListener(clickListner)
        // Runs after the listeners are set, so the Home icon shows blue and the other two grey
        // when the screen first appears.
        setAddressType(4001, "Home")
    }

    /**
     * 4001, 4002 and 4003 pair with "Home", "Office" and "Other", as in SelectAddressActivity.
     */
    private fun setAddressType(type: Int, name: String) {
        addressType = type
        strAddressType = name
        // Each line tests the type against its own code, so exactly one icon is blue. For example,
        // 4002 gives grey home, blue office and grey other.
        mBinder.imgAddressHome.setImageResource(if (type == 4001) R.drawable.ic_address_home_blue else R.drawable.ic_address_home_grey)
        mBinder.imgAddressOffice.setImageResource(if (type == 4002) R.drawable.ic_address_office_blue else R.drawable.ic_address_office_grey)
        mBinder.imgAddressOther.setImageResource(if (type == 4003) R.drawable.ic_address_other_blue else R.drawable.ic_address_other_grey)
    }

    /**
     * One listener serves the three type icons and the save button, and picks the action by view
     * id.
     */
    private val clickListner = View.OnClickListener {
        when (it.id) {
            R.id.imgAddressHome -> setAddressType(4001, "Home")
            R.id.imgAddressOffice -> setAddressType(4002, "Office")
            R.id.imgAddressOther -> setAddressType(4003, "Other")
            // addressType is sent as text, for example "4003", together with its name. When "lat"
            // or "lng" was never stored, "0.0" is sent, and the elvis operator also maps a null
            // read to "0.0".
            R.id.btnAddAddress -> {
                if (mBinder.edtAddressLine1.Text().trim().isEmpty()) {
                    toast(resources.getString(R.string.error_address_line1))
                } else {
                    // The device position saved by SplashActivity stands for the address's.
                    addAddressViewModel!!.addAddress(
                        mBinder.edtAddressLine1.Text(), mBinder.edtAddressLine2.Text(),
                        mBinder.edtLandmark.Text(), addressType.toString(), strAddressType,
                        mBinder.edtState.Text(), "", mBinder.edtCity.Text(), "",
                        mBinder.edtPinCode.Text(), Paper.book().read("lat", "0.0") ?: "0.0",
                        Paper.book().read("lng", "0.0") ?: "0.0", "", "", mBinder.edtHouseBlockNo.Text(),
                        mBinder.edtAddressTitle.Text()
                    )
                }
            }
        }
    }
}
