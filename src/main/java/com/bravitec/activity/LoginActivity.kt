/*
 * Runs a phone-number login screen and, alongside it, a device-location flow. initializeViews
 * wires everything once: it fetches the social-media links used by the terms text, starts the
 * permission and location-settings chain, and observes the login response, which it stores with
 * Paper and then routes to either SelectAccountActivity or OtpActivity. The location chain goes
 * from askPermission to createLocationRequest to startLocationUpdates. It re-enters through
 * onRequestPermissionsResult, onActivityResult and the alert dialog callbacks. onPause stops
 * updates and onResume restarts them once locationUpdateState is true. latitite and longitute hold
 * the first fix the callback receives.
 */
package com.bravitec.activity

import android.Manifest
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.bravitec.R
import com.bravitec.constant.AppConstant
import com.bravitec.databinding.ActivityLoginBinding
import com.bravitec.extentions.changeActivity
import com.bravitec.extentions.toast
import com.bravitec.listner.AlertDialogCallBacks
import com.bravitec.model.response.LoginResponseModel
import com.bravitec.model.response.SocialMediaModel
import com.bravitec.utility.RuntimeAppPermission
import com.bravitec.utility.Utility
import com.bravitec.viewmodel.LoginViewModel
import io.paperdb.Paper

class LoginActivity : BaseActivity(), AlertDialogCallBacks {
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var permissionsList: ArrayList<String>
    private lateinit var lastLocation: Location
    private lateinit var locationCallback: LocationCallback
    private lateinit var locationRequest: LocationRequest
    /**
     * Set true only after the settings check passes, either directly or through a resolution that
     * returns RESULT_OK; until then onResume does not start updates.
     */
    private var locationUpdateState = false
    /**
     * Latch so that only the first location callback copies coordinates into latitite and
     * longitute; later updates only refresh lastLocation.
     */
    private var isGetLocation = false

    /**
     * Both stay 0.0 until the first location update arrives.
     */
    var latitite = 0.0
    var longitute = 0.0

    lateinit var mBinder: ActivityLoginBinding
    /**
     * Nullable, but assigned in initializeViews before any click or observer can use it, hence the
     * !! calls.
     */
    var loginViewModel: LoginViewModel? = null
    private lateinit var socialMediaModel: SocialMediaModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
    }

    private fun initializeViews() {

        // The binding must be set here before any mBinder access below, including the click
        // listener and the span text.
        mBinder = DataBindingUtil.setContentView(this@LoginActivity, R.layout.activity_login)
        permissionsList = ArrayList()
        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        // init(this) runs before socialMedia and login are called on the view model.
        loginViewModel!!.init(this)

        // Registered under the key "LoginActivity", the same key onBackPressed passes to
        // removeActivity.
        Utility.addActivities("LoginActivity", this@LoginActivity)

        loginViewModel!!.socialMedia()
        loginViewModel!!.socialMediaData().observe(this, object : Observer<SocialMediaModel> {
            override fun onChanged(it: SocialMediaModel) {
                socialMediaModel = it
                // Persists the links under "socialMedia" in addition to keeping them in the field
                // the span clicks read.
                Paper.book().write<Any>(
                    "socialMedia", it
                )
            }
        })

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // The cached last location is only logged here; it never sets latitite or longitute.
        // Without a cached fix the callback gets null and nothing happens.
        fusedLocationClient.lastLocation
            .addOnSuccessListener(this, object : OnSuccessListener<Location> {
                override fun onSuccess(location: Location?) {
                    if (location != null) {
                        lastLocation = location
                        val currentLatLng = LatLng(lastLocation.latitude, lastLocation.longitude)
                        Log.e("Splash Location 1", currentLatLng.latitude.toString() + " , " + currentLatLng.longitude)
                    }
                }
            })
        // Receives periodic updates once startLocationUpdates registers it. Each result overwrites
        // lastLocation.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                lastLocation = locationResult.lastLocation
                Log.e("Splash Location 2", lastLocation.latitude.toString() + " , " + lastLocation.longitude)
                if (!isGetLocation) {
                    isGetLocation = true
                    latitite = lastLocation.latitude
                    longitute = lastLocation.longitude
                }
            }
        }
        // From Android M, location is a runtime permission and must be checked first. Below M it
        // is granted at install, so the settings check starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            askPermission()
        } else {
            createLocationRequest()
        }


        mBinder.btnLogin.setOnClickListener(clickListner)

        loginViewModel!!.getLoginResponse().observe(this, object : Observer<LoginResponseModel> {
            override fun onChanged(loginResponseModel: LoginResponseModel) {

                // Writes three Paper keys, loginData, customerId and isParent, before navigating,
                // so the next screen can read them.
                Paper.book().write<Any>("loginData",loginResponseModel.customerInfo)
                Paper.book().write<Any>("customerId",loginResponseModel.customerInfo.customer_id)
                Paper.book().write<Any>("isParent",loginResponseModel.customerInfo.isParent)

                // Example: isParent 1 with child_availabel 2 goes to SelectAccountActivity, while
                // isParent 1 with child_availabel 0, or isParent 0, goes to OtpActivity. Both
                // routes pass is_verify and the raw phone text.
                if (loginResponseModel.customerInfo.isParent == 1 && loginResponseModel.customerInfo.child_availabel > 0){ var intent: Intent = Intent()
                    intent.putExtra("is_verify", loginResponseModel.customerInfo.isVerify)
                    intent.putExtra("mobile",mBinder.edtPhoneNumber.rawText.toString())
                    changeActivity(this@LoginActivity, SelectAccountActivity::class.java, false, intent, 0)
                } else {
                    var intent: Intent = Intent()
                    intent.putExtra("is_verify", loginResponseModel.customerInfo.isVerify)
                    intent.putExtra("mobile",mBinder.edtPhoneNumber.rawText.toString())
                    changeActivity(this@LoginActivity, OtpActivity::class.java, false, intent, 0)

                }
            }
        })

        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        mBinder.txtTermsCondition.setMovementMethod(LinkMovementMethod.getInstance())
        mBinder.txtTermsCondition.setText(addClickablePart(getString(R.string.str_terms_and_condition)))

    }

    // The terms and privacy-policy links sit at fixed positions in the text
    private fun addClickablePart(str: String): SpannableStringBuilder {
        // The string must be at least 50 characters long, or setSpan throws
        // IndexOutOfBoundsException for the second span.
        val ssb = SpannableStringBuilder(str)

        val clickableSpan1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                var intent: Intent = Intent()
                // socialMediaModel is set only by the socialMediaData observer. Until that
                // observer fires, the tap does nothing.
                if (!::socialMediaModel.isInitialized) return
                intent.putExtra("link", socialMediaModel.termsCondition)
                intent.putExtra("title", getString(R.string.str_terms_and_condition1))
                changeActivity(this@LoginActivity, MediaViewActivity::class.java, false, intent, 0)
            }

            override fun updateDrawState(ds: TextPaint) {
                // Draws the link color and underline in place of the default link styling.
                ds.setColor(resources.getColor(R.color.colorLink));
                ds.setUnderlineText(true); // to show underline


                ds.underlineColor = resources.getColor(R.color.colorLink);
            }
        }

        // Span end is exclusive, so 15 to 33 covers 18 characters. Flag 0 applies no special span
        // flags.
        ssb.setSpan(
            clickableSpan1,
            15,
            33,
            0
        )

        val clickableSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                var intent: Intent = Intent()
                if (!::socialMediaModel.isInitialized) return
                intent.putExtra("link", socialMediaModel.privacyPolicy)
                intent.putExtra("title", getString(R.string.str_terms_and_condition2))
                changeActivity(this@LoginActivity, MediaViewActivity::class.java, false, intent, 0)
            }
            override fun updateDrawState(ds: TextPaint) {
                ds.setColor(resources.getColor(R.color.colorLink));
                ds.setUnderlineText(true); // to show underline

                ds.underlineColor = resources.getColor(R.color.colorLink);
            }
        }
        // Covers characters 36 through 49, which is 14 characters.
        ssb.setSpan(
            clickableSpan2,
            36,
            50,
            0
        )
       return ssb
    }

    private fun askPermission() {
        // Camera and storage are checked together with both location permissions. The location
        // request starts only when all four are already granted, otherwise all four are requested
        // through the helper.
        if (RuntimeAppPermission.checkGrantedPermission(this, Manifest.permission.CAMERA) &&
            RuntimeAppPermission.checkGrantedPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
            RuntimeAppPermission.checkGrantedPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) &&
            RuntimeAppPermission.checkGrantedPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            createLocationRequest()
        } else {
            permissionsList.add(Manifest.permission.CAMERA)
            permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION)
            permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            RuntimeAppPermission.getPermissions(this, permissionsList)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // An empty result array, as when the request is interrupted, leaves the flow waiting with
        // no action. requestCode is not checked, so this handles both the helper's request and
        // code 1 from startLocationUpdates.
        if (grantResults.size != 0) {
            var isAllPermissionGranted = true
            var count = 0
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isAllPermissionGranted = false
                    // count is the number of denials. For example, four results with two denied
                    // pass count 2 to the snackbar helper along with the list of requested names.
                    count++
                }
            }
            if (isAllPermissionGranted) {
                createLocationRequest()
            } else {
                RuntimeAppPermission.getRuntimePermissionSnackBar(mBinder.root, count, permissionsList, this)
            }
        }
    }

    companion object {

        /**
         * Used by startLocationUpdates when fine location is missing.
         */
        private const val LOCATION_PERMISSION_REQUEST_CODE = 1
        /**
         * Identifies the settings resolution result in onActivityResult.
         */
        private const val REQUEST_CHECK_SETTINGS = 2
    }

    private fun createLocationRequest() {
        // Asks for a high-accuracy update every 10 seconds, accepting one as often as every 5
        // seconds. The settings check verifies the device settings can satisfy this before updates
        // start.
        locationRequest = LocationRequest()
        locationRequest.setInterval(10000)
        locationRequest.setFastestInterval(5000)
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val client: SettingsClient = LocationServices.getSettingsClient(this)
        val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())
        task.addOnSuccessListener(object : OnSuccessListener<LocationSettingsResponse> {
            override fun onSuccess(locationSettingsResponse: LocationSettingsResponse) {
                // Once this is true, onResume calls startLocationUpdates again after each pause.
                locationUpdateState = true
                startLocationUpdates()
            }
        })
        task.addOnFailureListener(object : OnFailureListener {
            override fun onFailure(e: Exception) {
                // Only a resolvable failure shows the system settings dialog, whose result returns
                // via REQUEST_CHECK_SETTINGS. Any other failure, or a failed send, leaves updates
                // unstarted.
                if (e is ResolvableApiException) {
                    try {
                        e.startResolutionForResult(this@LoginActivity, REQUEST_CHECK_SETTINGS)
                    } catch (sendEx: IntentSender.SendIntentException) {
                    }
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            when (resultCode) {
                RESULT_OK -> {
                    locationUpdateState = true
                    startLocationUpdates()
                }
                // The dialog uses this activity as its callbacks. Enable reruns the permission and
                // settings flow through onPositiveClick, and Cancel finishes the screen.
                RESULT_CANCELED -> {
                    Utility.myAlertDialog(
                        this@LoginActivity,
                        0,
                        getString(R.string.str_gps_msg_login),
                        resources.getString(R.string.str_enable),
                        resources.getString(R.string.str_cancel),
                        this
                    )
                }
            }
        }
    }

    override fun onPause() {
        // The flag is false while paused and true again in onResume.
        AppConstant.IS_LOGIN_OPEN = false
        super.onPause()
        // Updates stop while the screen is not visible, and onResume starts them again.
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    override fun onResume() {
        super.onResume()
        AppConstant.IS_LOGIN_OPEN = true
        if (locationUpdateState) {
            startLocationUpdates()
        }
    }

    private fun startLocationUpdates() {
        // Only fine location is rechecked. If it is missing, code 1 is requested, and a full grant
        // in onRequestPermissionsResult restarts at createLocationRequest.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_PERMISSION_REQUEST_CODE)
            return
        }
        // A null looper delivers callbacks on the calling thread's looper, here the main thread.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null)
    }

    private fun checkValidation(): Boolean {
        // Length is measured on the trimmed raw text. Example: "98765" has 5 characters, so the
        // second toast shows and false is returned. Ten or more characters pass, and there is no
        // upper limit.
        if (mBinder.edtPhoneNumber.rawText.toString().trim().length == 0) {
            toast(resources.getString(R.string.error_mobile))
        } else if (mBinder.edtPhoneNumber.rawText.toString().trim().length < 10) {
            toast(resources.getString(R.string.error_valid_mobile))
        } else {
            return true
        }
        return false
    }

    override fun onPositiveClick(pos: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            askPermission()
        } else {
            createLocationRequest()
        }

    }

    override fun onNegativeClick() {
        finish()
    }

    override fun onBackPressed() {
       // super is not called, so Back does not finish the activity by itself; only the registry
       // entry added in initializeViews is removed.
       Utility.removeActivity("LoginActivity")
    }

    /**
     * Initialized during construction, before onCreate attaches it to btnLogin.
     */
    private val clickListner: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.btnLogin -> {
                    if (checkValidation()){
                        // The untrimmed raw text is sent, even though validation measured the
                        // trimmed text.
                        loginViewModel!!.login(mBinder.edtPhoneNumber.rawText.toString())
                    }
                }
            }
        }
    }
}
