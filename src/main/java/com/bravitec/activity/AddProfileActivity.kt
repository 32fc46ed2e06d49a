package com.bravitec.activity

import android.app.Dialog
import android.app.DatePickerDialog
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
import com.bravitec.databinding.ActivityAddProfileBinding
import com.bravitec.databinding.DialogImagePickerBinding
import com.bravitec.extentions.Text
import com.bravitec.extentions.changeActivity
import com.bravitec.extentions.changeDateFormat
import com.bravitec.extentions.isEmailValid
import com.bravitec.extentions.toast
import com.bravitec.model.response.CityList
import com.bravitec.model.response.GenderList
import com.bravitec.model.response.UpdateProfileResponse
import com.bravitec.model.response.UserModel
import com.bravitec.viewmodel.UpdateProfileViewModel

import io.paperdb.Paper

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Screen where the user fills in a profile (name, email, gender, date of birth, optional photo),
 * sends it through UpdateProfileViewModel and, on success, saves the merged user to Paper storage
 * before moving on to address selection.
 */
class AddProfileActivity : BaseActivity() {

    lateinit var mBinder: ActivityAddProfileBinding
    var updateProfileViewModel: UpdateProfileViewModel? = null
    lateinit var dialogImagePicker: Dialog
    /**
     * Keeps the last picked birth date, so reopening the date picker starts on that date instead
     * of today.
     */
    var cal1: Calendar = Calendar.getInstance()

    /**
     * Holds the paraId of the chosen gender; it stays 0 until the spinner reports a selection, and
     * it is sent as a string on submit.
     */
    var GENDER_ID: Int = 0

    /**
     * Filled only from the image picker; a non-empty list makes submit use the image upload call,
     * and only index 0 is ever read.
     */
    val arrImageProfile = arrayListOf<String>()

    private var arrCity: ArrayList<CityList> = arrayListOf()
    private var arrGender: ArrayList<GenderList> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
    }

    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_add_profile)
        setUpToolbarWithBackArrow(mBinder.root.findViewById<Toolbar>(R.id.toolbar), resources.getString(R.string.str_title_profile), false)

        updateProfileViewModel = ViewModelProvider(this).get(UpdateProfileViewModel::class.java)
        // The view model is initialised with this activity before any of its request methods are
        // called below.
        updateProfileViewModel!!.init(this)

        mBinder.imgUserProfile.setOnClickListener(clickListner)
        mBinder.btnAddProfile.setOnClickListener(clickListner)
        mBinder.edtDOB.setOnClickListener(clickListner)
        mBinder.edtGender.setOnClickListener(clickListner)

        updateProfileViewModel!!.getGenderList()

        // Each emission replaces the whole gender list and builds a new adapter over arrGender, so
        // spinner positions stay the same as list indexes for the selection listener.
        updateProfileViewModel!!.genderListResponse.observe(this,
            Observer<ArrayList<GenderList>> { response ->
                arrGender.clear()
                arrGender.addAll(response)
                val dataAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, arrGender)
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                mBinder.spinnerGender.adapter = dataAdapter
            })

        // Runs only after a successful update: it rewrites the stored "user" record with the
        // values still on screen, takes only the image URL from the response, and sets the
        // "updateProfile" flag before navigating.
        updateProfileViewModel!!.updateProfileResponse.observe(this,
            Observer<UpdateProfileResponse> { response ->
                var userInfo = Paper.book().read("user") as UserModel
                userInfo.profileImageUrl = response.profileImageUrl
                userInfo.firstName = mBinder.edtFirstName.Text()
                userInfo.lastName = mBinder.edtLastName.Text()
                userInfo.email = mBinder.edtEmail.Text()
                userInfo.gender = GENDER_ID
                // The date field shows DATE_FORMAT_SIGNUP text, so it is converted to
                // DATE_FORMAT_INVOICE before storing, the same conversion used when sending.
                userInfo.dob = changeDateFormat(this, mBinder.edtDOB.Text(), AppConstant.DATE_FORMAT_SIGNUP, AppConstant.DATE_FORMAT_INVOICE)
                Paper.book().write("user", userInfo)
                Paper.book().write("updateProfile", 1)
                changeActivity(this, SelectAddressActivity::class.java, true)
            })

        // The visible gender field is read-only text fed by this hidden spinner: each selection
        // copies the label into edtGender and the id into GENDER_ID.
        mBinder.spinnerGender.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                mBinder.edtGender.setText(arrGender.get(position).paraValue)
                GENDER_ID = arrGender.get(position).paraId
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {

            }
        }
    }

    /**
     * Builds a new dialog on every tap and reassigns dialogImagePicker, so only the latest dialog
     * is referenced.
     */
    fun openSelectMediaDialog() {
        val bindingDialog = DataBindingUtil.inflate<DialogImagePickerBinding>(
            LayoutInflater.from(this),
            R.layout.dialog_image_picker, null, false
        )
        dialogImagePicker = Dialog(this, R.style.MaterialDialogSheetWithoutAnimation)
        dialogImagePicker.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogImagePicker.setContentView(bindingDialog.root)
        val lp = WindowManager.LayoutParams()
        // The default window attributes are copied and set back before the layout is changed to
        // full width and wrap content height, centred on screen.
        lp.copyFrom(dialogImagePicker.window!!.attributes)
        dialogImagePicker.window!!.attributes = lp
        dialogImagePicker.setCancelable(true)
        dialogImagePicker.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogImagePicker.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialogImagePicker.window!!.setGravity(Gravity.CENTER)

        // The dialog is dismissed first so that it is not left showing behind the camera or
        // gallery screen.
        bindingDialog.llImageCamera.setOnClickListener {
            dialogImagePicker.dismiss()
            openCamera()
        }

        bindingDialog.llImageGallery.setOnClickListener {
            dialogImagePicker.dismiss()
            openGallery()
        }
        dialogImagePicker.show()
    }


    private fun openGallery() {
        // The gallery picker is limited to a single image with no video and no in-picker camera,
        // so at most one path returns to onActivityResult.
        ImagePicker.create(this).folderMode(true)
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

    /* it will open camera */
    private fun openCamera() {
        // Camera-only capture; its result comes back through the same onActivityResult path as the
        // gallery.
        ImagePicker.cameraOnly().start(this)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results that ImagePicker recognises are handled here; all others go to the
        // superclass.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            val images = ArrayList<String>()
            val pickedImages = ImagePicker.getImages(data)
            for (img in pickedImages) {
                images.add(img.path)
            }
            // A new pick replaces any earlier one rather than adding to it, keeping the photo at
            // index 0.
            arrImageProfile.clear()
            arrImageProfile.addAll(images)
            // The preview is loaded from the local file path; the upload itself happens only when
            // the form is submitted.
            Glide.with(this).load(Uri.fromFile(File(arrImageProfile[0])))
                .into(mBinder.imgUserProfile)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }


    /**
     * One listener serves all four clickable views, choosing the action by view id.
     */
    private val clickListner = View.OnClickListener { v ->
        when (v.id) {
            R.id.imgUserProfile -> {
                openSelectMediaDialog()
            }
            // The chosen day is written into cal1 and shown as DATE_FORMAT_SIGNUP text in US
            // locale, so parsing on submit does not depend on the device locale.
            R.id.edtDOB -> {
                val date =
                    DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                        cal1.set(Calendar.YEAR, year)
                        cal1.set(Calendar.MONTH, monthOfYear)
                        cal1.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                        mBinder.edtDOB.setText(
                            SimpleDateFormat(AppConstant.DATE_FORMAT_SIGNUP, Locale.US).format(
                                cal1.time
                            )
                        )
                    }

                val datePickerDialog = DatePickerDialog(
                    this, date, cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH),
                    cal1.get(Calendar.DAY_OF_MONTH)
                )
                // Subtracting this fixed millisecond offset from the current time makes every date
                // after that point unselectable.
                datePickerDialog.datePicker.maxDate = System.currentTimeMillis() - 568111536000L   // change for 18yrs ago date
                datePickerDialog.show()
            }
            R.id.edtGender -> {
                // Tapping the gender text opens the spinner's dropdown, whose selection listener
                // then fills the text.
                mBinder.spinnerGender.performClick()
            }
            R.id.btnAddProfile -> {
                if (checkValidation()) {
                    // With a picked photo the update is sent with the file path; otherwise the
                    // same fields go through the call without an image.
                    if (arrImageProfile.size > 0) {
                        updateProfileViewModel!!.updateProfileWithImage(
                            mBinder.edtFirstName.Text(),
                            mBinder.edtLastName.Text(),
                            mBinder.edtEmail.Text(),
                            changeDateFormat(
                                this,
                                mBinder.edtDOB.Text(),
                                AppConstant.DATE_FORMAT_SIGNUP,
                                AppConstant.DATE_FORMAT_INVOICE
                            ),
                            GENDER_ID.toString(),
                            arrImageProfile.get(0)
                        )

                    } else {
                        updateProfileViewModel!!.updateProfile(
                            mBinder.edtFirstName.Text(),
                            mBinder.edtLastName.Text(),
                            mBinder.edtEmail.Text(),
                            changeDateFormat(
                                this,
                                mBinder.edtDOB.Text(),
                                AppConstant.DATE_FORMAT_SIGNUP,
                                AppConstant.DATE_FORMAT_INVOICE
                            ),
                            GENDER_ID.toString()
                        )


                    }

                }
            }


        }
    }

    /**
     * Checks run in order and stop at the first failure with one toast: first name, last name,
     * email, date of birth. Email is checked only when not empty, so a blank email passes, and
     * gender is not checked, so GENDER_ID may still be 0.
     */
    fun checkValidation(): Boolean {
        if (mBinder.edtFirstName.Text().length == 0) {
            toast(this, resources.getString(R.string.error_first_name))
            return false
        } else if (mBinder.edtLastName.Text().length == 0) {
            toast(this, resources.getString(R.string.error_last_name))
            return false
        } else if (mBinder.edtEmail.Text().length > 0 && !isEmailValid(mBinder.edtEmail.Text())) {
            toast(this, resources.getString(R.string.error_valid_email))
            return false
        } else if (mBinder.edtDOB.Text().length == 0) {
            toast(this, resources.getString(R.string.error_select_dob))
            return false
        }
        return true
    }

}
