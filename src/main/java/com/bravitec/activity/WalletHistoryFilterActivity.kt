/*
 * Lets the user pick a from date, a to date and a single profile as filters for a wallet history,
 * then hands them back to the calling screen as an activity result. The incoming filter values are
 * read from intent extras first, and initializeViews turns them into calendars and display text.
 * One shared click listener opens the date pickers and the profile dialog and writes the choices
 * into fields. The apply and clear buttons both end in passData, which returns the same extra keys
 * with result code 1001 and finishes. The profile list is changed in place and returned with its
 * selection flags.
 */
package com.bravitec.activity

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil

import com.bravitec.R
import com.bravitec.adapter.DialogProfileAdapter
import com.bravitec.constant.AppConstant
import com.bravitec.databinding.ActivityWalletHistoryFilterBinding
import com.bravitec.databinding.DialogProfileBinding
import com.bravitec.extentions.Text
import com.bravitec.extentions.convertDateToMili
import com.bravitec.extentions.gone
import com.bravitec.extentions.toast
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.ProfilingList

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class WalletHistoryFilterActivity : BaseActivity() {

    /**
     * Built anew on every openProfileDialog call; the row click and cancel handlers of that call
     * dismiss it.
     */
    private var dialogProfile: Dialog? = null

    /**
     * Read from the intent with a default of 1 and returned unchanged by passData.
     */
    var type: Int = 0
    /**
     * Milliseconds are kept only for the from/to order check in btnApply and stay 0 until a date
     * is loaded or picked.
     */
    var longFromDate1: Long = 0
    var longToDate1: Long = 0
    lateinit var mBinder: ActivityWalletHistoryFilterBinding
    /**
     * Both calendars start at the current time, so a picker opens on today when no date came in.
     */
    var calFromDate1 = Calendar.getInstance()
    var calToDate1 = Calendar.getInstance()
    /**
     * These strings use DATE_FORMAT_INVOICE and are what gets returned; the edit texts show the
     * same dates in DATE_FORMAT_SIGNUP.
     */
    var strFromDate1 = ""
    var strToDate1 = ""
    var arrProfiling1: ArrayList<ProfilingList> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initializeViews, which fills the views from the fields set here.
        getIntentData()
        initializeViews()
    }

    private fun getIntentData() {
        // The keys match the ones passData writes, so the caller can send back what it last
        // received.
        type = intent.getIntExtra("type", 1)
        strFromDate1 = intent.getStringExtra("FROM_DATE1")
        strToDate1 = intent.getStringExtra("TO_DATE1")
        arrProfiling1 = intent.getParcelableArrayListExtra("listProfile1")
    }

    private fun initializeViews() {
        // mBinder is only assigned here; the listeners and setProfileEditText rely on it.
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_wallet_history_filter)

        setUpToolbarWithBackText(
            mBinder.root.findViewById<Toolbar>(R.id.toolbar),
            resources.getString(R.string.str_filter_by)
        )

        /*FROM DATE*/
        if (strFromDate1.isNotEmpty()) {
            // The incoming string is parsed with the invoice format and then shown again in the
            // signup format.
            longFromDate1 =
                convertDateToMili(strFromDate1, AppConstant.DATE_FORMAT_INVOICE)
            calFromDate1.timeInMillis = longFromDate1
            mBinder.edtFromDate.setText(
                SimpleDateFormat(
                    AppConstant.DATE_FORMAT_SIGNUP,
                    Locale.US
                ).format(calFromDate1.time)
            )
        }

        /*TO DATE*/
        if (strToDate1.isNotEmpty()) {
            longToDate1 =
                convertDateToMili(strToDate1, AppConstant.DATE_FORMAT_INVOICE)
            calToDate1.timeInMillis = longToDate1
            mBinder.edtToDate.setText(
                SimpleDateFormat(
                    AppConstant.DATE_FORMAT_SIGNUP,
                    Locale.US
                ).format(calToDate1.time)
            )
        }

        /*PROFILE*/
        var profileText = ""
        // Selected names are joined with ", ", for example two selected profiles give "A B, C D";
        // the profile row is hidden when the list is empty.
        if (arrProfiling1.size > 0) {
            for (itemProfile in arrProfiling1) {
                if (itemProfile.isSelected) {
                    if (profileText.isNotEmpty()) {
                        profileText = profileText + ", " + itemProfile.firstName + " " + itemProfile.lastName
                    } else {
                        profileText = itemProfile.firstName + " " + itemProfile.lastName
                    }
                }
            }
            mBinder.llSelectProfile.visible()
        } else {
            mBinder.llSelectProfile.gone()
        }
        mBinder.edtProfile.setText(profileText)

        mBinder.edtFromDate.setOnClickListener(clickListner)
        mBinder.edtToDate.setOnClickListener(clickListner)
        mBinder.edtFranchise.setOnClickListener(clickListner)
        mBinder.edtProfile.setOnClickListener(clickListner)
        mBinder.btnClear.setOnClickListener(clickListner)
        mBinder.btnApply.setOnClickListener(clickListner)
    }

    private val clickListner = View.OnClickListener {
        when (it.id) {
            R.id.edtFromDate -> {
                // The picker opens on the calendar's current values; DatePicker and Calendar both
                // count months from 0, so month passes through as is.
                val dFrom = DatePickerDialog(
                    this, { view, year, month, dayOfMonth ->
                        calFromDate1.set(Calendar.YEAR, year)
                        calFromDate1.set(Calendar.MONTH, month)
                        calFromDate1.set(Calendar.DAY_OF_MONTH, dayOfMonth)

                        // The long is derived by parsing the freshly formatted string, so it
                        // matches what initializeViews computes for the same returned string.
                        strFromDate1 = SimpleDateFormat(
                            AppConstant.DATE_FORMAT_INVOICE,
                            Locale.US
                        ).format(calFromDate1.time)
                        longFromDate1 =
                            convertDateToMili(strFromDate1, AppConstant.DATE_FORMAT_INVOICE)

                        mBinder.edtFromDate.setText(
                            SimpleDateFormat(
                                AppConstant.DATE_FORMAT_SIGNUP,
                                Locale.US
                            ).format(calFromDate1.time)
                        )

                    }, calFromDate1.get(Calendar.YEAR),
                    calFromDate1.get(Calendar.MONTH), calFromDate1.get(Calendar.DAY_OF_MONTH)
                )
                // Capping at now keeps future dates from being picked.
                dFrom.datePicker.maxDate = (System.currentTimeMillis())
                dFrom.show()
            }
            R.id.edtToDate -> {
                val dTo = DatePickerDialog(
                    this, { view, year, month, dayOfMonth ->
                        calToDate1.set(Calendar.YEAR, year)
                        calToDate1.set(Calendar.MONTH, month)
                        calToDate1.set(Calendar.DAY_OF_MONTH, dayOfMonth)

                        strToDate1 = SimpleDateFormat(
                            AppConstant.DATE_FORMAT_INVOICE,
                            Locale.US
                        ).format(calToDate1.time)
                        longToDate1 =
                            convertDateToMili(strToDate1, AppConstant.DATE_FORMAT_INVOICE)

                        mBinder.edtToDate.setText(
                            SimpleDateFormat(
                                AppConstant.DATE_FORMAT_SIGNUP,
                                Locale.US
                            ).format(calToDate1.time)
                        )

                    }, calToDate1.get(Calendar.YEAR),
                    calToDate1.get(Calendar.MONTH), calToDate1.get(Calendar.DAY_OF_MONTH)
                )

                // As for the from date, future dates cannot be picked.
                dTo.datePicker.maxDate = (System.currentTimeMillis())
                dTo.show()
            }
            R.id.edtProfile -> {
                openProfileDialog(arrProfiling1)
            }
            // Clear empties the dates and profile selection and returns at once without running
            // the apply checks.
            R.id.btnClear -> {
                strFromDate1 = ""
                strToDate1 = ""
                if (arrProfiling1.size > 0) {
                    for (i in 0 until arrProfiling1.size) {
                        if (arrProfiling1[i].isSelected) arrProfiling1[i].isSelected = false
                    }
                }
                mBinder.edtFranchise.setText("")
                mBinder.edtProfile.setText("")
                mBinder.edtFromDate.setText("")
                mBinder.edtToDate.setText("")
                passData()
            }
            R.id.btnApply -> {
                // The checks run in order and the first match wins. With no profiles at all, empty
                // dates skip the first branch and reach passData. With profiles present, all three
                // fields empty raise the generic error.
                if (mBinder.edtFromDate.Text().length == 0 && mBinder.edtToDate.Text().length == 0
                    && arrProfiling1.size > 0 && mBinder.edtProfile.Text().length == 0
                ) {
                    toast(this@WalletHistoryFilterActivity, getString(R.string.st_error_select_filter))
                } else if (mBinder.edtFromDate.Text().length == 0 && mBinder.edtToDate.Text().length > 0) {
                    toast(this@WalletHistoryFilterActivity, getString(R.string.error_from_date))
                } else if (mBinder.edtFromDate.Text().length > 0 && mBinder.edtToDate.Text().length == 0) {
                    toast(this@WalletHistoryFilterActivity, getString(R.string.error_to_date))
                } else if (mBinder.edtFromDate.Text().length > 0 && mBinder.edtToDate.Text().length > 0
                    && longToDate1 < longFromDate1
                ) {
                    // Equal dates pass. A to date on the 5th with a from date on the 10th gives
                    // longToDate1 < longFromDate1 and raises this error.
                    toast(this@WalletHistoryFilterActivity, getString(R.string.error_valid_date))
                } else {
                    passData()
                }
            }
        }
    }

    fun passData() {
        // The returned extras use the same keys getIntentData reads, so the filter state can be
        // passed back in next time.
        val data = Intent()
        data.putExtra("type", type)
        data.putExtra("FROM_DATE1", strFromDate1)
        data.putExtra("TO_DATE1", strToDate1)
        data.putParcelableArrayListExtra("listProfile1", arrProfiling1)
        // The result is set before finish so the caller gets this intent.
        setResult(1001, data);
        finish()
    }

    fun openProfileDialog(
        listProfile: ArrayList<ProfilingList>
    ) {
        // The dialog's view and adapter are rebuilt on each call and are not reused.
        val bindingDialog =
            DataBindingUtil.inflate<DialogProfileBinding>(
                LayoutInflater.from(this@WalletHistoryFilterActivity),
                R.layout.dialog_profile,
                null, false
            )

        dialogProfile = Dialog(
            this@WalletHistoryFilterActivity,
            R.style.MaterialDialogSheetWithoutAnimation
        )


        dialogProfile!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogProfile!!.setContentView(bindingDialog.root)
        // The window's current attributes are copied and set back before width, background and
        // gravity are changed.
        val lWindowParams = WindowManager.LayoutParams()
        lWindowParams.copyFrom(dialogProfile!!.window!!.attributes)
        dialogProfile!!.window!!.attributes = lWindowParams
        dialogProfile!!.setCancelable(true)
        dialogProfile!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogProfile!!.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialogProfile!!.window!!.setGravity(Gravity.CENTER)
        val adapter =
            DialogProfileAdapter(
                this@WalletHistoryFilterActivity,
                listProfile
            )
        bindingDialog.rvProfile.adapter = adapter
        adapter.setRecyclerRowClick(object : RecyclerRowClick {
            override fun rowClick(pos: Int, flag: Int) {
                // All flags are cleared first, so toggling the tapped row always leaves it
                // selected, and exactly one profile is selected after a tap.
                for (i in 0 until listProfile.size) listProfile[i].isSelected = false
                listProfile[pos].isSelected = !listProfile[pos].isSelected
                // Only the tapped row is notified although the other rows also changed, and the
                // dialog closes right after.
                adapter.notifyItemChanged(pos)

                // When opened from edtProfile, listProfile is the same list object as
                // arrProfiling1, so the edit text shows the new selection.
                setProfileEditText()
                dialogProfile!!.dismiss()
            }

            // Paging is not used for this list.
            override fun loadMore(pos: Int) {
            }
        })

        bindingDialog.btnCancel.setOnClickListener {
            // Cancel closes the dialog and leaves the earlier selection untouched.
            dialogProfile!!.dismiss()
        }

        dialogProfile!!.show()
    }

    /**
     * Rebuilds the profile text with the same joining rule as initializeViews and shows or hides
     * the profile row the same way.
     */
    private fun setProfileEditText() {
        var profileText = ""
        if (arrProfiling1.size > 0) {
            for (itemProfile in arrProfiling1) {
                if (itemProfile.isSelected) {
                    if (profileText.isNotEmpty()) {
                        profileText = profileText + ", " + itemProfile.firstName + " " + itemProfile.lastName
                    } else {
                        profileText = itemProfile.firstName + " " + itemProfile.lastName
                    }
                }
            }
            mBinder.llSelectProfile.visible()
        } else {
            mBinder.llSelectProfile.gone()
        }
        mBinder.edtProfile.setText(profileText)
    }

}
