/*
 * Loads one appointment's tracking data and shows the driver's details, a call button and two map
 * markers. The map and the tracking answer arrive independently. onMapReady stores the map and the
 * observer stores the answer in track, and each then calls showOnMap, which draws only once both
 * are set. The call button reads the driver's mobile from track, so it does nothing until the
 * answer has arrived. Back from a screen opened by a notification rebuilds the task around
 * MainActivity instead of just closing.
 */
package com.bravitec.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.bravitec.R
import com.bravitec.databinding.ActivityTrackDriverBinding
import com.bravitec.extentions.changeActivity
import com.bravitec.model.response.TrackAppointmentModel
import com.bravitec.viewmodel.CompletedOrderListViewModel

/**
 * The driver of one appointment ("appointment_id"): details, and the driver and the pickup
 * address on the map.
 */
class TrackDriverActivity : BaseActivity(), OnMapReadyCallback {

    lateinit var mBinder: ActivityTrackDriverBinding
    var orderListViewModel: CompletedOrderListViewModel? = null
    private var mMap: GoogleMap? = null
    /**
     * Null until the first answer; the call button and showOnMap both check it.
     */
    private var track: TrackAppointmentModel? = null
    /**
     * 0 when the intent carries no "appointment_id"; the request is sent with it unchanged.
     */
    private var appointmentId = 0L
    /**
     * 1 marks a launch from a notification; any other value takes the plain back path.
     */
    private var isFromNotification = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appointmentId = intent.getLongExtra("appointment_id", 0)
        isFromNotification = intent.getIntExtra("isFromNotification", 0)
        initializeViews()
    }

    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_track_driver)
        val toolbar: Toolbar = mBinder.root.findViewById(R.id.toolbar)
        setUpToolbarWithBackText(toolbar, resources.getString(R.string.str_title_track_driver))
        (supportFragmentManager.findFragmentById(R.id.mapTrackDriver) as SupportMapFragment).getMapAsync(this)
        mBinder.btnCall.setOnClickListener(clickListner)

        orderListViewModel = ViewModelProvider(this).get(CompletedOrderListViewModel::class.java)
        orderListViewModel!!.init(this)
        // Each new answer replaces track and the details and redraws the map; the answer's driver
        // and address are read without null checks.
        orderListViewModel!!.getTrackAppointmentData().observe(this, Observer { response ->
            track = response
            val driver = response.driver
            mBinder.txtDriverName.text = driver.driverName
            mBinder.txtVehicleNo.text = driver.vehicleNumber
            mBinder.txtRating.text = driver.driverRating.toString()
            mBinder.txtAddress.text = response.appointmentAddress.addressLine1
            // An empty image URL shows the placeholder directly; a URL that fails to load falls
            // back to it through error().
            if (driver.profileImageUrl.isNotEmpty()) {
                Glide.with(this).load(driver.profileImageUrl).placeholder(R.drawable.ic_place_holder)
                    .error(R.drawable.ic_place_holder).into(mBinder.imgDriver)
            } else {
                mBinder.imgDriver.setImageResource(R.drawable.ic_place_holder)
            }
            showOnMap()
        })
        // Sent after the observer is registered, so the answer lands in the observer above.
        orderListViewModel!!.trackAppointment(appointmentId)
    }

    private val clickListner = View.OnClickListener {
        when (it.id) {
            R.id.btnCall -> {
                val mobile = track?.driver?.mobile
                // A null mobile, before the answer arrives, or an empty number leaves the button
                // without effect; ACTION_DIAL fills in the dialer without placing the call.
                if (!mobile.isNullOrEmpty()) {
                    val callIntent = Intent(Intent.ACTION_DIAL)
                    callIntent.data = Uri.parse("tel:$mobile")
                    startActivity(callIntent)
                }
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        showOnMap()
    }

    /**
     * Runs when both the map and the answer are there, whichever comes last.
     */
    private fun showOnMap() {
        val map = mMap ?: return
        val response = track ?: return
        // Cleared first so a later answer replaces the two markers instead of adding more.
        map.clear()
        val driverLatLng = LatLng(response.driver.lat, response.driver.lon)
        val address = response.appointmentAddress
        map.addMarker(MarkerOptions().position(driverLatLng).title(response.driver.driverName)
            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)))
        map.addMarker(MarkerOptions().position(LatLng(address.latitude, address.longitude)).title(address.addressTitle))
        // The camera centres on the driver, not on the pickup address, at zoom 14.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(driverLatLng, 14f))
    }

    override fun onBackPressed() {
        // Opened from a notification, this screen is the task's only one.
        if (isFromNotification == 1) {
            // NEW_TASK with CLEAR_TASK drops the current task and starts MainActivity as its root.
            changeActivity(MainActivity::class.java, true, Intent(),
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        } else {
            super.onBackPressed()
        }
    }
}
