/*
 * Lets the user choose one child profile, enter a whole number of points and send them, and shows
 * the wallet balance and the profile list loaded at start. The send runs in two steps kept apart
 * by verificationId. While it is 0, the button validates the input and calls transferPoint. Once
 * the answer asks for an OTP, verificationId holds the verification id and the same button sends
 * the code to verifyTransferOtp. Either a transfer answer without OTP or the verify answer ends in
 * transferDone, which flags the profile list for reload and closes the screen.
 */
package com.bravitec.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bravitec.R
import com.bravitec.adapter.DialogProfileAdapter
import com.bravitec.constant.AppConstant
import com.bravitec.databinding.ActivityTransferPointBinding
import com.bravitec.extentions.Text
import com.bravitec.extentions.gone
import com.bravitec.extentions.toast
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.ProfilingList
import com.bravitec.viewmodel.RedeemPointViewModel
import com.bravitec.viewmodel.TransferPointViewModel
import com.bravitec.viewmodel.UpdateProfileViewModel
import io.paperdb.Paper

/**
 * Sends points from the wallet to one of the family profiles. When the server answers with
 * transferOtpEnabled 1, the transfer waits for the code it sent by SMS.
 */
class TransferPointActivity : BaseActivity(), RecyclerRowClick {

    lateinit var mBinder: ActivityTransferPointBinding
    lateinit var adapterProfile: DialogProfileAdapter
    var updateProfileViewModel: UpdateProfileViewModel? = null
    var transferPointViewModel: TransferPointViewModel? = null
    var redeemPointViewModel: RedeemPointViewModel? = null

    private val arrProfiling = ArrayList<ProfilingList>()
    /**
     * 0 means no OTP step is pending; any other value is the id the code is checked against, and
     * it makes the button verify instead of send.
     */
    private var verificationId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
    }

    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_transfer_point)
        setUpToolbarWithBackText(mBinder.root.findViewById(R.id.toolbar) as Toolbar, getString(R.string.str_title_transfer_point))

        adapterProfile = DialogProfileAdapter(this, arrProfiling)
        adapterProfile.setRecyclerRowClick(this)
        mBinder.rvProfiles.adapter = adapterProfile

        updateProfileViewModel = ViewModelProvider(this).get(UpdateProfileViewModel::class.java)
        updateProfileViewModel!!.init(this)
        transferPointViewModel = ViewModelProvider(this).get(TransferPointViewModel::class.java)
        transferPointViewModel!!.init(this)
        redeemPointViewModel = ViewModelProvider(this).get(RedeemPointViewModel::class.java)
        redeemPointViewModel!!.init(this)

        // The balance is shown cut to a whole number: 120.7 shows as 120.
        redeemPointViewModel!!.walletData.observe(this, Observer { response ->
            mBinder.txtAvailablePoints.text = response.point.toLong().toString()
        })
        // Each answer replaces the whole list, so an earlier selection is lost when it reloads.
        updateProfileViewModel!!.childProfileListData.observe(this, Observer { response ->
            arrProfiling.clear()
            arrProfiling.addAll(response)
            adapterProfile.notifyDataSetChanged()
            if (arrProfiling.size > 0) mBinder.txtProfileEmpty.gone() else mBinder.txtProfileEmpty.visible()
        })
        // A transferOtpEnabled other than 1 finishes at once; 1 keeps the screen open with the OTP
        // field shown and the button relabelled.
        transferPointViewModel!!.getTransferPointData().observe(this, Observer { response ->
            if (response.transferOtpEnabled == 1) {
                verificationId = response.paymentTransactionVerification_id
                mBinder.llOtp.visible()
                mBinder.btnTransfer.text = getString(R.string.str_verify)
            } else {
                transferDone()
            }
        })
        // The verify answer closes the screen the same way as a transfer without OTP.
        transferPointViewModel!!.getTransferDoneData().observe(this, Observer { transferDone() })

        mBinder.btnTransfer.setOnClickListener(clickListner)

        redeemPointViewModel!!.getWallet(false)
        updateProfileViewModel!!.getChildProfileList(Paper.book().read("customerId", "")!!, 0)
    }

    private fun transferDone() {
        // The profiles' points changed, so their list reloads when shown again.
        AppConstant.IS_UPDATE_CHILD_PROFILE = true
        finish()
    }

    private val clickListner = View.OnClickListener { view ->
        when (view.id) {
            R.id.btnTransfer -> {
                if (verificationId != 0L) {
                    // Only an empty code is refused here; any other text is left to the server.
                    if (mBinder.edtOtp.Text().isEmpty()) {
                        toast(getString(R.string.error_otp))
                    } else {
                        transferPointViewModel!!.verifyTransferOtp(verificationId, mBinder.edtOtp.Text())
                    }
                } else {
                    val selected = arrProfiling.firstOrNull { it.isSelected }
                    // Text that is not a whole number, such as "12.5" or "abc", parses to 0 and
                    // gets the valid-points error, as does "-3"; an empty field is caught first by
                    // its own message.
                    val points = mBinder.edtPoints.Text().toLongOrNull() ?: 0
                    if (selected == null) {
                        toast(getString(R.string.error_select_profile))
                    } else if (mBinder.edtPoints.Text().isEmpty()) {
                        toast(getString(R.string.error_points))
                    } else if (points <= 0) {
                        toast(getString(R.string.error_valid_points))
                    } else {
                        // Sent as the parsed number's string, so "007" goes out as "7".
                        transferPointViewModel!!.transferPoint(selected.customerId, points.toString())
                    }
                }
            }
        }
    }

    override fun rowClick(pos: Int, flag: Int) {
        // One profile at a time; the choice is fixed once the OTP step has begun.
        if (flag == 1 && verificationId == 0L) {
            // Exactly the tapped row ends up selected; the click handler takes the first selected
            // row.
            for (i in arrProfiling.indices) arrProfiling[i].isSelected = i == pos
            adapterProfile.notifyDataSetChanged()
        }
    }

    override fun loadMore(pos: Int) {
    }
}
