package com.bravitec.utility

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import com.bravitec.listner.AlertDialogCallBacks
import io.paperdb.Paper

object Utility {

    // Screens registered by name, so another screen can close them
    private val activities = HashMap<String, Activity>()

    /**
     * A two-button dialog; the positive button hands pos back through onPositiveClick.
     */
    fun myAlertDialog(activity: Activity, pos: Int, msg: String, positive: String, negative: String, callBacks: AlertDialogCallBacks) {
        AlertDialog.Builder(activity)
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(positive) { dialog, _ ->
                dialog.dismiss()
                callBacks.onPositiveClick(pos)
            }
            .setNegativeButton(negative) { dialog, _ ->
                dialog.dismiss()
                callBacks.onNegativeClick()
            }
            .show()
    }

    fun addActivities(key: String, activity: Activity) {
        activities[key] = activity
    }

    /**
     * Finishes the screen registered under key, if any.
     */
    fun removeActivity(key: String) {
        activities.remove(key)?.finish()
    }

    /**
     * Ends the session: the stored token, user and profile keys are dropped; the language and
     * device settings stay.
     */
    fun logOut(context: Context) {
        for (key in arrayOf("token", "user", "loginData", "customerId", "isParent", "updateProfile")) {
            Paper.book().delete(key)
        }
    }

    @Suppress("DEPRECATION")
    fun isConnectivityAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }

    fun hideSoftKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = activity.currentFocus ?: View(activity)
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
