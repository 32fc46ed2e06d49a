/*
 * Checks and requests runtime permissions. getPermissions asks for the whole list under
 * PERMISSION_REQUEST_CODE, so the activity's onRequestPermissionsResult must look for that code.
 * The snackbar stays until the user acts on it, and its retry asks for the same list again.
 */
package com.bravitec.utility

import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bravitec.R
import com.google.android.material.snackbar.Snackbar

object RuntimeAppPermission {

    const val PERMISSION_REQUEST_CODE = 1101

    fun checkGrantedPermission(activity: Activity, permission: String): Boolean {
        // True only if the permission is granted for this app now.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Asks for every permission of the list; the answer comes to onRequestPermissionsResult.
     */
    fun getPermissions(activity: Activity, permissions: ArrayList<String>) {
        ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), PERMISSION_REQUEST_CODE)
    }

    /**
     * Tells how many permissions were denied and offers to ask again.
     */
    fun getRuntimePermissionSnackBar(view: View, deniedCount: Int, permissions: ArrayList<String>, activity: Activity) {
        // deniedCount fills the format argument of str_permission_denied; for example, 2 puts 2
        // into that text.
        Snackbar.make(view, activity.getString(R.string.str_permission_denied, deniedCount), Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.str_retry) { getPermissions(activity, permissions) }
            .show()
    }
}
