/*
 * Adds a new profile or edits an existing one, depending on the "isFrom" intent extra, and can
 * switch the profile's status. onCreate reads the extras and then runs initializeViews, which
 * binds the layout, attaches one shared click listener and requests the gender list. When that
 * list arrives, the spinner is filled, and in edit mode the form is prefilled from the parcelled
 * model. The birth date in cal1 and longSelectedDate is compared with an eighteen-year cutoff,
 * which decides whether the mobile field is shown and which mobile value is sent. A save or status
 * response sets AppConstant.IS_UPDATE_CHILD_PROFILE and closes the screen.
 */
package com.bravitec.activity

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.esafirm.imagepicker.features.ImagePicker
import com.bravitec.R
import com.bravitec.constant.AppConstant
import com.bravitec.databinding.ActivityAddProfilingBinding
import com.bravitec.databinding.DialogImagePickerBinding
import com.bravitec.extentions.Text
import com.bravitec.extentions.changeDateFormat
import com.bravitec.extentions.convertDateToMili
import com.bravitec.extentions.gone
import com.bravitec.extentions.isEmailValid
import com.bravitec.extentions.toast
import com.bravitec.extentions.visible
import com.bravitec.listner.AlertDialogCallBacks
import com.bravitec.model.response.GenderList
import com.bravitec.model.response.ProfilingList
import com.bravitec.utility.Utility
import com.bravitec.viewmodel.UpdateProfileViewModel

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Implements AlertDialogCallBacks so the activate/deactivate confirmation dialog, opened with this
 * as its callback, reports its answer to onPositiveClick or onNegativeClick.
 */
class AddProfilingActivity : BaseActivity(), AlertDialogCallBacks {

    lateinit var mBinder: ActivityAddProfilingBinding
    /**
     * Holds the chosen birth date. It starts at the current time, so the date picker opens on
     * today until a date is picked or loaded from the model. The picker overwrites only the year,
     * month and day fields.
     */
    var cal1 = Calendar.getInstance()
    lateinit var dialogImagePicker: Dialog
    /**
     * Cleared and refilled on every image picker result, so it stays empty until an image is
     * picked on this screen. Only index 0 is previewed or uploaded.
     */
    private val arrImageProfile = arrayListOf<String>()
    private var arrGender = arrayListOf<GenderList>()
    /**
     * "add" means create. Any other value means edit, which reads the parcelled model and shows
     * the status button.
     */
    private var isFrom = ""
    private var customerId = ""
    private var model: ProfilingList? = null
    /**
     * The paraId of the gender last selected in the spinner. It stays 0 until the spinner reports
     * a selection, and it is sent as a string by both save calls.
     */
    private var GENDER_ID = 0
    /**
     * "A" is treated as active, so the button offers deactivation; any other value offers
     * activation. The value is also passed unchanged to both save calls.
     */
    private var status: String = ""
    /**
     * Stays 0 until a date is picked or loaded. Because 0 is earlier than the cutoff, an unset
     * date counts as eighteen or older and the mobile field stays visible.
     */
    var longSelectedDate: Long = 0
    var longCurrentDateToEighteenDate: Long = 0
    var updateProfileViewModel: UpdateProfileViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getIntentData()
        initializeViews()
    }

    /**
     * The caller must supply the "isFrom", "customerId" and "status" string extras. The !! on each
     * throws a NullPointerException when one is missing.
     */
    private fun getIntentData() {
        if (intent != null) {
            isFrom = intent.getStringExtra("isFrom")!!
            customerId = intent.getStringExtra("customerId")!!
            status = intent.getStringExtra("status")!!
            if (isFrom != "add") {
                model = intent.getParcelableExtra("model")
            }
        }
    }

    private fun initializeViews() {
        // Must run before anything touches mBinder, because every later step reads views through
        // this binding.
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_add_profiling)
        if (isFrom != "add") {
            setUpToolbarWithBackText(
                mBinder.root.findViewById<Toolbar>(R.id.toolbar),
                resources.getString(R.string.edit_profile)
            )
        } else {
            setUpToolbarWithBackText(
                mBinder.root.findViewById<Toolbar>(R.id.toolbar),
                resources.getString(R.string.add_new_profile)
            )
        }

        updateProfileViewModel = ViewModelProvider(this).get(UpdateProfileViewModel::class.java)
        // init is called before getGenderList and before the observers below use the view model.
        updateProfileViewModel!!.init(this)
        // Point in time eighteen years before now; later birth dates count as under age
        longCurrentDateToEighteenDate = System.currentTimeMillis() - 568111536000L

        mBinder.imgUserProfile.setOnClickListener(clickListner)

        mBinder.btnAddProfile.setOnClickListener(clickListner)

        mBinder.btnChangeProfileStatus.setOnClickListener(clickListner)

        mBinder.edtDOB.setOnClickListener(clickListner)

        mBinder.edtGender.setOnClickListener(clickListner)

        updateProfileViewModel!!.getGenderList()
        // Edit-mode setup lives in this observer because choosing the saved gender needs the list
        // loaded first. It runs again on every new emission, which refills the adapter and
        // prefills the form each time.
        updateProfileViewModel!!.genderListResponse.observe(this, Observer { response ->
            arrGender.clear()
            arrGender.addAll(response)
            var genderAdapter: ArrayAdapter<GenderList> =
                ArrayAdapter<GenderList>(
                    this,
                    android.R.layout.simple_spinner_dropdown_item,
                    arrGender
                )
            genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            mBinder.spinnerGender.adapter = genderAdapter

            if (isFrom != "add") {
                model = intent.getParcelableExtra("model")
                // Maps the model's gender id to a list index. For example, with gender ids [1, 2]
                // and a saved gender of 2, it returns index 1; an id not in the list gives -1 and
                // leaves the spinner's default selection.
                val posGender = selectedPosGender(model!!.gender)
                if (posGender != -1) {
                    mBinder.spinnerGender.setSelection(posGender)
                }
                setLayoutData()
                mBinder.btnAddProfile.text = getString(R.string.str_edit)
                mBinder.btnChangeProfileStatus.visible()
                if (status == "A") {
                    mBinder.btnChangeProfileStatus.text = getString(R.string.str_deactivate)
                    mBinder.btnChangeProfileStatus.setBackgroundResource(R.drawable.bg_button_red)
                } else {
                    mBinder.btnChangeProfileStatus.text = getString(R.string.str_activate)
                    mBinder.btnChangeProfileStatus.setBackgroundResource(R.drawable.bg_button_green)
                }
            } else {
                mBinder.btnAddProfile.text = getString(R.string.str_add)
                mBinder.btnChangeProfileStatus.gone()
            }

        })

        // A save response and a status change both end the same way: they set the shared flag and
        // close the screen.
        updateProfileViewModel!!.childProfileResponse.observe(this, Observer {
            AppConstant.IS_UPDATE_CHILD_PROFILE = true
            finish()
        })

        updateProfileViewModel!!.changeProfileStatusData().observe(this, Observer {
            AppConstant.IS_UPDATE_CHILD_PROFILE = true
            finish()
        })

        // Copies the spinner choice into the visible edtGender field and into GENDER_ID. The
        // edtGender click only opens this spinner.
        mBinder.spinnerGender.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                mBinder.edtGender.setText(arrGender[position].paraValue)
                GENDER_ID = arrGender[position].paraId
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun setLayoutData() {
        // An empty first name, last name or mobile is shown as "-". That text then passes the
        // non-empty checks in checkValidation. An empty email is left blank, so the optional email
        // check is skipped.
        model!!.apply {
            if (!this.firstName.isNullOrEmpty()) {
                mBinder.edtFirstName.setText(this.firstName)
            } else {
                mBinder.edtFirstName.setText("-")
            }
            if (!this.lastName.isNullOrEmpty()) {
                mBinder.edtLastName.setText(this.lastName)
            } else {
                mBinder.edtLastName.setText("-")
            }
            if (!this.mobile.isNullOrEmpty()) {
                mBinder.edtMobileNumber.setText(this.mobile)
            } else {
                mBinder.edtMobileNumber.setText("-")
            }
            if (!this.email.isNullOrEmpty()) {
                mBinder.edtEmail.setText(this.email)
            } else {
                mBinder.edtEmail.setText("")
            }
            if (!this.dob.isNullOrEmpty()) {
                // The stored date uses DATE_FORMAT_INVOICE but is shown in DATE_FORMAT_SIGNUP;
                // addUpdateProfile converts it back before sending. Setting longSelectedDate
                // before calling checkMobileVisibility makes a loaded under-age date hide the
                // mobile field at once.
                var timeMilli = convertDateToMili(this.dob, AppConstant.DATE_FORMAT_INVOICE)
                cal1.timeInMillis = timeMilli
                longSelectedDate = timeMilli
                checkMobileVisibility()
                val format = SimpleDateFormat(AppConstant.DATE_FORMAT_SIGNUP, Locale.US)
                mBinder.edtDOB.setText(format.format(cal1.time))
            }
            if (!this.profileImage.isNullOrEmpty()) {
                Glide.with(this@AddProfilingActivity)
                    .load(this.profileImage)
                    .placeholder(R.drawable.ic_place_holder)
                    .error(R.drawable.ic_place_holder)
                    .into(mBinder.imgUserProfile)
            } else {
                mBinder.imgUserProfile.setImageResource(R.drawable.ic_place_holder)
            }

        }
    }

    /**
     * A property initializer runs during construction, before onCreate, so this listener is
     * already set when initializeViews attaches it to the views.
     */
    private val clickListner = View.OnClickListener {

        when (it.id) {

            R.id.imgUserProfile -> openSelectMediaDialog()

            R.id.edtDOB -> {
                val listener: DatePickerDialog.OnDateSetListener =
                    object : DatePickerDialog.OnDateSetListener {
                        override fun onDateSet(
                            picker: DatePicker?,
                            year: Int,
                            month: Int,
                            dayOfMonth: Int
                        ) {
                            // The picker's month is zero-based, like Calendar.MONTH, so it is
                            // copied without adjustment.
                            cal1[Calendar.YEAR] = year
                            cal1[Calendar.MONTH] = month
                            cal1[Calendar.DATE] = dayOfMonth

                            longSelectedDate = cal1.timeInMillis
                            checkMobileVisibility()
                            val format =
                                SimpleDateFormat(AppConstant.DATE_FORMAT_SIGNUP, Locale.US)
                            mBinder.edtDOB.setText(format.format(cal1.time))
                        }
                    }
                val dialog = DatePickerDialog(
                    this@AddProfilingActivity,
                    listener,
                    cal1[Calendar.YEAR],
                    cal1[Calendar.MONTH],
                    cal1[Calendar.DATE]
                )
                // Setting the maximum one second before now keeps future birth dates from being
                // picked.
                dialog.datePicker.maxDate = System.currentTimeMillis() - 1000
                dialog.show()
            }

            R.id.edtGender -> {
                mBinder.spinnerGender.performClick()
            }

            // Mobile is left out of checkValidation because whether it is required depends on age.
            // A date later than the cutoff (under eighteen) saves with an empty mobile and never
            // reads the mobile field.
            R.id.btnAddProfile -> {
                if (checkValidation()) {
                    // A birth date after the cutoff counts as under eighteen, and the profile is
                    // saved with an empty mobile number.
                    if (longCurrentDateToEighteenDate < longSelectedDate) {
                        addUpdateProfile("")
                        Log.e("DateStatus", "18-")
                    } else {
                        // For eighteen or older, a mobile of length 0 shows the "required" toast,
                        // length 1 to 9 (for example "98765") shows the "invalid" toast, and 10 or
                        // more characters is saved. The "18+" log line runs in all three cases.
                        if (Text(mBinder.edtMobileNumber).length == 0)
                            toast(
                                this@AddProfilingActivity,
                                resources.getString(R.string.error_mobile)
                            )
                        else if (Text(mBinder.edtMobileNumber).length < 10)
                            toast(
                                this@AddProfilingActivity,
                                resources.getString(R.string.error_valid_mobile)
                            )
                        else {
                            addUpdateProfile(Text(mBinder.edtMobileNumber))
                        }
                        Log.e("DateStatus", "18+")
                    }
                }
            }

            R.id.btnChangeProfileStatus -> {
                // The two branches differ only in the message text. A positive answer goes to
                // onPositiveClick, which sends the same request either way.
                if (status == "A") {
                    Utility.myAlertDialog(
                        this,
                        0,
                        getString(R.string.dialogMessageDeactivateAccount),
                        resources.getString(R.string.str_yes),
                        resources.getString(R.string.str_no),
                        this
                    )
                } else {
                    Utility.myAlertDialog(
                        this,
                        0,
                        getString(R.string.dialogMessageActivateAccount),
                        resources.getString(R.string.str_yes),
                        resources.getString(R.string.str_no), this
                    )
                }
            }
        }
    }

    /**
     * Any isFrom other than "add" sends isUpdate as true. In both calls the date of birth is
     * converted from the shown DATE_FORMAT_SIGNUP text back to DATE_FORMAT_INVOICE, the format
     * setLayoutData parsed.
     */
    fun addUpdateProfile(mobile: String) {
        var isUpdate = false
        if (isFrom != "add") {
            isUpdate = true
        }
        // The upload call is chosen only when an image was picked on this screen. Otherwise the
        // profile is saved without changing its image.
        if (arrImageProfile.size > 0) {
            updateProfileViewModel!!.updateChildProfileWithImage(
                firstName = Text(mBinder.edtFirstName),
                lastName = Text(mBinder.edtLastName),
                email = Text(mBinder.edtEmail),
                dob = changeDateFormat(
                    this,
                    Text(mBinder.edtDOB),
                    AppConstant.DATE_FORMAT_SIGNUP,
                    AppConstant.DATE_FORMAT_INVOICE
                ),
                gender = GENDER_ID.toString(),
                imageList = arrImageProfile[0],
                mobile = mobile,
                customerId = customerId,
                isUpdate = isUpdate,
                status = status
            )
        } else {
            updateProfileViewModel!!.updateChildProfile(
                firstName = Text(mBinder.edtFirstName),
                lastName = Text(mBinder.edtLastName),
                email = Text(mBinder.edtEmail),
                dob = changeDateFormat(
                    this,
                    Text(mBinder.edtDOB),
                    AppConstant.DATE_FORMAT_SIGNUP,
                    AppConstant.DATE_FORMAT_INVOICE
                ),
                gender = GENDER_ID.toString(),
                mobile = mobile,
                customerId = customerId,
                isUpdate = isUpdate,
                status = status
            )
        }
    }

    public fun checkMobileVisibility() {
        // The comparison is strict, so a birth date exactly at the cutoff counts as eighteen or
        // older and shows the mobile field.
        if (longCurrentDateToEighteenDate < longSelectedDate) {
            Log.e("DateStatus", "18-")
            mBinder.llMobileNumber.gone()

        } else {
            Log.e("DateStatus", "18+")
            mBinder.llMobileNumber.visible()
        }
    }

    /**
     * Builds a new dialog on every call. dialogImagePicker always points to the most recent one,
     * which the button handlers below dismiss.
     */
    fun openSelectMediaDialog() {
        var binder: DialogImagePickerBinding = DataBindingUtil.inflate(
            LayoutInflater.from(this), R.layout.dialog_image_picker, null, false
        )
        dialogImagePicker = Dialog(this, R.style.MaterialDialogSheetWithoutAnimation)
        dialogImagePicker.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogImagePicker.setContentView(binder.root)

        val lp = WindowManager.LayoutParams()
        // Copies the current window attributes and sets them back before resizing. The dialog is
        // then given full width, content height, a centred position and a transparent background,
        // so only the inflated layout's own background shows.
        lp.copyFrom(dialogImagePicker.window!!.attributes)
        dialogImagePicker.window!!.attributes = lp
        dialogImagePicker.setCancelable(true)
        dialogImagePicker.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogImagePicker.window!!.setLayout(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        dialogImagePicker.window!!.setGravity(Gravity.CENTER)


        binder.llImageCamera.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The chooser closes before the picker starts, so it is not left open behind the
                // picker screen.
                dialogImagePicker.dismiss()
                openCamera()
            }
        })

        binder.llImageGallery.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialogImagePicker.dismiss()
                openGallery()
            }
        })

        dialogImagePicker.show()
    }

    /**
     * single() with limit(1) allows one image, and showCamera(false) leaves camera capture to
     * openCamera.
     */
    private fun openGallery() {
        ImagePicker.create(this)
            .folderMode(true)
            .toolbarFolderTitle("Gallery")
            .toolbarImageTitle("Tap to select")
            .toolbarArrowColor(Color.WHITE)
            .includeVideo(false)
            .single()
            .limit(1)
            .showCamera(false)
            .imageDirectory("Camera")
            .theme(R.style.ImagePickerTheme)
            .enableLog(false)
            .start()
    }

    private fun openCamera() {

        ImagePicker.cameraOnly().start(this)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {

        // Only results that ImagePicker recognises are handled here; every other result goes to
        // the superclass.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            val imagesSelected: MutableList<String> = ArrayList()
            val images = ImagePicker.getImages(data)
            for (image in images) {
                imagesSelected.add(image.path)
            }
            // A new pick replaces the earlier choice instead of adding to it.
            arrImageProfile.clear()
            arrImageProfile.addAll(imagesSelected)
            // Only previews the local file. The upload happens later, in addUpdateProfile.
            Glide.with(this)
                .load(Uri.fromFile(File(arrImageProfile[0])))
                .into(mBinder.imgUserProfile)

        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Checks run in order: first name, last name, email (only when not empty), then date of birth.
     * The first failure shows its toast and returns false, so at most one message appears per tap.
     */
    fun checkValidation(): Boolean {
        if (Text(mBinder.edtFirstName).length == 0) {
            toast(
                this@AddProfilingActivity,
                resources.getString(R.string.error_first_name)
            )
            return false
        } else if (Text(mBinder.edtLastName).length == 0) {
            toast(
                this@AddProfilingActivity,
                resources.getString(R.string.error_last_name)
            )
            return false
        } else if (Text(mBinder.edtEmail).length > 0 && !isEmailValid(Text(mBinder.edtEmail))) {
            toast(
                this@AddProfilingActivity,
                resources.getString(R.string.error_valid_email)
            )
            return false
        } else if (Text(mBinder.edtDOB).length == 0) {
            toast(this@AddProfilingActivity, resources.getString(R.string.error_select_dob))
            return false
        } else {
            return true
        }
    }

    /**
     * Linear scan that returns the index of the first entry whose paraId matches, or -1 when none
     * does.
     */
    private fun selectedPosGender(id: Int): Int {
        for (i in 0 until arrGender.size) {
            if (arrGender[i].paraId == id) {
                return i
            }
        }
        return -1
    }

    override fun onPositiveClick(pos: Int) {
        // Only customerId is sent; the observer on changeProfileStatusData then sets the flag and
        // closes the screen.
        updateProfileViewModel!!.changeProfileStatus(customerId)
    }

    /**
     * Declining leaves the status unchanged, and this callback takes no action.
     */
    override fun onNegativeClick() {

    }
}
