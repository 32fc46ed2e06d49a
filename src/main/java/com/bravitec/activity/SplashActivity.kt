/*
 * Runs the splash screen: it sets the locale, creates a storage folder, starts the Facebook SDK
 * and sets up location, then after a fixed delay opens intro, login or main. onCreate runs the
 * setup steps in order. initializeViews stores the native key and any cached location in Paper,
 * sets up the location callback, then either asks for runtime permissions (API 23 and up) or
 * checks location settings. Navigation starts when all permissions are granted, when the first
 * location fix arrives, or when a settings check fails in a way that cannot be resolved. Paper
 * holds the language, coordinates, token and first-run flag, and locationUpdateState links
 * onResume and onPause to whether updates were started.
 */
package com.bravitec.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.model.LatLng
import com.bravitec.R
import com.bravitec.constant.AppConstant
import com.bravitec.databinding.ActivitySplashBinding
import com.bravitec.extentions.changeActivity
import com.bravitec.listner.AlertDialogCallBacks
import com.bravitec.utility.MyProgressDialog
import com.bravitec.utility.RuntimeAppPermission
import com.bravitec.utility.Utility
import io.paperdb.Paper
import java.io.File
import java.util.Locale

/**
 * Also acts as the AlertDialogCallBacks listener for the GPS dialog raised in onActivityResult.
 */
class SplashActivity : BaseActivity(), AlertDialogCallBacks {

    private lateinit var pd: MyProgressDialog
    lateinit var mBinder: ActivitySplashBinding
    private lateinit var permissionsList: ArrayList<String>
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationCallback: LocationCallback
    private lateinit var locationRequest: LocationRequest
    /**
     * Assigned only by the cached-location listener or the callback, and being lateinit, it throws
     * if read before either runs.
     */
    private lateinit var lastLocation: Location
    /**
     * Becomes true once location settings are satisfied, and from then on onResume restarts
     * updates.
     */
    private var locationUpdateState = false
    /**
     * Makes sure only the first location fix schedules navigation. The other routes to
     * changeMainActivity do not check it.
     */
    private var isGetLocation = false
    /**
     * Holds the delayed navigation task, which onDestroy clears.
     */
    private val handler = Handler()

    companion object {
        private const val LOCATION_PERMISSION_REQUEST_CODE = 1
        private const val REQUEST_CHECK_SETTINGS = 2
    }

    init {

        // Runs when the object is built, before onCreate, so the external getNativeKey1 can be
        // resolved when initializeViews calls it.
        System.loadLibrary("keys")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()

        createDB()
        // Called before initializeViews so the layout inflates with the chosen locale already
        // applied.
        setLanguage()
        createDirectory()
        initializeViews()
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);


    }

    private fun setLanguage() {
        val def = getString(R.string.language_1)
        // If no language has been stored, the default is language_1, which selects "en".
        val value = Paper.book().read(AppConstant.language, def)
        val res: Resources = resources
        val dm: DisplayMetrics = res.displayMetrics
        val conf: Configuration = res.configuration
        // The stored value is matched against the three language string resources. For example, a
        // value equal to language_3 gives Locale("gu"). Any other value leaves the locale
        // unchanged, but updateConfiguration still runs.
        if (value == getString(R.string.language_1)) {
            conf.setLocale(Locale("en"))
        } else if (value == getString(R.string.language_2)) {
            conf.setLocale(Locale("hi"))
        } else if (value == getString(R.string.language_3)) {
            conf.setLocale(Locale("gu"))
        }
        res.updateConfiguration(conf, dm)

    }

    private fun createDirectory() {
        //create directory
        val folder =
            File(Environment.getExternalStorageDirectory().toString() + File.separator + getString(R.string.app_name))
        // The folder sits under the external storage root and is named after app_name. mkdirs also
        // creates any missing parent folders.
        if (!folder.exists()) {
            folder.mkdirs()

        }
    }

    private fun initializeViews() {
        // This must run before any permission denial, because the snackbar is anchored on
        // mBinder.root.
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_splash)

        permissionsList = ArrayList()
        pd = MyProgressDialog(this)

        val keyVal= getNativeKey1()
        // The native value is kept in Paper under the key myKey1.
        Paper.book().write("myKey1",keyVal)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // The cached fix may be null, and then nothing is written. This listener only stores
        // coordinates and never navigates.
        fusedLocationClient.lastLocation
            .addOnSuccessListener(this) { location: Location? ->
                location?.let {
                    lastLocation = it

                    val latLng = LatLng(lastLocation.latitude, lastLocation.longitude)
                    Log.v("Splash Location 1", "${latLng.latitude} , ${latLng.longitude}")

                    Paper.book().write("lat", latLng.latitude.toString())
                    Paper.book().write("lng", latLng.longitude.toString())
                }
            }

        //initialization for Location
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                // Each fix overwrites the stored lat and lng, so Paper always holds the newest
                // position while updates run.
                lastLocation = locationResult.lastLocation

                Log.v(
                    "Splash Location 2",
                    ""+lastLocation.latitude+" , "+lastLocation.longitude
                )

                Paper.book().write("lat", lastLocation.latitude.toString())
                Paper.book().write("lng", lastLocation.longitude.toString())
                if (!isGetLocation) {
                    isGetLocation = true
                    changeMainActivity()
                }
            }
        }

        // Below API 23 permissions are granted at install, so the code goes straight to the
        // settings check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            askPermission()
        } else {
            createLocationRequest()
        }



    }

    private fun changeMainActivity() {
        // Navigation happens 3000 ms later, unless the screen is destroyed first. Routing: first
        // launch goes to intro. A non-empty token plus a non-zero updateProfile goes to main.
        // Anything else goes to login.
        handler.postDelayed({
            // With no stored value the defaults apply. For example, a fresh install reads true and
            // goes to intro. Later, token "abc" with updateProfile 1 leads to main, while the same
            // token with updateProfile 0 leads to login.
            val isFirstTime = Paper.book().read<Boolean>("isFirstTime", true)!!
            if (isFirstTime) {
                changeActivity(
                    this,
                    IntroActivity::class.java,
                    true
                )
            } else {
                val token = Paper.book().read<String>("token", "")!!
                val update = Paper.book().read<Int>("updateProfile", 0)!!
                if (token.isNotEmpty() && update != 0) {
                    changeActivity(
                        this,
                        MainActivity::class.java,
                        true
                    )
                } else {
                    changeActivity(
                        this,
                        LoginActivity::class.java,
                        true
                    )
                }
            }
        }, 3000)
    }

    @SuppressLint("NewApi")
    private fun askPermission() {
        // The request is skipped only if all four permissions are already granted.
        if (RuntimeAppPermission.checkGrantedPermission(
                this,
                Manifest.permission.CAMERA
            ) && RuntimeAppPermission.checkGrantedPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) && RuntimeAppPermission.checkGrantedPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) && RuntimeAppPermission.checkGrantedPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            changeMainActivity()
        } else {
            // The list is added to and never cleared, so each call through onPositiveClick appends
            // the four permissions again.
            permissionsList.add(Manifest.permission.CAMERA)
            permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION)
            permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            RuntimeAppPermission.getPermissions(this, permissionsList)
        }
    }

    /**
     * requestCode is not checked, so the four-permission request and the fine-location request
     * from startLocationUpdates are handled the same way. An empty grantResults does nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        if (grantResults.isNotEmpty()) {
            var deniedCount = 0
            var isAllSuccess = true
            // For example, four results with two denied give deniedCount 2 and isAllSuccess false,
            // so the snackbar is shown.
            for (results in grantResults) {
                if (results != PackageManager.PERMISSION_GRANTED) {
                    // deniedCount counts the permissions that were not granted and is passed to the
                    // snackbar.
                    deniedCount++
                    isAllSuccess = false
                }
            }
            if (isAllSuccess) {
                changeMainActivity()
            } else {
                RuntimeAppPermission.getRuntimePermissionSnackBar(
                    mBinder.root,
                    deniedCount,
                    permissionsList,
                    this
                )
            }
        }

    }

    // To start updating Location callbacks
    private fun createLocationRequest() {
        // Asks for updates every 10 s, accepts them as often as every 5 s, and uses high accuracy.
        // The settings check below is made against this request.
        locationRequest = LocationRequest()
        locationRequest.interval = 10000 //milliseconds
        locationRequest.fastestInterval = 5000 //milliseconds
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
        val client = LocationServices.getSettingsClient(this)
        val task = client.checkLocationSettings(builder.build())
        // Settings are already satisfied, so updates start and navigation waits for the first fix
        // in locationCallback.
        task.addOnSuccessListener {
            locationUpdateState = true
            startLocationUpdates()
        }
        // Only a resolvable failure shows the system dialog, whose answer returns in
        // onActivityResult. Any other failure goes on without a location fix.
        task.addOnFailureListener { e ->
            if (e is ResolvableApiException) {
                try {
                    e.startResolutionForResult(this, REQUEST_CHECK_SETTINGS)
                } catch (sendEx: IntentSender.SendIntentException) {
                    // Ignore the error
                }
            } else {
                changeMainActivity()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the settings-resolution result is handled here, and any other request code is
        // ignored.
        when (requestCode) {

            REQUEST_CHECK_SETTINGS -> {
                when (resultCode) {

                    // The user turned location on, so the result matches the success listener in
                    // createLocationRequest.
                    RESULT_OK -> {
                        locationUpdateState = true
                        startLocationUpdates()
                    }

                    // The user declined. The dialog's positive button runs onPositiveClick, which
                    // restarts the flow, and its negative button finishes the activity.
                    RESULT_CANCELED -> {
                        Log.e("location Request", "Cancel By User")
                        val message = getString(R.string.str_gps_msg_login)
                        val positiveButtonName = resources.getString(R.string.str_enable)
                        val negativeButtonName = resources.getString(R.string.str_cancel)
                        Utility.myAlertDialog(
                            this,
                            0,
                            message,
                            positiveButtonName,
                            negativeButtonName,
                            this
                        )
                    }

                }
            }

        }
    }

    override fun onPause() {
        super.onPause()
        //for cancel a location update request; onResume requests them again
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    /**
     * Updates are resumed only after settings were confirmed, so a screen that never passed the
     * check does not request them.
     */
    override fun onResume() {
        super.onResume()
        if (locationUpdateState) {
            startLocationUpdates()
        }
    }

    override fun onDestroy() {
        // A null token removes every pending callback, including the 3000 ms navigation, so a
        // destroyed splash does not open the next screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun startLocationUpdates() {
        // Only fine location is checked. If it is missing, fine location is requested with
        // LOCATION_PERMISSION_REQUEST_CODE, its result comes back through
        // onRequestPermissionsResult, and no updates are started here.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                LOCATION_PERMISSION_REQUEST_CODE
            )
            return
        }
        // Fixes are delivered to locationCallback, which stores them and triggers the first
        // navigation.
        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            null
        )
    }

    /**
     * Restarts the permission or settings flow from the beginning, and pos is ignored.
     */
    override fun onPositiveClick(pos: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            askPermission()
        } else {
            createLocationRequest()
        }
    }

    /**
     * Closes the splash without navigating anywhere.
     */
    override fun onNegativeClick() {
        finish()
    }

    /**
     * Implemented in the keys library loaded in init, and declared as able to return null.
     */
    private external fun getNativeKey1(): String?
    fun createDB()
    {

    }

}
