/*
 * Lets the user move an appointment to a new date and give a reason. onCreate reads the intent
 * extras first, then builds the layout, the view model and its observers. Reasons from the view
 * model fill a spinner, and picking one sets the reason text and REASON_ID. The date field opens a
 * picker limited to the reschedule window. The button validates both fields, converts the date's
 * format and asks the view model to reschedule; its response sends the user to MainActivity on a
 * fresh task.
 */
package com.bravitec.activity

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bravitec.R
import com.bravitec.constant.AppConstant
import com.bravitec.databinding.ActivityRescheduleAppointmentBinding
import com.bravitec.extentions.Text
import com.bravitec.extentions.changeActivity
import com.bravitec.extentions.changeDateFormat
import com.bravitec.extentions.toast
import com.bravitec.model.response.ReasonList
import com.bravitec.viewmodel.RescheduleAppointmentViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class RescheduleAppointmentActivity : BaseActivity() {

    lateinit var mBinder: ActivityRescheduleAppointmentBinding
    /**
     * Holds the paraId of the spinner's current selection and stays 0 until onItemSelected fires.
     */
    var REASON_ID: Int = 0

    private var rescheduleStatus = 0
    var rescheduleViewModel: RescheduleAppointmentViewModel? = null
    private var arrReasonList = ArrayList<ReasonList>()
    var cal1 = Calendar.getInstance()
    /**
     * The default of 3 is replaced in getIntentData by the extra, which reads as 0 when absent.
     */
    var rescheduleDays = 3
    private var appointmentDate = ""
    var appointmentId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initializeViews, which uses appointmentDate and rescheduleDays.
        getIntentData()
        initializeViews()

    }

    private fun getIntentData() {
        if (intent != null) {
            rescheduleDays = intent.getIntExtra("rescheduleDays", 0)
            appointmentId = intent.getLongExtra("appointmentId", 0)
            rescheduleStatus = intent.getIntExtra("rescheduleStatus", 0)
            // The !! throws if the "appointmentDate" extra is missing.
            appointmentDate = intent.getStringExtra("appointmentDate")!!
        }
    }


    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_reschedule_appointment)
        setUpToolbarWithBackText(mBinder.root.findViewById(R.id.toolbar), resources.getString(R.string.str_title_reschedule_appointment))

        rescheduleViewModel = ViewModelProvider(this).get(RescheduleAppointmentViewModel::class.java)
        rescheduleViewModel!!.init(this)

        mBinder.btnRescheduleAppointment.setOnClickListener(clickListner)
        mBinder.edtDate.setOnClickListener(clickListner)
        mBinder.edtReason.setOnClickListener(clickListner)
        mBinder.txtAppointmentDate.setText(appointmentDate)
        // Replaces the raw text set just above, converting it from the appointment format to the
        // reschedule display format.
        mBinder.txtAppointmentDate.setText(changeDateFormat(this, appointmentDate, AppConstant.DATE_FORMAT_APPOINTMENT, AppConstant.DATE_FORMAT_RECHEDULE))
        rescheduleViewModel!!.getReasonListData().observe(this, Observer { response ->
            arrReasonList.clear()
            arrReasonList.addAll(response)
            val adapter = ArrayAdapter(
                    this,
                    android.R.layout.simple_spinner_dropdown_item, arrReasonList)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            mBinder.spinnerGender.adapter = adapter
        })

        //Back to the main screen once the appointment is rescheduled...
        rescheduleViewModel!!.rescheduleAppointmentData().observe(this, Observer { response ->
            var intent = Intent()
            // The new-task and clear-task flags drop this screen from the back stack, so Back does
            // not return to it.
            changeActivity(this@RescheduleAppointmentActivity, MainActivity::class.java, true, intent, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        })

        // Requested after the observer is registered, so the emitted list reaches the spinner.
        rescheduleViewModel!!.getReasonList()

        mBinder.spinnerGender.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position indexes arrReasonList directly because that same list backs the
                // adapter.
                mBinder.edtReason.setText(arrReasonList.get(position).paraValue)
                REASON_ID = arrReasonList.get(position).paraId.toInt()
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
            }
        }
    }

    private val clickListner = View.OnClickListener { v ->
        when (v.id) {
            R.id.edtDate -> {
                //Open dialog to pick the new date
                val dialog = DatePickerDialog(
                        this@RescheduleAppointmentActivity,
                        DatePickerDialog.OnDateSetListener { view, mYear, mMonth, mDay -> // Display Selected date in textbox
                            cal1[Calendar.YEAR] = mYear
                            cal1[Calendar.MONTH] = mMonth
                            cal1[Calendar.DAY_OF_MONTH] = mDay
                            // cal1 keeps the picked date, so reopening the dialog starts on it.
                            mBinder.edtDate.setText(SimpleDateFormat(AppConstant.DATE_FORMAT_SIGNUP, Locale.US).format(cal1.getTime()))

                        }, cal1[Calendar.YEAR], cal1[Calendar.MONTH],
                        cal1[Calendar.DAY_OF_MONTH]
                )
                // Going one second before now keeps today selectable despite the time elapsed
                // between this call and the check.
                dialog.datePicker.minDate = System.currentTimeMillis() - 1000
                // The 24L forces Long arithmetic. For example, with rescheduleDays 3 the limit is
                // now plus 2 × 86,400,000 ms, so today plus the next two days can be chosen.
                dialog.datePicker.maxDate = System.currentTimeMillis() + (rescheduleDays - 1) * 24L * 60 * 60 * 1000
                dialog.show()
            }
            R.id.btnRescheduleAppointment -> {
                if (checkValidation()) {
                    // The field shows DATE_FORMAT_SIGNUP text, which is converted to
                    // DATE_FORMAT_INVOICE before it is sent along with the appointment and reason
                    // ids.
                    rescheduleViewModel!!.rescheduleAppointment(appointmentId, REASON_ID, changeDateFormat(this, mBinder.edtDate.Text(), AppConstant.DATE_FORMAT_SIGNUP, AppConstant.DATE_FORMAT_INVOICE))
                }
            }
            R.id.edtReason -> {
                // Tapping the reason field opens the spinner's dropdown, whose selection then
                // fills this field.
                mBinder.spinnerGender.performClick()
            }
        }
    }

    /**
     * Returns true only when both fields have text; otherwise it toasts for the first empty one,
     * checking the date before the reason.
     */
    fun checkValidation(): Boolean {
        if (mBinder.edtDate.Text().isEmpty()) {
            toast(this, resources.getString(R.string.error_select_date))
        } else if (mBinder.edtReason.Text().isEmpty()) {
            toast(this, resources.getString(R.string.error_select_reason))
        } else {
            return true
        }
        return false
    }
}
