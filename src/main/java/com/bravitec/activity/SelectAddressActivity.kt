/*
 * Lets the user choose an address on a map and then fills in and submits an address form.
 * Coordinates come from two places: a picked place suggestion goes through a place-details request
 * (GetLocation and getLatLng) that moves the camera, and every stop of the camera runs a reverse
 * geocode (CoordinateToAddress) that spreads the returned address over the form fields. The fields
 * latitudeFinal, longitudeFinal and the city, state and country codes are shared state: the
 * background tasks, the camera listener and onDismiss write them, and the add button reads them
 * when it submits through AddAddressViewModel. When the view model posts a status, the stored user
 * record takes the form's city and pin code, and the screen moves to MainActivity.
 */
package com.bravitec.activity

import android.location.Location
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.Task
import com.bravitec.R
import com.bravitec.adapter.GooglePlacesAutocompleteAdapter
import com.bravitec.databinding.ActivitySelectAddressBinding
import com.bravitec.extentions.Text
import com.bravitec.extentions.changeActivity
import com.bravitec.extentions.gone
import com.bravitec.extentions.toast
import com.bravitec.extentions.visible
import com.bravitec.listner.DialogCallBacks
import com.bravitec.model.response.UserModel
import com.bravitec.utility.ScrollGoogleMap
import com.bravitec.utility.Utility
import com.bravitec.viewmodel.AddAddressViewModel
import io.paperdb.Paper
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

/**
 * The activity is its own map-ready callback, suggestion click listener and dialog callback
 * receiver, so all three flows write into the same form and coordinate fields.
 */
class SelectAddressActivity : BaseActivity(), DialogCallBacks, OnMapReadyCallback,
    AdapterView.OnItemClickListener {

    lateinit var mBinder: ActivitySelectAddressBinding
    /**
     * Numeric type passed to addCityAndPinCode as a string. The click listener keeps it paired
     * with strAddressType: 4001 with Home, 4002 with Office and 4003 with Other. A value of 0
     * means no type is chosen, and checkValidation rejects it.
     */
    private var addressType: Int = 0
    private var strAddressType: String = ""
    var addAddressViewModel: AddAddressViewModel? = null
    private var address: StringBuilder? = null
    private var mMap: GoogleMap? = null
    private var supportMapFragment: SupportMapFragment? = null
    private lateinit var mFusedLocationClient: FusedLocationProviderClient
    /**
     * The city, state and country codes come from geocoding short names or from the onDismiss
     * bundle. No field shows them, and they are only sent on submit. They start empty, so a submit
     * before any lookup sends empty codes.
     */
    private var strCityCode: String? = ""
    private var strStateCode: String? = ""
    private var strCountry: String? = ""
    private var strCountryCode: String? = ""
    /**
     * The chosen coordinates are kept as decimal strings, and "0.0" is the unset value that
     * GetLocation tests by string comparison. The camera idle listener, getLatLng and onDismiss
     * all overwrite them, so the last writer wins.
     */
    private var latitudeFinal: String? = "0.0"
    private var longitudeFinal: String? = "0.0"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
    }

    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_select_address)
        var toolbar = mBinder.root.findViewById<Toolbar>(R.id.toolbar)
        setUpToolbarWithBackArrow(toolbar, resources.getString(R.string.str_title_add_address), false)
        // The map fragment in the layout is cast to ScrollGoogleMap; the cast throws if the layout
        // holds another fragment type.
        supportMapFragment =
            supportFragmentManager.findFragmentById(R.id.map) as ScrollGoogleMap
        supportMapFragment!!.getMapAsync(this)
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        addAddressViewModel = ViewModelProvider(this).get(AddAddressViewModel::class.java)
        addAddressViewModel!!.init(this)
        // Runs for each status value the view model posts, whatever that value holds. It expects a
        // user record under "user", copies the form's city and pin code into it, writes it back
        // under the same key and moves to MainActivity.
        addAddressViewModel!!.getAddAddressStatus().observe(this, Observer {
            var userModel: UserModel? =
                Paper.book().read<UserModel>("user")
            userModel!!.city = mBinder.edtCity.Text()
            userModel.pinCode = mBinder.edtPinCode.Text()
            Paper.book().write("user", userModel)
            changeActivity(this, MainActivity::class.java, true)
        })
        mBinder.imgAddressHome.setOnClickListener(clickListner)
        mBinder.imgAddressOffice.setOnClickListener(clickListner)
        mBinder.imgAddressOther.setOnClickListener(clickListner)
        mBinder.btnAddAddress.setOnClickListener(clickListner)
        mBinder.btnSkip.setOnClickListener(clickListner)
        mBinder.imgClear.setOnClickListener(clickListner)
        // An isSkipAddress of 1 shows the Skip button together with its spacer. Any other value
        // hides both, so the spacer never shows without the button.
        val userModel: UserModel? = Paper.book().read<UserModel>("user")
        if (userModel!!.isSkipAddress == 1) {
            mBinder.btnSkip.visible()
            mBinder.spaceButton.visible()
        } else {
            mBinder.btnSkip.gone()
            mBinder.spaceButton.gone()
        }
        // Suggestions come from GooglePlacesAutocompleteAdapter. Picking one reaches onItemClick
        // through the listener set on the next line.
        mBinder.edttxtMapSearch.setAdapter(
            GooglePlacesAutocompleteAdapter(
                this,
                R.layout.location_item
            )
        )
        mBinder.edttxtMapSearch.onItemClickListener = this
        mBinder.imgClear.visibility = View.GONE
        // Any non-empty text, typed or set by code, wipes the address fields and shows the clear
        // icon; empty text only hides the icon. CoordinateToAddress depends on this, because it
        // sets the search text before it fills the fields.
        mBinder.edttxtMapSearch.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s!!.isNotEmpty()) {
                    clearAllEditText()
                    mBinder.imgClear.visibility = View.VISIBLE
                } else {
                    mBinder.imgClear.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        // Home is preselected, so addressType is 4001 from the start and matches the blue home
        // icon.
        addressType = 4001
        strAddressType = "Home"
        mBinder.imgAddressHome.setImageResource(R.drawable.ic_address_home_blue)
        mBinder.imgAddressOffice.setImageResource(R.drawable.ic_address_office_grey)
        mBinder.imgAddressOther.setImageResource(R.drawable.ic_address_other_grey)
    }

    /**
     * Each type icon sets the number and the label as a pair and turns only its own icon blue. The
     * other three ids submit the form, skip to MainActivity or clear the search.
     */
    private val clickListner =
        View.OnClickListener {
            when (it.id) {
                R.id.imgAddressHome -> {
                    addressType = (4001)
                    strAddressType = "Home"
                    mBinder.imgAddressHome.setImageResource(R.drawable.ic_address_home_blue)
                    mBinder.imgAddressOffice.setImageResource(R.drawable.ic_address_office_grey)
                    mBinder.imgAddressOther.setImageResource(R.drawable.ic_address_other_grey)
                }
                R.id.imgAddressOffice -> {
                    addressType = (4002)
                    strAddressType = "Office"
                    mBinder.imgAddressHome.setImageResource(R.drawable.ic_address_home_grey)
                    mBinder.imgAddressOffice.setImageResource(R.drawable.ic_address_office_blue)
                    mBinder.imgAddressOther.setImageResource(R.drawable.ic_address_other_grey)
                }
                R.id.imgAddressOther -> {
                    addressType = (4003)
                    strAddressType = "Other"
                    mBinder.imgAddressHome.setImageResource(R.drawable.ic_address_home_grey)
                    mBinder.imgAddressOffice.setImageResource(R.drawable.ic_address_office_grey)
                    mBinder.imgAddressOther.setImageResource(R.drawable.ic_address_other_blue)
                }
                R.id.btnAddAddress -> {
                    if (checkValidation()) {
                        addAddressViewModel!!.addCityAndPinCode(
                            mBinder.edtAddressLine1.Text(),
                            mBinder.edtAddressLine2.Text(),
                            mBinder.edtLandmark.Text(),
                            addressType.toString(),
                            strAddressType, mBinder.edtState.Text(), strStateCode!!,
                            mBinder.edtCity.Text(), strCityCode!!, mBinder.edtPinCode.Text(),
                            latitudeFinal!!,
                            longitudeFinal!!, strCountry!!, strCountryCode!!,
                            mBinder.edtHouseBlockNo.Text()
                        )
                    }
                }
                R.id.btnSkip -> {
                    changeActivity(this, MainActivity::class.java, true)
                }
                R.id.imgClear -> {
                    // Emptying the search text fires the text watcher, which hides this clear icon
                    // again. It does not clear the form fields.
                    mBinder.edttxtMapSearch.setText("")
                }
            }
        }

    /**
     * Takes the place id from the adapter's shared mHasMapsLocation list at the clicked position,
     * so that list must stay in the same order as the dropdown rows. The id goes to GetLocation,
     * whose camera move later triggers the reverse geocode that fills the form.
     */
    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        Utility.hideSoftKeyboard(this)
        Log.e(
            "click",
            "Select : " + GooglePlacesAutocompleteAdapter.mHasMapsLocation[position]["place_id"]
        )
        val placesID =
            GooglePlacesAutocompleteAdapter.mHasMapsLocation[position]["place_id"]
        GetLocation(this).execute(placesID.toString())
    }

    override fun onDismiss(bundle: Bundle) {
        val strAddress = bundle.getString("address")
        if (strAddress != null && strAddress.isNotEmpty() && strAddress.contains(",")) {
            val mTempAddress = strAddress.split(",").toTypedArray()
            if (mTempAddress.size > 1) {
                //set address line 1
                var strAdd = ""
                strAdd = mTempAddress[0].toString() + "," + mTempAddress[1]
                mBinder.edtAddressLine1.setText(strAdd.trim())
                //set address line 2
                strAdd = ""
                // Joins the remaining parts with commas and keeps each part's leading space; only
                // the outer trim removes the space before the first part.
                for (j in 2 until mTempAddress.size) {
                    strAdd = if (j != mTempAddress.size - 1) {
                        "$strAdd${mTempAddress[j]},"
                    } else {
                        "$strAdd${mTempAddress[j]}"
                    }
                }
                mBinder.edtAddressLine2.setText(strAdd.trim())
                mBinder.edtAddressLine2.setSelection(mBinder.edtAddressLine2.text.length)
            } else {
                mBinder.edtAddressLine1.setText(strAddress)
            }
        } else {
            mBinder.edtAddressLine1.setText(strAddress)
        }
        // Coordinates from the dialog replace those from the map, so a submit uses them until the
        // next camera stop overwrites them.
        if (bundle.getString("lat") != null) latitudeFinal =
            bundle.getString("lat")!!
        if (bundle.getString("lng") != null) longitudeFinal =
            bundle.getString("lng")!!
        if (bundle.getString("state") != null) {
            mBinder.edtState.setText(bundle.getString("state"))
        }
        if (bundle.getString("stateCode") != null) strStateCode =
            bundle.getString("stateCode")!!
        if (bundle.getString("country") != null) strCountry =
            bundle.getString("country")!!
        if (bundle.getString("countryCode") != null) strCountryCode =
            bundle.getString("countryCode")!!
        if (bundle.getString("city") != null) {
            mBinder.edtCity.setText(bundle.getString("city"))
        }
        if (bundle.getString("cityCode") != null) strCityCode =
            bundle.getString("cityCode")!!
        if (bundle.getString("zip") != null) {
            mBinder.edtPinCode.setText(bundle.getString("zip"))
        }
    }

    private fun checkValidation(): Boolean {
        var state = true
        if (mBinder.edtAddressLine1.text.toString().trim().isEmpty()) {
            toast(resources.getString(R.string.error_address_line1))
            state = false
        } else if (addressType == 0) {
            toast(resources.getString(R.string.error_select_address_type))
            state = false
        }
        return state
    }

    /**
     * Sets up the map once it is ready: touch handling, the UI controls, a marker at the last
     * known location, and the idle listener that drives reverse geocoding.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        (supportFragmentManager.findFragmentById(R.id.map) as ScrollGoogleMap).setListener(object : ScrollGoogleMap.OnTouchListener {
            override fun onTouch() {
                mBinder.llMainScroll.requestDisallowInterceptTouchEvent(true)
            }
        })
        mMap!!.getUiSettings().setZoomControlsEnabled(true)
        mMap!!.getUiSettings().setMyLocationButtonEnabled(true)
        mMap!!.getUiSettings().setAllGesturesEnabled(true)
        mMap!!.getUiSettings().setCompassEnabled(true)
        mMap!!.setMyLocationEnabled(true)
        // The last known location can be null even when the task succeeds; then no marker is
        // placed and the camera stays where it is. Otherwise a green marker is added and the
        // camera animates to zoom 15. That animation ends in a camera idle event, so the spot is
        // then reverse geocoded.
        mFusedLocationClient.lastLocation.addOnCompleteListener(this
        ) { task: Task<Location?> ->
            if (task.isSuccessful && task.result != null) {
                val mLastKnownLocation = task.result
                val lat = mLastKnownLocation!!.latitude
                val lng = mLastKnownLocation.longitude
                val latLng = LatLng(lat, lng)
                val markerOptions = MarkerOptions()
                markerOptions.position(latLng)
                markerOptions.title("Current Position")
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
                mMap!!.addMarker(markerOptions)
                val cameraPosition =
                    CameraPosition.Builder().target(latLng).zoom(15f).build()
                mMap!!.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            }
        }
        // Fires after every camera stop, whether from a drag or an animation. A target with
        // latitude or longitude exactly 0.0 is ignored, such as a camera still at 0,0. Otherwise
        // the target becomes the chosen coordinates, the form is cleared, and a reverse geocode
        // runs with text such as "18.52,73.85".
        mMap!!.setOnCameraIdleListener {
            val addLatLng = mMap!!.getCameraPosition().target
            if (addLatLng != null) {
                if (addLatLng.longitude != 0.0 && addLatLng.latitude != 0.0) {
                    System.out.println(addLatLng.latitude.toString() + " " + addLatLng.longitude)
                    latitudeFinal = addLatLng.latitude.toString()
                    longitudeFinal = addLatLng.longitude.toString()
                    val lat = addLatLng.latitude
                    val lng = addLatLng.longitude
                    clearAllEditText()
                    CoordinateToAddress(
                        this@SelectAddressActivity,
                        "$lat,$lng"
                    ).execute()
                }
            }
        }
    }

    /**
     * Runs on GetLocation's background thread. It requests place details for the id under the base
     * URL from google_api_url, reads the body in 1024-character chunks, and takes
     * result.geometry.location as the new coordinates. On any network or parse failure the
     * coordinates keep their earlier values.
     */
    private fun getLatLng(placesID: String?) {
        var urlConnection: HttpURLConnection? = null
        val jsonResults = StringBuilder()
        try {
            var strBuilder = StringBuilder(
                getString(R.string.google_api_url) + "place/details/json?placeid="
            )
            strBuilder.append(placesID)
            // logged before the API key is appended
            System.out.println("url : $strBuilder")
            // The key is read from Paper under myKey1, with an empty default when nothing is
            // stored.
            strBuilder.append("&key=")
            strBuilder.append(Paper.book().read<String>("myKey1", ""))
            val url = URL(strBuilder.toString())
            urlConnection = url.openConnection() as HttpURLConnection?
            val `in` = InputStreamReader(urlConnection!!.inputStream)
            val buffer = CharArray(1024)
            var read: Int
            while (`in`.read(buffer).also { read = it } != -1) {
                jsonResults.append(buffer, 0, read)
            }
        } catch (e: MalformedURLException) {
            Log.e("EXCEPTION_PLACES_API", "Error processing Places API URL", e)
        } catch (e: IOException) {
            Log.e("EXCEPTION_PLACES_API", "Error connecting to Places API URL", e)
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect()
            }
        }
        // A failed or partial download leaves jsonResults empty or cut short. Parsing then throws
        // here and is caught, so nothing is assigned.
        try {
            val jObj = JSONObject(jsonResults.toString())
            val loc = jObj.getJSONObject("result")
                .getJSONObject("geometry")
                .getJSONObject("location")
            latitudeFinal = loc.getDouble("lat").toString()
            longitudeFinal = loc.getDouble("lng").toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs getLatLng off the main thread and moves the camera on the main thread afterward.
     * onPostExecute ignores its string and judges success by the shared coordinates no longer both
     * being "0.0".
     */
    class GetLocation(private val activity: SelectAddressActivity) :
        AsyncTask<String, Void, String?>() {
        override fun doInBackground(vararg params: String?): String? {
            // The place id must be the first argument; a null first argument throws.
            val placesID = params[0]!!
            activity.getLatLng(placesID)
            return ""
        }

        override fun onPostExecute(s: String?) {
            if (activity.latitudeFinal != "0.0" && activity.longitudeFinal != "0.0") {
                activity.setLocation(activity.latitudeFinal!!, activity.longitudeFinal!!)
            }
        }
    }

    /**
     * Reverse geocodes "lat,lng" text and spreads the first result over the form. The request runs
     * in the background, and every view write happens in onPostExecute on the main thread.
     */
    class CoordinateToAddress(private val activity: SelectAddressActivity, private val mapCoordinatesTxt: String) :
        AsyncTask<String?, String?, String?>() {
        var jsonResults: StringBuilder? = null
        var formattedAddress: String? = null
        override fun onPreExecute() {
            super.onPreExecute()
            // Each run gets a fresh buffer, created on the main thread before doInBackground
            // appends to it.
            jsonResults = java.lang.StringBuilder()
        }

        /**
         * Builds the geocode/json request under the base URL with the stored key and latlng, then
         * returns whatever body was read. After a failure that body may be empty; parsing in
         * onPostExecute then throws and is caught, and the cleared form stays empty.
         */
        override fun doInBackground(vararg params: String?): String {
            var urlConnection: HttpURLConnection? = null
            val strURLBuild: StringBuilder = StringBuilder(activity.getString(R.string.google_api_url) + "geocode/json")
            strURLBuild.append("?key=${Paper.book().read<String>("myKey1", "")}")
            strURLBuild.append("&latlng=$mapCoordinatesTxt")
            try {
                val url = URL(strURLBuild.toString())

                urlConnection = url.openConnection() as HttpURLConnection?
                val `in` = InputStreamReader(urlConnection!!.inputStream)
                val buff = CharArray(1024)
                var read: Int
                while (`in`.read(buff).also { read = it } != -1) {
                    jsonResults!!.append(buff, 0, read)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                urlConnection?.disconnect()
            }
            return jsonResults.toString()
        }

        override fun onPostExecute(jsonResponse: String?) {
            super.onPostExecute(jsonResponse)
            Log.i("CoordinateToAddress", jsonResponse!!)
            try {
                var addressLine2: String? = ""
                //Create a JSON object hierarchy from the results
                var jsonObj = JSONObject(jsonResponse)
                // Only the first result is used. An empty results array makes getJSONObject(0)
                // throw, and the catch at the end absorbs it.
                var resultJsonArray = JSONArray(jsonObj.getString("results"))
                //First result of the geocoding response
                var firstResult = resultJsonArray.getJSONObject(0)
                var geometry = firstResult.getString("geometry")
                var geometryObj = JSONObject(geometry)
                var location = geometryObj.getString("location")
                var locationObj = JSONObject(location)
                // The search text is set before any field is filled. The text watcher clears all
                // fields whenever this text is non-empty, so setting it later would erase
                // everything this method fills in.
                activity.mBinder.edttxtMapSearch.setText(firstResult.getString("formatted_address"))
                activity.mBinder.edttxtMapSearch.setSelection(activity.mBinder.edttxtMapSearch.length())

                formattedAddress = firstResult.getString("formatted_address");


                val mainObject = resultJsonArray.getJSONObject(0)
                val arrayAddress = mainObject.getJSONArray("address_components")
                val addressBuilder = StringBuilder()
                // Only the first entry of each component's types array decides its role, so a
                // component typed [locality, political] counts as locality. A locality fills the
                // city and its code, administrative_area_level_1 fills the state and its code,
                // country fills only the country code, and postal_code fills the pin code.
                for (j in 0 until arrayAddress.length()) {
                    val addressComponent = arrayAddress.getJSONObject(j)
                    var addresstypejsonArray: JSONArray? = null
                    var type = ""
                    var name: String? = null
                    var shortname: String? = null
                    if (addressComponent != null) {
                        name = addressComponent.getString("long_name")
                        shortname = addressComponent.getString("short_name")
                        addresstypejsonArray = addressComponent.getJSONArray("types")
                        if (addresstypejsonArray != null && addresstypejsonArray.length() > 0) {
                            type = addresstypejsonArray.getString(0)
                        }
                        if (!TextUtils.isEmpty(type) && name != null && (!name.isEmpty())) {
                            if (type.equals("premise", ignoreCase = true)) {
                                addressBuilder.append(name)
                                addressBuilder.append(", ")
                            }
                            if (type.equals("street_number", ignoreCase = true)) {
                                addressBuilder.append(name)
                                addressBuilder.append(", ")
                            }
                            if (type.equals("route", ignoreCase = true)) {
                                addressBuilder.append(name)
                                addressBuilder.append(", ")
                            }
                            if (type.equals("political", ignoreCase = true) || type.equals(
                                    "sublocality",
                                    ignoreCase = true
                                ) || type.equals("sublocality_level_1", ignoreCase = true)
                            ) {
                                addressBuilder.append(name)
                            }
                            if (type.equals("locality", ignoreCase = true)) {
                                activity.mBinder.edtCity.setText(name)
                                activity.strCityCode = shortname
                            }
                            if (type.equals(
                                    "administrative_area_level_1",
                                    ignoreCase = true
                                )
                            ) {
                                activity.mBinder.edtState.setText(name)
                                activity.strStateCode = shortname
                            }
                            if (type.equals("country", ignoreCase = true)) {
                                activity.strCountryCode = shortname
                            }
                            if (type.equals("postal_code", ignoreCase = true)) {
                                activity.mBinder.edtPinCode.setText(name)
                            }
                        }
                    }
                }
                if (formattedAddress.toString().isNotEmpty() && formattedAddress.toString().contains(
                        ","
                    )
                ) {
                    val mTempAddress =
                        formattedAddress.toString().split(",").toTypedArray()
                    if (mTempAddress.size > 1) {
                        //set address line 1
                        var strAdd = ""
                        strAdd = mTempAddress[0].toString() + "," + mTempAddress[1]
                        activity.mBinder.edtAddressLine1.setText(strAdd.trim())
                        //set address line 2
                        strAdd = ""
                        for (j in 2 until mTempAddress.size) {
                            if (activity.mBinder.edtCity.Text().trim()
                                    .equals(mTempAddress[j].trim())
                            ) {

                            } else if ("${activity.mBinder.edtState.Text()
                                    .trim()} ${activity.mBinder.edtPinCode.Text()
                                    .trim()}".equals(mTempAddress[j].trim())
                            ) {
                            } else if (activity.mBinder.edtState.Text()
                                    .trim()
                                    .equals(mTempAddress[j].trim())
                            ) {
                            } else if (activity.mBinder.edtPinCode.Text()
                                    .trim()
                                    .equals(mTempAddress[j].trim())
                            ) {
                            } else {
                                Log.e("name2", mTempAddress[j].trim())
                                // The first kept part is taken raw with its leading space, and
                                // later parts are joined after ", " while keeping their own
                                // spaces. The trim below only removes outer spaces.
                                addressLine2 =
                                    if (addressLine2!!.isEmpty()) mTempAddress[j] else "$addressLine2, ${mTempAddress[j]}"
                                // continue skips the name1 log, so only parts that matched a
                                // filled field reach it.
                                continue
                            }
                            Log.e("name1", mTempAddress[j].trim())
                        }
                        activity.mBinder.edtAddressLine2.setText(addressLine2!!.trim())
                        activity.mBinder.edtAddressLine2.setSelection(activity.mBinder.edtAddressLine2.text!!.length)
                    } else {
                        activity.mBinder.edtAddressLine1.setText(formattedAddress.toString())
                    }
                } else {
                    activity.mBinder.edtAddressLine1.setText(formattedAddress.toString())
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Animates the camera to the given coordinates at zoom 15, tilt 45 and bearing 0. It does
     * nothing before onMapReady has stored the map, and both strings must parse as doubles.
     */
    private fun setLocation(latitude: String, longitude: String) {
        if (mMap != null) {
            val CAMERA_ZOOM: Float = 15.0f
            val CAMERA_TILT: Float = 45.0f
            val CAMERA_BEARING: Float = 00.0f

            val cameraPosition = CameraPosition.Builder()
                    .target(LatLng(latitude.toDouble(), longitude.toDouble()))
                    .zoom(CAMERA_ZOOM)
                    .bearing(CAMERA_BEARING)
                    .tilt(CAMERA_TILT)
                    .build()
            mMap!!.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        }
    }

    /**
     * Clears the title, both address lines, the landmark, city, state and pin code. It leaves the
     * house or block number field, the search text and the stored codes and coordinates unchanged.
     */
    private fun clearAllEditText() {
        mBinder.edtAddressTitle.setText("")
        mBinder.edtAddressLine1.setText("")
        mBinder.edtAddressLine2.setText("")
        mBinder.edtLandmark.setText("")
        mBinder.edtCity.setText("")
        mBinder.edtState.setText("")
        mBinder.edtPinCode.setText("")
    }

}
