/*
 * Shows a map screen centred on a location saved in Paper storage, with a button that opens a
 * full-screen confirmation dialog. onCreate binds the layout, sets up the toolbar and asks for the
 * map asynchronously, so onMapReady runs later and is the only place mMap is set. Tapping
 * btnCreateCollection builds the dialog, and its return-to-home button clears the task before
 * launching MainActivity. The dialog is kept in a field so that button's handler can dismiss it.
 */
package com.bravitec.activity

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

import androidx.databinding.DataBindingUtil

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.bravitec.R
import com.bravitec.databinding.ActivityFinalizeCollectionRequestBinding
import com.bravitec.databinding.DialogFinalizePickupBinding
import com.bravitec.extentions.changeActivity

import io.paperdb.Paper

class FinalizeCollectionRequestActivity : BaseActivity(), OnMapReadyCallback {

    private var mMap: GoogleMap? = null
    private var dialogFinalizeCollection: Dialog? = null
    lateinit var mBinder: ActivityFinalizeCollectionRequestBinding

    /**
     * One listener shared by views and dispatched by id; clicks from any other id do nothing.
     */
    private val clickListner: View.OnClickListener = View.OnClickListener { v: View ->
        when (v.id) {
            R.id.btnCreateCollection -> {
                openFinalizeCollectionDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
    }

    private fun initializeViews() {

        mBinder = DataBindingUtil.setContentView(
                this,
                R.layout.activity_finalize_collection_request
        )
        setUpToolbarWithBackText(mBinder.root.findViewById(R.id.toolbar),
                resources.getString(R.string.str_title_finalize_collection_request))
        // If the fragment is missing or of another type, the safe cast yields null, so onMapReady
        // never runs and mMap stays null.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.mapFinalizeCollection) as? SupportMapFragment
        mapFragment?.getMapAsync(this)

        mBinder.btnCreateCollection.setOnClickListener(clickListner)

    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        val currentLatitude = Paper.book().read<String>("lat", "0.0")
        val currentLongitude = Paper.book().read<String>("lng", "0.0")

        // Mark the stored location and move the camera there
        val location = LatLng(currentLatitude.toDouble(), currentLongitude.toDouble())
        mMap!!.addMarker(MarkerOptions().position(location).title("Current Location"))
        mMap!!.moveCamera(CameraUpdateFactory.newLatLng(location))
    }


    /**
     * Finalize collection dialog
     */
    private fun openFinalizeCollectionDialog() {
        val dialogBinding = DataBindingUtil.inflate<DialogFinalizePickupBinding>(LayoutInflater.from(this),
                R.layout.dialog_finalize_pickup,
                null,
                false)

        dialogFinalizeCollection = Dialog(
                this,
                R.style.MaterialDialogSheetWithoutAnimation
        )
        dialogFinalizeCollection!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogFinalizeCollection!!.setContentView(dialogBinding.root)
        // Copies the window's current attributes and assigns them back unchanged; the actual size
        // is set by setLayout below.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialogFinalizeCollection!!.window!!.attributes)
        dialogFinalizeCollection!!.window!!.attributes = lp
        // Back presses and outside taps cannot close the dialog, so btnReturnToHome is the only
        // way out.
        dialogFinalizeCollection!!.setCancelable(false)
        dialogFinalizeCollection!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Together with the transparent background, the dialog fills the screen and only the
        // inflated layout is drawn.
        dialogFinalizeCollection!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialogFinalizeCollection!!.window!!.setGravity(Gravity.CENTER)

        dialogBinding.btnReturnToHome.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent()
                // NEW_TASK with CLEAR_TASK removes the existing task, so MainActivity becomes its
                // root and Back cannot return here.
                changeActivity(this@FinalizeCollectionRequestActivity,
                        MainActivity::class.java, true, intent, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                dialogFinalizeCollection!!.dismiss()
            }
        })

        // Each button click creates a new Dialog and overwrites the field, so only the latest one
        // can be dismissed by the handler.
        dialogFinalizeCollection!!.show()
    }

}
