/*
 * Shows a franchise passed as the "model" extra, with a call button and a map marker. The
 * franchise is read in onCreate before getMapAsync is asked, so onMapReady finds it set.
 */
package com.bravitec.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.bravitec.R
import com.bravitec.databinding.ActivityTrackFranchiseBinding
import com.bravitec.model.response.FranchiseList

/**
 * One franchise ("model"): its details and its place on the map.
 */
class TrackFranchiseActivity : BaseActivity(), OnMapReadyCallback {

    lateinit var mBinder: ActivityTrackFranchiseBinding
    /**
     * Starts as an empty FranchiseList and stays one when the extra is missing, so the views read
     * its fields without null checks.
     */
    private var franchise = FranchiseList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        franchise = intent.getParcelableExtra<FranchiseList>("model") ?: FranchiseList()
        initializeViews()
    }

    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_track_franchise)
        val toolbar: Toolbar = mBinder.root.findViewById(R.id.toolbar)
        setUpToolbarWithBackText(toolbar, resources.getString(R.string.str_title_track_franchise))
        (supportFragmentManager.findFragmentById(R.id.mapTrackFranchise) as SupportMapFragment).getMapAsync(this)

        mBinder.txtFranchiseName.text = franchise.franchiseName
        mBinder.txtFranchiseMobile.text = franchise.mobileNumber
        mBinder.txtFranchiseAddress.text = franchise.fullAddress
        // An empty image URL shows the placeholder directly; a failed load falls back to it
        // through error().
        if (franchise.image.isNotEmpty()) {
            Glide.with(this).load(franchise.image).placeholder(R.drawable.ic_place_holder)
                .error(R.drawable.ic_place_holder).into(mBinder.imgFranchise)
        } else {
            mBinder.imgFranchise.setImageResource(R.drawable.ic_place_holder)
        }
        mBinder.btnCall.setOnClickListener(clickListner)
    }

    private val clickListner = View.OnClickListener {
        when (it.id) {
            R.id.btnCall -> {
                val callIntent = Intent(Intent.ACTION_DIAL)
                // ACTION_DIAL opens the dialer with the number filled in, without placing the
                // call.
                callIntent.data = Uri.parse("tel:" + franchise.mobileNumber)
                startActivity(callIntent)
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // lat and lng are strings: "12.5" becomes 12.5, while text that does not parse leaves the
        // map with no marker and the camera where it was.
        val lat = franchise.lat.toDoubleOrNull() ?: return
        val lng = franchise.lng.toDoubleOrNull() ?: return
        val latLng = LatLng(lat, lng)
        googleMap.addMarker(MarkerOptions().position(latLng).title(franchise.franchiseName))
        // Centres on the franchise at zoom 15.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
    }
}
