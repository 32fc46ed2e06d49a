/*
 * Lets the user edit the profile stored in Paper under the "user" key. It fills the form from that
 * record, loads gender options through UpdateProfileViewModel into a spinner, and on submit
 * validates the fields and sends them to the view model, with or without a picked image. Two
 * LiveData drive the rest: genderListResponse rebuilds the spinner and preselects the stored
 * gender, and updateProfileResponse copies the form values and the returned image URL into the
 * stored record, then closes the screen. Choosing an image goes from a chooser dialog to
 * ImagePicker, and onActivityResult fills arrImageProfile.
 */
package com.bravitec.activity

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.esafirm.imagepicker.features.ImagePicker
import com.bravitec.R
import com.bravitec.constant.AppConstant
import com.bravitec.databinding.ActivityEditProfileBinding
import com.bravitec.databinding.DialogImagePickerBinding
import com.bravitec.extentions.Text
import com.bravitec.extentions.changeDateFormat
import com.bravitec.extentions.convertDateToMili
import com.bravitec.extentions.isEmailValid
import com.bravitec.extentions.toast
import com.bravitec.model.response.GenderList
import com.bravitec.model.response.UserModel
import com.bravitec.viewmodel.UpdateProfileViewModel
import io.paperdb.Paper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class EditProfileActivity : BaseActivity() {
    lateinit var mBinder: ActivityEditProfileBinding
    var updateProfileViewModel: UpdateProfileViewModel? = null
    /**
     * Holds the chosen birth date. setLayoutData seeds it from the stored date, and the date
     * picker both opens on it and writes into it, so with no stored date the picker starts on
     * today.
     */
    var cal1 = Calendar.getInstance()
    /**
     * Paths of the picked image. A non-empty list switches submit to updateProfileWithImage, and
     * only its first entry is sent.
     */
    internal val arrImageProfile = ArrayList<String>()
    /**
     * Gender options in spinner order, so a spinner position indexes this list directly.
     */
    private var arrGender = ArrayList<GenderList>()
    /**
     * paraId of the gender last selected in the spinner; it is sent as text on submit and saved
     * into the stored user. It stays 0 until the spinner reports a selection.
     */
    internal var GENDER_ID: Int = 0
    /**
     * Rebuilt on every call to openSelectMediaDialog; the option handlers dismiss whichever
     * instance was built last.
     */
    lateinit var dialogImagePicker: Dialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
    }

    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_edit_profile)
        val toolbar = mBinder.root.findViewById(R.id.toolbar) as Toolbar
        val strTitle = resources.getString(R.string.str_title_edit_profile)
        setUpToolbarWithBackText(toolbar, strTitle)

        updateProfileViewModel = ViewModelProvider(this).get(UpdateProfileViewModel::class.java)
        // init receives the activity before any other view model call below.
        updateProfileViewModel!!.init(this)

        mBinder.imgUserProfile.setOnClickListener(clickListner)
        mBinder.btnAddProfile.setOnClickListener(clickListner)
        mBinder.edtDOB.setOnClickListener(clickListner)
        mBinder.edtGender.setOnClickListener(clickListner)

        // The request starts before the observer is attached. A LiveData observer still receives
        // the latest value once it becomes active, so a response that arrives in between is not
        // lost.
        updateProfileViewModel!!.getGenderList()
        updateProfileViewModel!!.genderListResponse.observe(this, Observer {
            arrGender.clear()
            arrGender.addAll(it)
            val adapterGender = ArrayAdapter(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                arrGender
            )
            adapterGender.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            mBinder.spinnerGender.adapter = adapterGender

            // Each time the list arrives, the stored user's gender id is matched against paraId.
            // With no match (-1) the spinner is left at its default item.
            val userModel: UserModel = Paper.book().read("user")!!
            val posGender = selectedPosGender(userModel.gender)
            if (posGender != -1) {
                mBinder.spinnerGender.setSelection(posGender)
            }
        })
        // Runs at once, before any gender list arrives, so the text fields and date are filled
        // while the spinner is still empty.
        setLayoutData()

        // Fires after a successful update. The stored record is re-read and patched rather than
        // replaced, so fields not on this form, such as mobile, keep their stored values. Only the
        // image URL comes from the response; the rest comes from the form.
        updateProfileViewModel!!.updateProfileResponse.observe(this, Observer {
            val userModel: UserModel = Paper.book().read("user")!!
            userModel.profileImageUrl = it.profileImageUrl
            userModel.firstName = Text(mBinder.edtFirstName)
            userModel.lastName = Text(mBinder.edtLastName)
            userModel.email = Text(mBinder.edtEmail)
            userModel.gender = GENDER_ID
            // The form shows DATE_FORMAT_SIGNUP, while the record keeps DATE_FORMAT_INVOICE, the
            // format setLayoutData parses back.
            val newDate = changeDateFormat(
                this, Text(mBinder.edtDOB),
                AppConstant.DATE_FORMAT_SIGNUP, AppConstant.DATE_FORMAT_INVOICE
            )

            userModel.dob = newDate
            // Written before finish, so later reads of "user" see the edited values.
            Paper.book().write("user", userModel)
            finish()
        })

        // Keeps the read-only gender field and GENDER_ID in step with the spinner; tapping
        // edtGender only opens the spinner.
        mBinder.spinnerGender.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    mBinder.edtGender.setText(arrGender[position].paraValue)
                    GENDER_ID = arrGender[position].paraId
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

    }

    /**
     * Set up User data
     */
    private fun setLayoutData() {
        val userModel: UserModel = Paper.book().read("user")!!
        // An empty name or mobile is shown as "-". That text counts as non-empty in checkValidation
        // and would be submitted as is. An empty email stays empty, as checkValidation allows.
        if (!userModel.firstName.isNullOrEmpty()) {
            mBinder.edtFirstName.setText(userModel.firstName)
        } else
            mBinder.edtFirstName.setText("-")
        if (!userModel.lastName.isNullOrEmpty()) {
            mBinder.edtLastName.setText(userModel.lastName)
        } else
            mBinder.edtLastName.setText("-")
        if (!userModel.mobile.isNullOrEmpty()) {
            mBinder.edtMobileNumber.setText(userModel.mobile)
        } else
            mBinder.edtMobileNumber.setText("-")
        if (!userModel.email.isNullOrEmpty()) {
            mBinder.edtEmail.setText(userModel.email)
        } else
            mBinder.edtEmail.setText("")
        // A stored dob in DATE_FORMAT_INVOICE is parsed to milliseconds, placed in cal1 and
        // reformatted with DATE_FORMAT_SIGNUP, so the field and the picker agree. With no stored
        // dob the field stays empty and cal1 keeps the current time.
        if (!userModel.dob.isNullOrEmpty()) {
            var newDate = convertDateToMili(
                userModel.dob!!,
                AppConstant.DATE_FORMAT_INVOICE
            )
            cal1.timeInMillis = newDate
            mBinder.edtDOB.setText(
                SimpleDateFormat(AppConstant.DATE_FORMAT_SIGNUP, Locale.US).format(
                    cal1.time
                )
            )

        }
        // Glide shows the placeholder while loading and again if the URL fails to load.
        if (userModel == null || userModel.profileImageUrl.isNullOrEmpty()) {
            mBinder.imgUserProfile.setImageResource(R.drawable.ic_place_holder)
        } else
            Glide.with(this)
                .load(userModel.profileImageUrl)
                .placeholder(R.drawable.ic_place_holder)
                .error(R.drawable.ic_place_holder)
                .into(mBinder.imgUserProfile)
    }

    /**
     * Shared by the four views registered in initializeViews and dispatched by view id.
     */
    private val clickListner = View.OnClickListener { v ->
        when (v.id) {
            R.id.imgUserProfile -> {
                openSelectMediaDialog()
            }
            R.id.btnAddProfile -> {
                if (checkValidation()) {
                    // A picked image selects updateProfileWithImage with its first path; otherwise
                    // the text-only call is made. Both calls get the date converted from
                    // DATE_FORMAT_SIGNUP to DATE_FORMAT_INVOICE and the gender id as text.
                    if (arrImageProfile.size > 0) {
                        updateProfileViewModel!!.updateProfileWithImage(
                            Text(mBinder.edtFirstName),
                            Text(mBinder.edtLastName),
                            Text(mBinder.edtEmail),
                            changeDateFormat(this, Text(mBinder.edtDOB), AppConstant.DATE_FORMAT_SIGNUP, AppConstant.DATE_FORMAT_INVOICE),
                            GENDER_ID.toString(),
                            arrImageProfile.get(0)
                        )
                    } else {
                        updateProfileViewModel!!.updateProfile(
                            Text(mBinder.edtFirstName),
                            Text(mBinder.edtLastName),
                            Text(mBinder.edtEmail),
                            changeDateFormat(this, Text(mBinder.edtDOB), AppConstant.DATE_FORMAT_SIGNUP, AppConstant.DATE_FORMAT_INVOICE),
                            GENDER_ID.toString()
                        )
                    }
                }
            }
            R.id.edtDOB -> {
                // The picker opens on cal1. Choosing a date writes year, month and day back into
                // cal1, so reopening starts from that choice. The zero-based month from the picker
                // matches Calendar.MONTH and is set directly.
                val dialog = DatePickerDialog(
                    this@EditProfileActivity,
                    DatePickerDialog.OnDateSetListener { _, year, month, day ->
                        cal1.set(Calendar.YEAR, year)
                        cal1.set(Calendar.MONTH, month)
                        cal1.set(Calendar.DAY_OF_MONTH, day)
                        mBinder.edtDOB.setText(
                            SimpleDateFormat(
                                AppConstant.DATE_FORMAT_SIGNUP,
                                Locale.US
                            ).format(cal1.time)
                        )
                    },
                    cal1.get(Calendar.YEAR),
                    cal1.get(Calendar.MONTH),
                    cal1.get(Calendar.DAY_OF_MONTH)
                )

                // Latest selectable birth date lies about 18 years in the past
                val maxDate = System.currentTimeMillis() - 568111536000L
                // The limit is measured from the current time each time the picker opens.
                dialog.datePicker.maxDate = maxDate
                dialog.show()
            }
            R.id.edtGender -> {
                // Forwards the tap, so the text field acts as the trigger for the hidden spinner.
                mBinder.spinnerGender.performClick()
            }

        }
    }
    /**
     * Open image source choosing dialog
     */
    internal fun openSelectMediaDialog() {
        // Inflated without a parent; setContentView below attaches it to the dialog.
        val binding: DialogImagePickerBinding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            R.layout.dialog_image_picker, null, false
        )
        dialogImagePicker = Dialog(this, R.style.MaterialDialogSheetWithoutAnimation)
        dialogImagePicker.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogImagePicker.setContentView(binding.root)
        val layoutParams = WindowManager.LayoutParams()
        // Copies the window's current attributes and writes them back unchanged. The size and
        // gravity set below decide the final layout.
        layoutParams.copyFrom(dialogImagePicker.window!!.attributes)
        dialogImagePicker.window!!.attributes = layoutParams
        dialogImagePicker.setCancelable(true)
        // The transparent window background lets the inflated layout's own background show, and
        // setLayout stretches the dialog to screen width.
        dialogImagePicker.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogImagePicker.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialogImagePicker.window!!.setGravity(Gravity.CENTER)
        binding.llImageCamera.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each option closes the chooser before starting the picker, so returning from the
                // picker lands on the form.
                dialogImagePicker.dismiss()
                openCamera()
            }
        })
        binding.llImageGallery.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialogImagePicker.dismiss()
                openGallery()
            }
        })
        dialogImagePicker.show()
    }

    /**
     * Open gallery
     */
    private fun openGallery() {
        // Gallery in single-image mode with no camera tile, so at most one path comes back to
        // onActivityResult.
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

    /**
     * Open Camera
     */
    private fun openCamera() {
        // Camera-only capture; its result returns through onActivityResult just as a gallery pick
        // does.
        ImagePicker.cameraOnly().start(this)
    }

    /**
     * On Activity Result
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results that ImagePicker recognises are consumed here; all others go to the base
        // class.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            // Get a list of picked images
            var images = ArrayList<String>()
            val pickedImages = ImagePicker.getImages(data)
            for (image in pickedImages) {
                images.add(image.path)
            }
            // A new pick replaces any earlier selection, and the first path is previewed from the
            // local file at once, before any upload.
            arrImageProfile.clear()
            arrImageProfile.addAll(images)
            Glide.with(this)
                .load(Uri.fromFile(File(arrImageProfile.get(0))))
                .into(mBinder.imgUserProfile)
            // Returning here skips the super call for handled results.
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Validation for  field
     */
    internal fun checkValidation(): Boolean {
        // Checks run in order and stop at the first failure, so only one toast is shown. Names
        // only need to be non-empty.
        if (Text(mBinder.edtFirstName).length == 0) {
            toast(this, resources.getString(R.string.error_first_name))
            return false
        }
        if (Text(mBinder.edtLastName).length == 0) {
            toast(this, resources.getString(R.string.error_last_name))
            return false
        }
        // Email is optional: an empty field passes, and only non-empty text is checked with
        // isEmailValid.
        if (Text(mBinder.edtEmail).length > 0 && !isEmailValid(
                Text(mBinder.edtEmail)
            )
        ) {
            toast(this, resources.getString(R.string.error_valid_email))
            return false
        }

        return true
    }

    /**
     * Linear search that returns the first index whose paraId equals id. It returns -1 when there
     * is no match or the list is empty, and with duplicate ids the first one wins.
     */
    private fun selectedPosGender(id: Int): Int {
        for (i in 0 until arrGender.size) {
            if (arrGender[i].paraId == id) {
                return i
            }
        }
        return -1
    }


}
