/*
 * Shows a withdrawal form prefilled with the stored user's mobile number and full name, loads the
 * wallet through the view model and lets the user submit an amount no higher than the wallet
 * balance. The wallet observer sets the balance, the amount field's input filter and text, and an
 * optional note. The status observer closes the screen on any value it receives. A text watcher
 * and checkValidation both compare the typed amount to the balance, which stays 0.0 until the
 * wallet result arrives.
 */
package com.bravitec.activity

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bravitec.R
import com.bravitec.databinding.ActivityPaymentWithdrawBinding
import com.bravitec.extentions.Text
import com.bravitec.extentions.gone
import com.bravitec.extentions.toTwoDecimal
import com.bravitec.extentions.toast
import com.bravitec.extentions.visible
import com.bravitec.model.response.UserModel
import com.bravitec.model.response.WalletModel
import com.bravitec.utility.DecimalDigitsInputFilter1
import com.bravitec.viewmodel.PaymentWithdrawViewModel

import io.paperdb.Paper

class PaymentWithdrawActivity : BaseActivity() {

    lateinit var mBinder: ActivityPaymentWithdrawBinding
    var paymentWithdrawViewModel: PaymentWithdrawViewModel? = null
    /**
     * Balance from the latest wallet response; while it is still 0.0, any positive amount fails
     * both the watcher check and checkValidation.
     */
    private var amount = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
    }

    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_payment_withdraw)
        setUpToolbarWithBackText(mBinder.root.findViewById<Toolbar>(R.id.toolbar), resources.getString(R.string.str_title_payment_withdraw))
        paymentWithdrawViewModel = ViewModelProvider(this).get(PaymentWithdrawViewModel::class.java)
        paymentWithdrawViewModel!!.init(this)
        // Placeholder filter used until the balance is known; the wallet observer replaces it.
        mBinder.edtAmount.filters = arrayOf<InputFilter>(
                DecimalDigitsInputFilter1(
                        0,
                        0, 0.01
                )
        )

        // The result is cast to a non-null UserModel, so a null read makes this line throw.
        val userData = Paper.book().read("user") as UserModel
        mBinder.edtCustomerMobile.setText(userData.mobile)
        mBinder.edtBeneficiaryName.setText(userData.firstName+" "+userData.lastName)
        // Puts the cursor after the prefilled name.
        mBinder.edtBeneficiaryName.setSelection(mBinder.edtBeneficiaryName.Text().length)

        paymentWithdrawViewModel!!.walletData.observe(this, object : Observer<WalletModel> {
            override fun onChanged(response: WalletModel) {
                amount = response.amount
                mBinder.txtMyBalance.text = "\u20B9 ${toTwoDecimal(amount)}"
                // The filter is rebuilt from the balance: its integer digit count, 2 and the
                // balance itself, so a balance of 1250.5 passes 4, 2 and 1250.5.
                mBinder.edtAmount.filters = arrayOf<InputFilter>(
                        DecimalDigitsInputFilter1(
                                amount.toInt().toString().length,
                                2, amount
                        )
                )
                // Prefills the full balance as Double text, such as "1250.5"; this setText also
                // runs the amount watcher.
                mBinder.edtAmount.setText("$amount")

                // The note line is hidden when serviceTax is null or empty and otherwise shows it
                // after the note label.
                if (response.serviceTax.isNullOrEmpty()) {
                    mBinder.txtNote.gone()
                } else {
                    mBinder.txtNote.visible()
                    mBinder.txtNote.text = getString(R.string.str_note) + " : ${response.serviceTax}"
                }
            }

        })
        // Requested only after the wallet observer is registered.
        paymentWithdrawViewModel!!.getWallet()
        // Any emitted Int ends the screen, whatever its value.
        paymentWithdrawViewModel!!.paymentWithdrawStatus.observe(this, object : Observer<Int> {
            override fun onChanged(response: Int) {
                finish()
            }
        })


        mBinder.edtAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Each setText below runs this method again, so stripping repeats until the text no
            // longer starts with "0" or ".", e.g. "00.5" becomes "0.5", then ".5", then "5". When
            // the value is over the balance, the first character is removed, not the last. With a
            // balance of 500, "600" becomes "00", which the next pass strips to "0" and then to
            // empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Drop a leading "0" or ".", and the first character when the value exceeds the balance
                if (mBinder.edtAmount.text.toString().startsWith("0") || mBinder.edtAmount.text.toString().startsWith(".")) {
                    mBinder.edtAmount.setText("${mBinder.edtAmount.text.toString().substring(1)}")
                }
                if (mBinder.edtAmount.text.toString().trim().length > 0) {
                    if (mBinder.edtAmount.text.toString().toDouble() > amount) {
                        mBinder.edtAmount.setText("${mBinder.edtAmount.text.toString().substring(1)}")
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        mBinder.btnSubmit.setOnClickListener(clickListner)
    }

    private val clickListner = View.OnClickListener {
        when (it.id) {
            R.id.btnSubmit -> {
                if (checkValidation()) {
                    // Sends the three field texts as they stand, with the amount still a string.
                    paymentWithdrawViewModel!!.paymentWithdraw(mBinder.edtCustomerMobile.Text(), mBinder.edtBeneficiaryName.Text(), mBinder.edtAmount.Text())
                }
            }
        }
    }

    /**
     * Checks name, mobile, amount presence, then amount against balance; only the first failure is
     * toasted.
     */
    private fun checkValidation(): Boolean {
        if (mBinder.edtBeneficiaryName.text.toString().trim().isNullOrEmpty()) {
            toast(this, resources.getString(R.string.error_beneficiary_name))
            return false
        } else if (mBinder.edtCustomerMobile.text.toString().trim().isNullOrEmpty()) {
            toast(this, resources.getString(R.string.error_customer_mobile_no))
            return false
        } else if (mBinder.edtAmount.text.toString().trim().isNullOrEmpty()) {
            toast(this, resources.getString(R.string.error_amount))
            return false
        } else if (mBinder.edtAmount.text.toString().trim().toDouble() > amount) {
            toast(this, resources.getString(R.string.error_valid_amount))
            return false
        }
        return true
    }
}
