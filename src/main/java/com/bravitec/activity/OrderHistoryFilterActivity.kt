/*
 * Shows a filter screen for order history that edits one of two independent filter sets, picked by
 * the type extra. Each set holds a from date, a to date and a profile list with per-item selection
 * flags. getIntentData loads both sets from the launching intent, and initializeViews prefills the
 * date fields and profile text for the active set. The click listener routes taps to the date
 * pickers, the profile dialog, clear or apply. Both clear and a passing apply end in passData,
 * which hands both sets back to the caller and finishes.
 */
package com.bravitec.activity

import android.app.Dialog
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import com.bravitec.R
import com.bravitec.adapter.DialogProfileAdapter
import com.bravitec.constant.AppConstant
import com.bravitec.databinding.ActivityOrderHistoryFilterBinding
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

class OrderHistoryFilterActivity : BaseActivity() {
    /**
     * Recreated on each openProfileDialog call. The row and cancel handlers dismiss whichever
     * dialog this field holds at the moment they run.
     */
    private var dialogProfile: Dialog? = null
    private var dialogFranchise: Dialog? = null

    lateinit var mBinder: ActivityOrderHistoryFilterBinding

    /**
     * A value of 1 selects filter set 1 (the fields ending in 1), and any other value selects set
     * 2. getIntentData falls back to 1 when the extra is missing.
     */
    var type: Int = 0
    /**
     * Millisecond values used only for the to-before-from check on apply. They stay 0 until a date
     * is loaded or picked.
     */
    var longFromDate1: Long = 0
    var longFromDate2: Long = 0
    var longToDate1: Long = 0
    var longToDate2: Long = 0
    /**
     * The calendars start at the current time and seed each picker's initial day, so a field with
     * no date opens its picker on today.
     */
    var calFromDate1 = Calendar.getInstance()
    var calToDate1 = Calendar.getInstance()
    var calFromDate2 = Calendar.getInstance()
    var calToDate2 = Calendar.getInstance()
    /**
     * Dates kept in AppConstant.DATE_FORMAT_INVOICE form, which is the form sent back to the
     * caller. The edit texts show the same dates in AppConstant.DATE_FORMAT_SIGNUP form. An empty
     * string means no date.
     */
    var strFromDate1: String = ""
    var strToDate1: String = ""
    var strFromDate2: String = ""
    var strToDate2: String = ""

    /**
     * The isSelected flags of these profile lists record the chosen profile. The lists are edited
     * in place and returned whole by passData.
     */
    var arrProfiling1: ArrayList<ProfilingList> = ArrayList()
    var arrProfiling2: ArrayList<ProfilingList> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getIntentData()
        initializeViews()
    }

    private fun getIntentData() {
        // Both sets are read whatever the type is, so passData can send the inactive set back
        // unchanged.
        type = intent.getIntExtra("type", 1)
        strFromDate1 = intent.getStringExtra("FROM_DATE1")
        strToDate1 = intent.getStringExtra("TO_DATE1")
        // The !! makes a missing list extra throw here, so callers must send both lists even when
        // they are empty.
        arrProfiling1 = intent.getParcelableArrayListExtra("listProfile1")!!
        strFromDate2 = intent.getStringExtra("FROM_DATE2")
        strToDate2 = intent.getStringExtra("TO_DATE2")
        arrProfiling2 = intent.getParcelableArrayListExtra("listProfile2")!!
    }

    private fun initializeViews() {
        mBinder =
            DataBindingUtil.setContentView(this, R.layout.activity_order_history_filter)
        val toolbar: Toolbar = mBinder.root.findViewById(R.id.toolbar)
        val title = resources.getString(R.string.str_filter_by)
        setUpToolbarWithBackText(toolbar, title)

        // This needs mBinder, so it must stay after setContentView. It also shows or hides the
        // profile row for the active set.
        setProfileEditText()
        if(type == 1) {
            if (strFromDate1.isNotEmpty()) {
                // The stored string is parsed to milliseconds, so the apply check has a value even
                // if the picker is never reopened. The string is then shown in the display format.
                longFromDate1 = convertDateToMili(strFromDate1, AppConstant.DATE_FORMAT_INVOICE)
                calFromDate1.timeInMillis = longFromDate1
                val sdf: SimpleDateFormat =
                    SimpleDateFormat(
                        AppConstant.DATE_FORMAT_SIGNUP,
                        Locale.US)
                mBinder.edtFromDate.setText(sdf.format(calFromDate1.time))
            }
            if (strToDate1.isNotEmpty()) {
                longToDate1 = convertDateToMili(strToDate1, AppConstant.DATE_FORMAT_INVOICE)
                calToDate1.timeInMillis = longToDate1
                val sdf: SimpleDateFormat =
                    SimpleDateFormat(
                        AppConstant.DATE_FORMAT_SIGNUP,
                        Locale.US)
                mBinder.edtToDate.setText(sdf.format(calToDate1.time))
            }
        } else {
            if (strFromDate2.isNotEmpty()) {
                longFromDate2 = convertDateToMili(strFromDate2, AppConstant.DATE_FORMAT_INVOICE)
                calFromDate2.timeInMillis = longFromDate2
                val sdf: SimpleDateFormat =
                    SimpleDateFormat(
                        AppConstant.DATE_FORMAT_SIGNUP,
                        Locale.US)
                mBinder.edtFromDate.setText(sdf.format(calFromDate2.time))
            }
            if (strToDate2.isNotEmpty()) {
                longToDate2 = convertDateToMili(strToDate2, AppConstant.DATE_FORMAT_INVOICE)
                calToDate2.timeInMillis = longToDate2
                val sdf: SimpleDateFormat =
                    SimpleDateFormat(
                        AppConstant.DATE_FORMAT_SIGNUP,
                        Locale.US)
                mBinder.edtToDate.setText(sdf.format(calToDate2.time))
            }
        }

        mBinder.edtFromDate.setOnClickListener(clickListner)
        mBinder.edtToDate.setOnClickListener(clickListner)
        mBinder.edtFranchise.setOnClickListener(clickListner)
        mBinder.edtProfile.setOnClickListener(clickListner)
        mBinder.btnClear.setOnClickListener(clickListner)
        mBinder.btnApply.setOnClickListener(clickListner)
    }

    /**
     * Routes every tap on the form by view id. The date and profile branches pick set 1 or set 2
     * by type.
     */
    private val clickListner = View.OnClickListener { view ->
        when(view.id) {
            R.id.edtFromDate -> {
                // Each picker writes only into the active set's calendar, string and millis, so
                // the two sets never mix.
                val dpd = if(type == 1) {
                    DatePickerDialog(
                        this,
                        DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                            calFromDate1.set(Calendar.YEAR, year)
                            calFromDate1.set(Calendar.MONTH, monthOfYear)
                            calFromDate1.set(Calendar.DAY_OF_MONTH, dayOfMonth)

                            // The picked day is formatted into the stored form and then parsed
                            // back. This way longFromDate1 holds only what that format keeps of
                            // the calendar, the same way initializeViews derives it.
                            val sdf = SimpleDateFormat(AppConstant.DATE_FORMAT_INVOICE, Locale.US)
                            strFromDate1 = sdf.format(calFromDate1.time)
                            longFromDate1 =
                                convertDateToMili(strFromDate1, AppConstant.DATE_FORMAT_INVOICE)
                            val sdf2: SimpleDateFormat = SimpleDateFormat(
                                AppConstant.DATE_FORMAT_SIGNUP,
                                Locale.US
                            )
                            mBinder.edtFromDate.setText(sdf2.format(calFromDate1.time))
                        },
                        calFromDate1.get(Calendar.YEAR),
                        calFromDate1.get(Calendar.MONTH),
                        calFromDate1.get(Calendar.DAY_OF_MONTH)
                    )
                } else {
                    DatePickerDialog(
                        this,
                        DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                            calFromDate2.set(Calendar.YEAR, year)
                            calFromDate2.set(Calendar.MONTH, monthOfYear)
                            calFromDate2.set(Calendar.DAY_OF_MONTH, dayOfMonth)

                            val sdf = SimpleDateFormat(AppConstant.DATE_FORMAT_INVOICE, Locale.US)
                            strFromDate2 = sdf.format(calFromDate2.time)
                            longFromDate2 =
                                convertDateToMili(strFromDate2, AppConstant.DATE_FORMAT_INVOICE)
                            val sdf2: SimpleDateFormat = SimpleDateFormat(
                                AppConstant.DATE_FORMAT_SIGNUP,
                                Locale.US
                            )
                            mBinder.edtFromDate.setText(sdf2.format(calFromDate2.time))
                        },
                        calFromDate2.get(Calendar.YEAR),
                        calFromDate2.get(Calendar.MONTH),
                        calFromDate2.get(Calendar.DAY_OF_MONTH)
                    )
                }

                // Days after the current moment cannot be picked.
                dpd.datePicker.maxDate = System.currentTimeMillis()
                dpd.show()
            }
            R.id.edtToDate -> {
                val dpd = if(type == 1) {
                    DatePickerDialog(
                        this,
                        DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                            calToDate1.set(Calendar.YEAR, year)
                            calToDate1.set(Calendar.MONTH, monthOfYear)
                            calToDate1.set(Calendar.DAY_OF_MONTH, dayOfMonth)

                            val sdf = SimpleDateFormat(AppConstant.DATE_FORMAT_INVOICE, Locale.US)
                            // Same round trip as the from date. For example, picking 5 March after
                            // a from date of 10 March stores a to-date millis smaller than the
                            // from-date millis, and apply then rejects it.
                            strToDate1 = sdf.format(calToDate1.time)
                            longToDate1 =
                                convertDateToMili(strToDate1, AppConstant.DATE_FORMAT_INVOICE)
                            val sdf2: SimpleDateFormat = SimpleDateFormat(
                                AppConstant.DATE_FORMAT_SIGNUP,
                                Locale.US
                            )

                            mBinder.edtToDate.setText(sdf2.format(calToDate1.time))
                        },
                        calToDate1.get(Calendar.YEAR),
                        calToDate1.get(Calendar.MONTH),
                        calToDate1.get(Calendar.DAY_OF_MONTH)
                    )
                } else {
                    DatePickerDialog(
                        this,
                        DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                            calToDate2.set(Calendar.YEAR, year)
                            calToDate2.set(Calendar.MONTH, monthOfYear)
                            calToDate2.set(Calendar.DAY_OF_MONTH, dayOfMonth)

                            val sdf = SimpleDateFormat(AppConstant.DATE_FORMAT_INVOICE, Locale.US)
                            strToDate2 = sdf.format(calToDate2.time)
                            longToDate2 =
                                convertDateToMili(strToDate2, AppConstant.DATE_FORMAT_INVOICE)
                            val sdf2: SimpleDateFormat = SimpleDateFormat(
                                AppConstant.DATE_FORMAT_SIGNUP,
                                Locale.US
                            )

                            mBinder.edtToDate.setText(sdf2.format(calToDate2.time))
                        },
                        calToDate2.get(Calendar.YEAR),
                        calToDate2.get(Calendar.MONTH),
                        calToDate2.get(Calendar.DAY_OF_MONTH)
                    )
                }

                dpd.datePicker.maxDate = System.currentTimeMillis()
                dpd.show()
            }

            // The active list is passed by reference, so selections made in the dialog change
            // arrProfiling1 or arrProfiling2 directly.
            R.id.edtProfile -> {
                if(type == 1) {
                    openProfileDialog(arrProfiling1)
                } else {
                    openProfileDialog(arrProfiling2)
                }
            }

            // Resets only the active set's strings and selection flags, then returns at once
            // through passData, so clearing also closes the screen. The other set goes back
            // exactly as it came in.
            R.id.btnClear -> {
                if(type == 1) {
                    strFromDate1 = ""
                    strToDate1 = ""
                    if (arrProfiling1.size > 0) {
                        // Every selected profile is unselected. An empty list skips the loop.
                        for (i in 0 until arrProfiling1.size) {
                            if (arrProfiling1[i].isSelected) {
                                arrProfiling1[i].isSelected = false
                            }
                        }
                    }
                } else {
                    strFromDate2 = ""
                    strToDate2 = ""
                    if (arrProfiling2.size > 0) {
                        for (i in 0 until arrProfiling2.size) {
                            if (arrProfiling2[i].isSelected) {
                                arrProfiling2[i].isSelected = false
                            }
                        }
                    }
                }
                // The franchise field is blanked too, although nothing in this class fills it.
                mBinder.edtFranchise.setText("")
                mBinder.edtProfile.setText("")
                mBinder.edtFromDate.setText("")
                mBinder.edtToDate.setText("")

                passData()
            }

            R.id.btnApply -> {
                // At least one filter is needed. Empty date and profile fields are rejected, but
                // only while the active profile list has entries.
                if(mBinder.edtFromDate.Text().isEmpty() && mBinder.edtToDate.Text().isEmpty() && (if (type == 1) arrProfiling1 else arrProfiling2).size > 0 && mBinder.edtProfile.Text().isEmpty()) {
                    toast(
                        this,
                        getString(com.bravitec.R.string.st_error_select_filter)
                    )
                    return@OnClickListener
                }

                // Compare the dates of the list currently being filtered
                val longFromDate = if (type == 1) longFromDate1 else longFromDate2
                val longToDate = if (type == 1) longToDate1 else longToDate2

                // Having exactly one date filled is an error either way. With both filled, equal
                // days pass and only a to date earlier than the from date fails, for example from
                // 10 March to 5 March.
                if (mBinder.edtFromDate.Text().isEmpty() && mBinder.edtToDate.Text().isNotEmpty()) {
                    toast(this, getString(com.bravitec.R.string.error_from_date))
                    return@OnClickListener
                } else if (mBinder.edtFromDate.Text()
                        .isNotEmpty() && mBinder.edtToDate.Text().isEmpty()
                ) {
                    toast(this, getString(com.bravitec.R.string.error_to_date))
                    return@OnClickListener
                } else if (mBinder.edtFromDate.Text().isNotEmpty() &&
                    mBinder.edtToDate.Text().isNotEmpty() &&
                    longToDate < longFromDate
                ) {
                    toast(this, getString(com.bravitec.R.string.error_valid_date))
                    return@OnClickListener
                }

                // Reached only when every check passes. The stored strings are already current,
                // because each picker updates them as soon as a day is chosen.
                passData()
            }
            else -> {
            }
        }
    }

    /**
     * Always packs type plus both sets, so the caller can replace its whole filter state from one
     * result. The caller must match result code 1001.
     */
    fun passData() {
        val data = Intent()

        data.putExtra("type", type)
        data.putExtra("FROM_DATE1", strFromDate1)
        data.putExtra("TO_DATE1", strToDate1)
        data.putParcelableArrayListExtra("listProfile1", arrProfiling1)

        data.putExtra("FROM_DATE2", strFromDate2)
        data.putExtra("TO_DATE2", strToDate2)
        data.putParcelableArrayListExtra("listProfile2", arrProfiling2)
        setResult(1001, data)
        finish()
    }

    /**
     * Builds a fresh dialog and binding on every call. The adapter shows the same list instance
     * the caller passed in.
     */
    fun openProfileDialog(list: ArrayList<ProfilingList>) {
        val binder: DialogProfileBinding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            R.layout.dialog_profile,
            null,
            false
        )
        dialogProfile = Dialog(this, R.style.MaterialDialogSheetWithoutAnimation)
        dialogProfile!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogProfile!!.setContentView(binder.root)

        val lp = WindowManager.LayoutParams()
        // Copies the window's current attributes and sets them back, which leaves them unchanged
        // before size and gravity are applied below.
        lp.copyFrom(dialogProfile!!.window!!.attributes)
        dialogProfile!!.window!!.attributes = lp

        dialogProfile!!.setCancelable(true)
        // The window background is made transparent. The dialog then spans the full width, wraps
        // its content in height and is centred.
        dialogProfile!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogProfile!!.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialogProfile!!.window!!.setGravity(Gravity.CENTER)

        val adapter = DialogProfileAdapter(this, list)
        binder.rvProfile.adapter = adapter
        adapter.setRecyclerRowClick(object : RecyclerRowClick {
            override fun rowClick(pos: Int, flag: Int) {
                // All flags are cleared before the tapped row is toggled, so the toggle always
                // ends with that row selected and at most one profile is ever selected. For
                // example, tapping an already selected row keeps it selected rather than
                // deselecting it.
                for (i in 0 until list.size) {
                    list[i].isSelected = false
                }
                list[pos].isSelected = !list[pos].isSelected
                // Only the tapped row is redrawn. The dialog is dismissed right after, so the
                // other rows' cleared flags need no redraw.
                adapter.notifyItemChanged(pos)
                setProfileEditText()
                dialogProfile!!.dismiss()
            }

            override fun loadMore(pos: Int) {
            }
        })

        // Cancel closes the dialog without touching the flags, so the earlier selection stays.
        binder.btnCancel.setOnClickListener { dialogProfile!!.dismiss() }

        dialogProfile!!.show()
    }

    /**
     * Joins the full names of selected profiles in list order with a comma and space. For example,
     * selected profiles A B and C D give "A B, C D". With none selected, the field is set empty.
     */
    private fun setProfileEditText() {
        var profile = ""
        if(type == 1) {
            if (arrProfiling1.size > 0) {
                for (i in arrProfiling1.indices) {
                    if (arrProfiling1[i].isSelected) {
                        if (profile.isNotEmpty()) {
                            profile += ", "
                            profile += arrProfiling1[i].firstName + " " + arrProfiling1[i].lastName
                        } else {
                            profile += arrProfiling1[i].firstName + " " + arrProfiling1[i].lastName
                        }
                    }
                }
                // The profile row shows whenever the active list has entries, even if none is
                // selected, and hides when the list is empty. This matches the apply check, which
                // asks for a profile only when the list is non-empty.
                mBinder.llSelectProfile.visible()
            } else {
                mBinder.llSelectProfile.gone()
            }
        } else {
            if (arrProfiling2.size > 0) {
                for (i in arrProfiling2.indices) {
                    if (arrProfiling2[i].isSelected) {
                        if (profile.isNotEmpty()) {
                            profile += ", "
                            profile += arrProfiling2[i].firstName + " " + arrProfiling2[i].lastName
                        } else {
                            profile += arrProfiling2[i].firstName + " " + arrProfiling2[i].lastName
                        }
                    }
                }
                mBinder.llSelectProfile.visible()
            } else {
                mBinder.llSelectProfile.gone()
            }
        }

        mBinder.edtProfile.setText(profile)
    }
}
