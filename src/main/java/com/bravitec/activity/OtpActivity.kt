/*
 * Takes the mobile number from the intent and shows it. On verify it passes the typed code, that
 * number and the "customerId" from Paper to LoginViewModel. On resend it clears the field and asks
 * for a new code. When a verify answer arrives, the observer writes the token, the user and the
 * profile flag to Paper, calls Utility.removeActivity with "LoginActivity", and starts the next
 * screen in a cleared task.
 */
package com.bravitec.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bravitec.R
import com.bravitec.databinding.ActivityOtpBinding
import com.bravitec.extentions.Text
import com.bravitec.extentions.changeActivity
import com.bravitec.extentions.toast
import com.bravitec.model.response.VerifyOtpResponse
import com.bravitec.utility.Utility
import com.bravitec.viewmodel.LoginViewModel
import io.paperdb.Paper

/**
 * Verifies the code sent to "mobile" for the customer stored as "customerId" and starts the
 * session. A user whose profile is not filled in yet goes on to AddProfileActivity.
 */
class OtpActivity : BaseActivity() {

    lateinit var mBinder: ActivityOtpBinding
    var loginViewModel: LoginViewModel? = null

    private var is_verify = ""
    private var mobile = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getIntentData()
        initializeViews()
    }

    private fun getIntentData() {
        if (intent != null) {
            is_verify = intent.getStringExtra("is_verify") ?: ""
            // The "mobile" extra is required, because !! throws when it is absent.
            mobile = intent.getStringExtra("mobile")!!
        }
    }

    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_otp)
        setUpToolbarWithBackText(mBinder.root.findViewById(R.id.toolbar) as Toolbar, getString(R.string.str_title_otp))
        mBinder.txtMobile.text = getString(R.string.str_otp_sent_to, mobile)

        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        loginViewModel!!.init(this)

        mBinder.btnVerify.setOnClickListener(clickListner)
        mBinder.txtResend.setOnClickListener(clickListner)

        // The three values are written before the task is cleared, so they are already stored when
        // the next screen starts.
        loginViewModel!!.getVerifyOtpResponse().observe(this, Observer<VerifyOtpResponse> { response ->
            Paper.book().write("token", response.token)
            Paper.book().write("user", response.userModel)
            Paper.book().write("updateProfile", response.userModel.isProfileUpdated)
            Utility.removeActivity("LoginActivity")
            // A new user fills in the profile first; the task is cleared either way.
            val next = if (response.userModel.isProfileUpdated == 0) AddProfileActivity::class.java else MainActivity::class.java
            // isProfileUpdated 0 leads to AddProfileActivity, and any other value, such as 1,
            // leads to MainActivity.
            changeActivity(next, true, Intent(), Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        })
    }

    private val clickListner = View.OnClickListener { view ->
        val customerId = Paper.book().read("customerId", "")!!
        when (view.id) {
            R.id.btnVerify -> {
                val otp = mBinder.edtOtp.Text()
                // The checks run in order, empty first and then fewer than 4 characters. So "123"
                // gets the invalid-code message, and "1234" or anything longer is sent, since
                // there is no upper limit.
                if (otp.isEmpty()) {
                    toast(getString(R.string.error_otp))
                } else if (otp.length < 4) {
                    toast(getString(R.string.error_valid_otp))
                } else {
                    loginViewModel!!.verifyOtp(mobile, customerId, otp)
                }
            }
            R.id.txtResend -> {
                // The field is cleared first, so a code typed before the resend is not submitted
                // against the new one.
                mBinder.edtOtp.setText("")
                loginViewModel!!.resendOtp(mobile, customerId)
            }
        }
    }
}
