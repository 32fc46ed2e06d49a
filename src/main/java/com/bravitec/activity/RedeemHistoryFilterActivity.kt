/*
 * Lets the user pick which profile a redeem history is filtered by, and returns that choice to the
 * calling screen. The profile list comes in through the "listProfile1" intent extra. Selection is
 * stored only in each item's isSelected flag, which the dialog and the clear button change in
 * place. Clear and Apply both return that same list under the same key with result code 1001, then
 * finish. getIntentData must run before initializeViews because the view setup reads the list.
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
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import com.bravitec.R
import com.bravitec.adapter.DialogProfileAdapter
import com.bravitec.databinding.ActivityRedeemHistoryFilterBinding
import com.bravitec.databinding.DialogProfileBinding
import com.bravitec.extentions.Text
import com.bravitec.extentions.gone
import com.bravitec.extentions.toast
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.ProfilingList

class RedeemHistoryFilterActivity : BaseActivity() {

    lateinit var mBinder: ActivityRedeemHistoryFilterBinding
    private var arrProfiling: ArrayList<ProfilingList> = ArrayList()
    /**
     * Public get and set access to the private list; setting it replaces the list object that
     * every method below reads and returns.
     */
    var arrProfiling1: ArrayList<ProfilingList>

        set(arrProfiling) {
            this.arrProfiling = arrProfiling
        }
        get() = arrProfiling
    private var dialogProfile: Dialog?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getIntentData()
        initializeViews()
    }

    private fun getIntentData() {
        // The caller must supply this extra, because !! throws a NullPointerException when it is
        // absent.
        arrProfiling = intent.getParcelableArrayListExtra("listProfile1")!!
    }

    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(this@RedeemHistoryFilterActivity, R.layout.activity_redeem_history_filter)
        val toolbar = mBinder.root.findViewById<Toolbar>(R.id.toolbar)
        setUpToolbarWithBackText(toolbar, resources.getString(R.string.str_filter_by))
        // Builds a comma-separated list of selected names, so selected "Ann Lee" and "Bo Kim" give
        // "Ann Lee, Bo Kim". The selector row is hidden when there are no profiles at all.
        var profileText = ""
        if (arrProfiling.size > 0) {
            for (itemProfile in arrProfiling) {
                if (itemProfile.isSelected) {
                    if (profileText.isNotEmpty()) {
                        profileText += ", " + itemProfile.firstName + " " + itemProfile.lastName
                    } else {
                        profileText = itemProfile.firstName + " " + itemProfile.lastName
                    }
                }
            }
            visible(mBinder.llSelectProfile)
        } else {
            gone(mBinder.llSelectProfile)
        }
        mBinder.edtProfile.setText(profileText)
        mBinder.edtProfile.setOnClickListener(clickListner)
        mBinder.btnClear.setOnClickListener(clickListner)
        mBinder.btnApply.setOnClickListener(clickListner)
    }

    private val clickListner = View.OnClickListener { v: View ->
        when (v.id) {
            R.id.edtProfile -> {
                openProfileDialog(arrProfiling)
            }
            R.id.btnClear -> {
                // Clear unselects every profile, empties the field and returns the result at once,
                // with no need to press Apply.
                if (arrProfiling.size > 0) {
                    for (i in arrProfiling.indices) {
                        if (arrProfiling[i].isSelected) {
                            arrProfiling[i].isSelected = false
                        }
                    }
                }
                mBinder.edtProfile.setText("")
                passData()
            }
            R.id.btnApply -> {
                if (arrProfiling.size > 0) {
                    // Apply is refused only when profiles exist but none is shown as selected.
                    // With an empty list it returns straight away.
                    if (Text(mBinder.edtProfile).isEmpty()) {
                        toast(this@RedeemHistoryFilterActivity, getString(R.string.st_error_select_filter))
                        return@OnClickListener
                    }
                }
                passData()
            }

        }
    }

    private fun passData() {
        val intent = Intent()
        // Sends back the same list instance with its updated flags, so the caller must read it
        // back under the same key.
        intent.putParcelableArrayListExtra("listProfile1", arrProfiling)
        setResult(1001, intent)
        finish()
    }


    private fun openProfileDialog(listProfile: ArrayList<ProfilingList>) {
        val binding = DataBindingUtil.inflate<DialogProfileBinding>(
                LayoutInflater.from(this@RedeemHistoryFilterActivity), R.layout.dialog_profile, null, false)
        // A new dialog is built on every tap, and the field keeps only the latest one so the
        // row-click and cancel handlers can dismiss it.
        dialogProfile = Dialog(this@RedeemHistoryFilterActivity, R.style.MaterialDialogSheetWithoutAnimation)
        dialogProfile!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogProfile!!.setContentView(binding.root)
        val lWMatch = WindowManager.LayoutParams()
        lWMatch.copyFrom(dialogProfile!!.window!!.attributes)
        dialogProfile!!.window!!.attributes = lWMatch
        dialogProfile!!.setCancelable(true)
        dialogProfile!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Full screen width, height fitted to the content, centred on screen.
        dialogProfile!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialogProfile!!.window!!.setGravity(Gravity.CENTER)

        val adapter = DialogProfileAdapter(this@RedeemHistoryFilterActivity, listProfile)
        binding.rvProfile.adapter = adapter
        adapter.setRecyclerRowClick(object : RecyclerRowClick {
            override fun rowClick(pos: Int, flag: Int) {
                // Single selection: clear all, then toggle the tapped profile
                for (i in listProfile.indices) {
                    listProfile[i].isSelected = false
                }
                // All flags were just cleared, so this always sets the tapped item to true. For
                // example, tapping row 2 when it is already selected leaves it selected.
                listProfile[pos].isSelected = !listProfile[pos].isSelected
                adapter.notifyItemChanged(pos)
                // The dialog is opened with arrProfiling, so listProfile is that same list and the
                // field text picks up the new selection.
                setProfileEditText()
                dialogProfile!!.dismiss()
            }

            override fun loadMore(pos: Int) {

            }
        }
        )
        binding.btnCancel.setOnClickListener { dialogProfile!!.dismiss() }
        dialogProfile!!.show()
    }


    /**
     * Rebuilds the field text from the flags using the same joining and visibility rules as
     * initializeViews.
     */
    private fun setProfileEditText() {
        var profileText = ""
        if (arrProfiling.size > 0) {
            for (itemProfile in arrProfiling) {
                if (itemProfile.isSelected) {
                    if (profileText.isNotEmpty()) {
                        profileText += ", " + itemProfile.firstName + " " + itemProfile.lastName
                    } else {
                        profileText = itemProfile.firstName + " " + itemProfile.lastName
                    }
                }
            }
            visible(mBinder.llSelectProfile)
        } else {
            gone(mBinder.llSelectProfile)
        }
        mBinder.edtProfile.setText(profileText)
    }
}
