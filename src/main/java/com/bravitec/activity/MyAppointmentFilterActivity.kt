/*
 * Lets the user build an appointment filter from a from/to date range, one appointment status and
 * a profile, and returns it to the screen that launched it. onCreate reads the current filter from
 * the launching intent, then initializeViews shows it in the edit fields and wires one shared
 * click listener to them and to the clear and apply buttons. The date pickers, the status dialog
 * and the profile dialog all write into the same fields and lists, and the status and profile
 * lists are changed in place through their isSelected flags. Clear and a validated apply both end
 * in passData, which sends the fields back and finishes.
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
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil

import com.bravitec.R
import com.bravitec.adapter.AppointmentStatusAdapter
import com.bravitec.adapter.DialogProfileAdapter
import com.bravitec.constant.AppConstant.DATE_FORMAT_INVOICE
import com.bravitec.constant.AppConstant.DATE_FORMAT_SIGNUP
import com.bravitec.databinding.ActivityMyAppointmentFilterBinding
import com.bravitec.databinding.DialogAppointmentStatusBinding
import com.bravitec.databinding.DialogProfileBinding
import com.bravitec.extentions.Text
import com.bravitec.extentions.convertDateToMili
import com.bravitec.extentions.gone
import com.bravitec.extentions.toast
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.ProfilingList
import com.bravitec.model.response.StatusList

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class MyAppointmentFilterActivity : BaseActivity() {
    lateinit var mBinder: ActivityMyAppointmentFilterBinding
    private var dialogStatus: Dialog? = null
    private var dialogProfile: Dialog? = null
    /**
     * Selected dates are kept as strings in DATE_FORMAT_INVOICE, and an empty string means no date
     * was chosen; these strings are what passData sends back.
     */
    var strFromDate1 = ""
    var strToDate1 = ""
    /**
     * Millisecond forms of the two dates, made by parsing the strings above; only the apply check
     * that the to date is not before the from date reads them.
     */
    var longFromDate1:Long = 0
    var longToDate1:Long = 0
    /**
     * Both calendars start at the current time, so a date picker opened with no date set shows
     * today.
     */
    var calFromDate1 = Calendar.getInstance()
    var calToDate1 = Calendar.getInstance()
    /**
     * Both lists come from the intent and are handed to the dialog adapters as they are, so
     * selections made in the dialogs land directly in these objects.
     */
    private var arrStatusList = ArrayList<StatusList>()
    var arrProfiling1 = ArrayList<ProfilingList>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getIntentData()
        initializeViews()
    }

    /**
     * Every extra must be present, because a missing key makes the !! throw a
     * NullPointerException; onCreate calls this before initializeViews because the views are
     * filled from these fields.
     */
    private fun getIntentData() {
        strFromDate1 = intent.getStringExtra("FROM_DATE1")!!
        strToDate1 = intent.getStringExtra("TO_DATE1")!!
        arrStatusList = (intent.getParcelableArrayListExtra("list")!!)
        arrProfiling1 = (intent.getParcelableArrayListExtra("listProfile1")!!)
    }

    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_my_appointment_filter)
        val toolBar = mBinder.root.findViewById<Toolbar>(R.id.toolbar)
        val strTitle = resources.getString(R.string.str_filter_by)
        setUpToolbarWithBackText(toolBar, strTitle)
        // An incoming date is parsed from DATE_FORMAT_INVOICE into millis and the calendar, then
        // shown in DATE_FORMAT_SIGNUP, while the string itself stays in the invoice format.
        if (strFromDate1.isNotEmpty()){
            longFromDate1 = convertDateToMili(strFromDate1, DATE_FORMAT_INVOICE)
            calFromDate1.timeInMillis = longFromDate1
            mBinder.edtFromDate.setText(SimpleDateFormat(DATE_FORMAT_SIGNUP, Locale.US).format(calFromDate1.time))
        }
        if (strToDate1.isNotEmpty()){
            longToDate1 = convertDateToMili(strToDate1, DATE_FORMAT_INVOICE)
            calToDate1.timeInMillis = longToDate1
            mBinder.edtToDate.setText(SimpleDateFormat(DATE_FORMAT_SIGNUP, Locale.US).format(calToDate1.time))
        }
        // Each selected status overwrites the text, so if several arrive flagged, the last one in
        // list order is shown.
        for (data in arrStatusList){
            if (data.isSelected){
                mBinder.edtAppointmentStatus.setText(data.paraValue)
            }
        }
        // Selected profiles are joined as first and last name with ", " between entries, so two
        // selected entries give "A B, C D"; with none selected the field ends up empty.
        var strProfileName = ""
        // The profile row is hidden when the incoming list is empty, and the apply check below
        // also tests this size.
        if (arrProfiling1.size > 0) {
            for (objProfilingList in arrProfiling1) {
                if (objProfilingList.isSelected){
                    if (strProfileName.isNotEmpty()) {
                        strProfileName += ", " + objProfilingList.firstName + " " + objProfilingList.lastName
                    } else {
                        strProfileName = objProfilingList.firstName + " " + objProfilingList.lastName
                    }
                }
            }
            mBinder.llSelectProfile.visible()
        } else {
            mBinder.llSelectProfile.gone()
        }
        mBinder.edtProfile.setText(strProfileName)
        mBinder.edtFromDate.setOnClickListener(clickListner)
        mBinder.edtToDate.setOnClickListener(clickListner)
        mBinder.edtAppointmentStatus.setOnClickListener(clickListner)
        mBinder.edtProfile.setOnClickListener(clickListner)
        mBinder.btnClear.setOnClickListener(clickListner)
        mBinder.btnApply.setOnClickListener(clickListner)
    }

    /**
     * Uses the same extra keys that getIntentData reads, carrying the current strings and the
     * lists with their isSelected flags.
     */
    private fun passData(){
        val intent = Intent()
        intent.putExtra("FROM_DATE1", strFromDate1)
        intent.putExtra("TO_DATE1", strToDate1)
        intent.putExtra("list", arrStatusList as Serializable)
        intent.putParcelableArrayListExtra("listProfile1", arrProfiling1)
        // Both clear and apply return result code 1001, and finish closes the screen right after.
        setResult(1001, intent)
        finish()
    }

    /**
     * One listener serves all six views and picks the action by view id.
     */
    private val clickListner: View.OnClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.edtAppointmentStatus -> openStatusDialog()

            R.id.edtFromDate -> {
                val fromDate: DatePickerDialog.OnDateSetListener =
                    DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                        calFromDate1.set(Calendar.YEAR, year)
                        calFromDate1.set(Calendar.MONTH, month)
                        calFromDate1.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                        // The picked day is stored as a string in DATE_FORMAT_INVOICE and then
                        // parsed back, so longFromDate1 is derived the same way initializeViews
                        // derives it from an incoming string.
                        strFromDate1 = SimpleDateFormat(DATE_FORMAT_INVOICE,
                            Locale.US).format(calFromDate1.time)
                        longFromDate1 = convertDateToMili(strFromDate1, DATE_FORMAT_INVOICE)
                        mBinder.edtFromDate.setText(SimpleDateFormat(DATE_FORMAT_SIGNUP, Locale.US).format(calFromDate1.time))
                    }

                // The picker opens on the calendar's current day, which is the incoming date, the
                // last pick or today.
                val datePickerDialog = DatePickerDialog(this@MyAppointmentFilterActivity,
                    fromDate,
                    calFromDate1.get(Calendar.YEAR),
                    calFromDate1.get(Calendar.MONTH),
                    calFromDate1.get(Calendar.DAY_OF_MONTH)
                )
                // Days after the current moment cannot be picked, and this holds for both ends of
                // the range.
                datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
                datePickerDialog.show()
            }
            // Mirrors the from-date branch but writes calToDate1, strToDate1 and longToDate1.
            R.id.edtToDate -> {
                val toDate: DatePickerDialog.OnDateSetListener =
                    DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                        calToDate1.set(Calendar.YEAR, year)
                        calToDate1.set(Calendar.MONTH, month)
                        calToDate1.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                        strToDate1 = SimpleDateFormat(DATE_FORMAT_INVOICE, Locale.US).format(calToDate1.time)
                        longToDate1 = convertDateToMili(strToDate1, DATE_FORMAT_INVOICE)
                        mBinder.edtToDate.setText(SimpleDateFormat(DATE_FORMAT_SIGNUP, Locale.US).format(calToDate1.time))
                    }

                val datePickerDialog = DatePickerDialog(this@MyAppointmentFilterActivity,
                    toDate,
                    calToDate1.get(Calendar.YEAR),
                    calToDate1.get(Calendar.MONTH),
                    calToDate1.get(Calendar.DAY_OF_MONTH)
                )
                datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
                datePickerDialog.show()
            }
            R.id.edtProfile -> {
                openProfileDialog(arrProfiling1)
            }

            // Clearing resets the date strings and every isSelected flag, then returns at once
            // without apply's checks, so the caller receives an empty filter.
            R.id.btnClear -> {
                strFromDate1 = ""
                strToDate1 = ""
                for (index in arrStatusList.indices) {
                    if (arrStatusList[index].isSelected) arrStatusList[index].isSelected = false
                }
                if (arrProfiling1.size > 0) {
                    for (index in arrProfiling1.indices) {
                        if (arrProfiling1[index].isSelected) arrProfiling1[index].isSelected = false
                    }
                }
                mBinder.edtAppointmentStatus.setText("")
                mBinder.edtProfile.setText("")
                mBinder.edtFromDate.setText("")
                mBinder.edtToDate.setText("")
                passData()
            }
            R.id.btnApply -> {
                // Rejects an apply with nothing chosen only when profiles exist. With an empty
                // profile list the size test fails, so all-empty fields pass the later checks and
                // reach passData.
                if (mBinder.edtFromDate.Text().isEmpty() && mBinder.edtToDate.Text().isEmpty() && mBinder.edtAppointmentStatus.Text().isEmpty() && arrProfiling1.size > 0 && mBinder.edtProfile.Text().isEmpty()){
                    toast(this@MyAppointmentFilterActivity, getString(R.string.st_error_select_filter))
                }
                else if (mBinder.edtFromDate.Text().isEmpty() && mBinder.edtToDate.Text().isNotEmpty()){
                    toast(this@MyAppointmentFilterActivity, getString(R.string.error_from_date))
                }
                else if (mBinder.edtFromDate.Text().isNotEmpty() && mBinder.edtToDate.Text().isEmpty()){
                    toast(this@MyAppointmentFilterActivity, getString(R.string.error_to_date))
                }
                else if (mBinder.edtFromDate.Text().isNotEmpty() && mBinder.edtToDate.Text().isNotEmpty() && longToDate1 < longFromDate1){
                    toast(this@MyAppointmentFilterActivity, getString(R.string.error_valid_date))
                }
                else {
                    // Reached only when no check above matched; all of the state is already held
                    // in the fields and lists.
                    passData()
                }
            }
        }
    }

    /**
     * A new Dialog and adapter are built on each call, and the adapter gets arrStatusList itself
     * rather than a copy.
     */
    private fun openStatusDialog() {
        val dialogViewBinder = DataBindingUtil.inflate<DialogAppointmentStatusBinding>(
            LayoutInflater.from(this@MyAppointmentFilterActivity),
            R.layout.dialog_appointment_status,
            null,
            false
        )
        // The dialog fills the window width, wraps its height, is centered, has a transparent
        // window background and can be dismissed with back or an outside tap.
        dialogStatus = Dialog(this@MyAppointmentFilterActivity, R.style.MaterialDialogSheetWithoutAnimation)
        dialogStatus!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogStatus!!.setContentView(dialogViewBinder.root)
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialogStatus!!.window!!.attributes)
        dialogStatus!!.window!!.attributes = lp
        dialogStatus!!.setCancelable(true)
        dialogStatus!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogStatus!!.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        dialogStatus!!.window!!.setGravity(Gravity.CENTER)
        val appointmentStatusAdapter = AppointmentStatusAdapter(this@MyAppointmentFilterActivity,
            arrStatusList)
        dialogViewBinder.rvAppointmentStatus.adapter = appointmentStatusAdapter
        // A row tap makes that status the only selected one, puts its paraValue in the field and
        // closes the dialog; loadMore does nothing here.
        appointmentStatusAdapter.setRecyclerRowClick(object : RecyclerRowClick {
            override fun rowClick(position: Int, flag: Int) {
                run {
                    // Clearing every flag first leaves at most one status selected, the one just
                    // tapped.
                    for (index in arrStatusList.indices) {
                        if (arrStatusList[index].isSelected) arrStatusList[index].isSelected = false
                    }
                    if (!arrStatusList[position].isSelected) arrStatusList[position].isSelected = true
                    mBinder.edtAppointmentStatus.setText(arrStatusList[position].paraValue)
                    dialogStatus!!.dismiss()
                }
            }

            override fun loadMore(position: Int) {}
        })
        // Cancel only dismisses the dialog, and selections already made stay in the list.
        dialogViewBinder.btnCancel.setOnClickListener {
            dialogStatus!!.dismiss()
        }
        dialogStatus!!.show()
    }

    /**
     * Called with arrProfiling1, so this list and the one setProfileEditText reads are the same
     * object.
     */
    private fun openProfileDialog(arrProfiling: ArrayList<ProfilingList>){
        val dialogViewBinder = DataBindingUtil.inflate<DialogProfileBinding>(
            LayoutInflater.from(this@MyAppointmentFilterActivity),
            R.layout.dialog_profile,
            null,
            false
        )
        dialogProfile = Dialog(this@MyAppointmentFilterActivity, R.style.MaterialDialogSheetWithoutAnimation)
        dialogProfile!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogProfile!!.setContentView(dialogViewBinder.root)
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialogProfile!!.window!!.attributes)
        dialogProfile!!.window!!.attributes = lp
        dialogProfile!!.setCancelable(true)
        dialogProfile!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogProfile!!.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        dialogProfile!!.window!!.setGravity(Gravity.CENTER)
        // The adapter receives the shared list, so it displays and changes the same isSelected
        // flags that passData returns.
        val dialogProfileAdapter = DialogProfileAdapter(this@MyAppointmentFilterActivity, arrProfiling)
        dialogViewBinder.rvProfile.adapter = dialogProfileAdapter
        dialogProfileAdapter.setRecyclerRowClick(object : RecyclerRowClick {
            override fun rowClick(position: Int, flag: Int) {
                run {
                    // Only one profile stays selected at a time
                    for (index in arrProfiling.indices) {
                        arrProfiling[index].isSelected = false
                    }
                    // All flags were cleared just above, so this negation always yields true:
                    // tapping a profile that is already selected keeps it selected rather than
                    // unselecting it.
                    arrProfiling[position].isSelected = !arrProfiling[position].isSelected
                    // Only the tapped row is told to redraw before the dialog closes.
                    dialogProfileAdapter.notifyItemChanged(position)
                    // Rebuilds the profile field text from the updated flags.
                    setProfileEditText()
                    dialogProfile!!.dismiss()
                }
            }

            override fun loadMore(position: Int) {}
        })
        dialogViewBinder.btnCancel.setOnClickListener {
            dialogProfile!!.dismiss()
        }
        dialogProfile!!.show()
    }
    /**
     * Repeats the name-joining and row-visibility logic from initializeViews and runs after each
     * profile pick; with a single selection the result is one first-and-last name.
     */
    private fun setProfileEditText(){
        var strProfileName = ""
        if (arrProfiling1.size > 0) {
            for (objProfilingList in arrProfiling1) {
                if (objProfilingList.isSelected){
                    if (strProfileName.isNotEmpty()) {
                        strProfileName += ", " + objProfilingList.firstName + " " + objProfilingList.lastName
                    } else {
                        strProfileName = objProfilingList.firstName + " " + objProfilingList.lastName
                    }
                }
            }
            mBinder.llSelectProfile.visible()
        } else {
            mBinder.llSelectProfile.gone()
        }
        mBinder.edtProfile.setText(strProfileName)
    }

}
