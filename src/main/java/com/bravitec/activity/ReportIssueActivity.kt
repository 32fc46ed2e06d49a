/*
 * Collects an issue report in three dependent steps: the user picks a module, then a sub item and
 * a complaint type, then types remarks and submits. ReportIssueViewModel supplies the lists
 * through observed LiveData, and the observers refill the shared ArrayLists that each picker
 * dialog's adapter reads from. Picking a module clears every later choice and asks the view model
 * for that module's sub items and complaint options. Submit checks the choices in a fixed order
 * before calling addReport, and any value emitted on the report status closes the screen.
 */
package com.bravitec.activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bravitec.R
import com.bravitec.adapter.ReportIssueComplainAdapter
import com.bravitec.adapter.ReportIssueModuleAdapter
import com.bravitec.adapter.ReportIssueSubItemAdapter
import com.bravitec.databinding.ActivityReportIssueBinding
import com.bravitec.databinding.DialogComplainBinding
import com.bravitec.databinding.DialogModuleBinding
import com.bravitec.extentions.Text
import com.bravitec.extentions.gone
import com.bravitec.extentions.toast
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.ReportAnIssueResponse
import com.bravitec.model.response.ReportIssueModuleList
import com.bravitec.model.response.ReportIssueParamList
import com.bravitec.model.response.ReportIssueSubList
import com.bravitec.viewmodel.ReportIssueViewModel

class ReportIssueActivity : BaseActivity() {

    /**
     * Each field holds the picker dialog opened most recently, so that its row-click and cancel
     * handlers can dismiss it; every open replaces it with a new Dialog.
     */
    private var dialogModule: Dialog?=null
    private var dialogSubItem: Dialog?=null
    private var dialogComplain: Dialog?=null
    /**
     * A value of 0 means nothing is chosen, and the submit checks depend on that. moduleId is a
     * Long taken from the module row, while the other two ids are Ints.
     */
    private var moduleId: Long=0
    private var subItemId:Int=0
    private var complainId:Int=0
    /**
     * These lists are passed by reference to the adapters built when a picker opens, so a dialog
     * shows whatever the observers last put in them.
     */
    private val arrModule = ArrayList<ReportIssueModuleList>()
    private val arrSubItem = ArrayList<ReportIssueSubList>()
    private val complainDropdown = ArrayList<ReportIssueParamList>()
    /**
     * Set when a module is picked, and used in the sub item hints and the "nothing to report"
     * toasts.
     */
    private var moduleName:String=""
    var reportIssueViewModel: ReportIssueViewModel? = null
    lateinit var mBinder: ActivityReportIssueBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
    }

    private fun initializeViews() {
        // The binding has to exist before the toolbar lookup and before any observer touches
        // mBinder views.
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_report_issue)
        val toolbar: Toolbar = mBinder.root.findViewById(R.id.toolbar)
        setUpToolbarWithBackText(toolbar, resources.getString(R.string.str_title_report_an_issue))

        reportIssueViewModel = ViewModelProvider(this).get(ReportIssueViewModel::class.java)
        reportIssueViewModel!!.init(this)
        // The module fetch is started before the observers are attached; its result comes back
        // through getModuleListResponse.
        reportIssueViewModel!!.getModuleList()

        reportIssueViewModel!!.getModuleListResponse().observe(this, object :
            Observer<ArrayList<ReportIssueModuleList>> {
            override fun onChanged(response: ArrayList<ReportIssueModuleList>) {
                // An empty response leaves the previous module list in place rather than clearing
                // it.
                if (response.size > 0) {
                    arrModule.clear()
                    arrModule.addAll(response)
                }
            }
        })

        reportIssueViewModel!!.getSubItemListResponse().observe(this, object :
            Observer<ReportAnIssueResponse> {
            override fun onChanged(response: ReportAnIssueResponse) {
                // Both lists are replaced from the same response, so the sub items and complaint
                // options always belong to one module fetch.
                arrSubItem.clear()
                complainDropdown.clear()
                arrSubItem.addAll(response.list)
                complainDropdown.addAll(response.complainDropdown)

                // When there are no sub items, subItemId is forced to 0. Submit then rejects the
                // report unless the module is the one exempted below.
                if(arrSubItem.size>0)
                    visible(mBinder.llSubItem)
                else {
                    // Module 6003 can be reported without a sub item
                    if(moduleId.toInt() != 6003)
                        toast(this@ReportIssueActivity,"You don't have any $moduleName to report an issue")
                    gone(mBinder.llSubItem)
                    subItemId=0
                }

                // Whether llComplain is visible also decides whether submit requires a complaint
                // choice.
                if(complainDropdown.size > 0)
                    visible(mBinder.llComplain)
                else {
                    gone(mBinder.llComplain)
                    complainId=0
                }
            }
        })

        reportIssueViewModel!!.getReportStatus().observe(this, object :
            Observer<Int> {
            // Any status value closes the screen; the value itself is never checked.
            override fun onChanged(status: Int) {
                finish()
            }

        })

        // The edit texts work as buttons that open pickers. All four views share one listener,
        // which dispatches on the view id.
        mBinder.edtModule.setOnClickListener(clickListner)
        mBinder.edtComplain.setOnClickListener(clickListner)
        mBinder.edtSubItem.setOnClickListener(clickListner)
        mBinder.btnSubmit.setOnClickListener(clickListner)
    }

    /**
     * Builds a new module picker on each call. Picking a row resets every later choice and starts
     * the sub item fetch.
     */
    private fun openModuleDialog() {
        val binder = DataBindingUtil.inflate<DialogModuleBinding>(LayoutInflater.from(this), R.layout.dialog_module, null, false)
        dialogModule = Dialog(this, R.style.MaterialDialogSheetWithoutAnimation)
        dialogModule!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogModule!!.setContentView(binder.root)
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialogModule!!.window!!.attributes)
        dialogModule!!.window!!.attributes = lp
        dialogModule!!.setCancelable(true)
        // The window background is made transparent and the window is laid out full width, wrapped
        // to its content's height and centred, so the dialog layout's own shape shows.
        dialogModule!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogModule!!.window!!.setLayout(MATCH_PARENT, WRAP_CONTENT)
        dialogModule!!.window!!.setGravity(Gravity.CENTER)

        val adapter = ReportIssueModuleAdapter(this, arrModule)
        binder.rvModule.adapter = adapter
        adapter.setRecyclerRowClick(object : RecyclerRowClick {
            override fun rowClick(pos: Int, flag: Int) {
                // Single selection: every flag is cleared first and then the tapped row is
                // flagged, so at most one module is marked. The flags stay on the list items, so
                // the mark is still there the next time the picker opens.
                for (i in arrModule.indices) {
                    if (arrModule[i].isSelected) {
                        arrModule[i].isSelected = false
                    }
                }
                if (!arrModule[pos].isSelected) {
                    arrModule[pos].isSelected = true
                }
                // A new module makes earlier choices invalid: both ids go back to 0, the fields
                // are emptied, the sub item row is hidden and its list is cleared until the sub
                // item observer refills them.
                moduleName=arrModule[pos].moduleName
                moduleId = arrModule[pos].id
                subItemId=0
                complainId=0
                mBinder.edtComplain.setText("")
                mBinder.edtModule.setText(arrModule[pos].moduleName)
                mBinder.txtTitleSubItem.text = arrModule[pos].moduleName
                mBinder.edtSubItem.hint= resources.getString(R.string.str_select1) + " " + arrModule[pos].moduleName
                mBinder.edtSubItem.setText("")
                gone(mBinder.llSubItem)
                arrSubItem.clear()
                dialogModule!!.dismiss()
                // The fetch starts after the dialog is dismissed. Its response then decides
                // whether the sub item and complaint rows appear.
                reportIssueViewModel!!.getSubItemList(arrModule[pos].id)
            }

            override fun loadMore(pos: Int) {
            }
        })
        binder.btnCancel.setOnClickListener {
            dialogModule!!.dismiss()
        }
        dialogModule!!.show()
    }

    /**
     * Complaint picker, set up the same way as the module picker. It stores the row's paraId and
     * shows its paraValue.
     */
    private fun openComplainDialog() {
        val binder = DataBindingUtil.inflate<DialogComplainBinding>(LayoutInflater.from(this), R.layout.dialog_complain, null, false)
        dialogComplain = Dialog(this, R.style.MaterialDialogSheetWithoutAnimation)
        dialogComplain!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogComplain!!.setContentView(binder.root)
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialogComplain!!.window!!.attributes)
        dialogComplain!!.window!!.attributes = lp
        dialogComplain!!.setCancelable(true)
        dialogComplain!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogComplain!!.window!!.setLayout(MATCH_PARENT, WRAP_CONTENT)
        dialogComplain!!.window!!.setGravity(Gravity.CENTER)

        val adapter = ReportIssueComplainAdapter(this, complainDropdown)
        binder.rvComplain.adapter = adapter
        adapter.setRecyclerRowClick(object : RecyclerRowClick {
            override fun rowClick(pos: Int, flag: Int) {
                for (i in complainDropdown.indices) {
                    if (complainDropdown[i].isSelected) {
                        complainDropdown[i].isSelected = false
                    }
                }
                if (!complainDropdown[pos].isSelected) {
                    complainDropdown[pos].isSelected = true
                }
                // complainId is sent with the report. A paraId of 0 would look unchosen to the
                // submit check whenever the complaint row is visible.
                complainId = complainDropdown[pos].paraId
                mBinder.edtComplain.setText(complainDropdown[pos].paraValue)
                dialogComplain!!.dismiss()
            }

            override fun loadMore(pos: Int) {
            }
        })

        binder.btnCancel.setOnClickListener {
            dialogComplain!!.dismiss()
        }
        dialogComplain!!.show()
    }

    /**
     * Reuses the dialog_module layout and its rvModule list, so this picker looks like the module
     * picker; only the title hint names the current module.
     */
    private fun openSubItemDialog() {
        val binder = DataBindingUtil.inflate<DialogModuleBinding>(LayoutInflater.from(this), R.layout.dialog_module, null, false)
        dialogSubItem = Dialog(this, R.style.MaterialDialogSheetWithoutAnimation)
        dialogSubItem!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogSubItem!!.setContentView(binder.root)
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialogSubItem!!.window!!.attributes)
        dialogSubItem!!.window!!.attributes = lp
        dialogSubItem!!.setCancelable(true)
        dialogSubItem!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogSubItem!!.window!!.setLayout(MATCH_PARENT, WRAP_CONTENT)
        dialogSubItem!!.window!!.setGravity(Gravity.CENTER)

        binder.txtTitleDialog.hint=resources.getString(R.string.str_select1) + " " + moduleName
        val adapter = ReportIssueSubItemAdapter(this, arrSubItem)
        binder.rvModule.adapter = adapter
        adapter.setRecyclerRowClick(object : RecyclerRowClick {
            override fun rowClick(pos: Int, flag: Int) {
                for (i in arrSubItem.indices) {
                    if (arrSubItem[i].isSelected) {
                        arrSubItem[i].isSelected = false
                    }
                }
                if (!arrSubItem[pos].isSelected) {
                    arrSubItem[pos].isSelected = true
                }
                // The selected id is kept for addReport, and the name is shown in the field.
                subItemId = arrSubItem[pos].id
                mBinder.edtSubItem.setText(arrSubItem[pos].name)
                dialogSubItem!!.dismiss()
            }

            override fun loadMore(pos: Int) {
            }
        })
        binder.btnCancel.setOnClickListener {
            dialogSubItem!!.dismiss()
        }
        dialogSubItem!!.show()
    }

    private val clickListner = View.OnClickListener{
        when(it.id){

            R.id.edtModule -> {
                openModuleDialog()
            }

            R.id.edtComplain -> {
                openComplainDialog()
            }

            // An empty sub item list gets the same toast the observer shows instead of an empty
            // picker.
            R.id.edtSubItem -> {
                if(arrSubItem.size>0)
                    openSubItemDialog()
                else
                    toast(this@ReportIssueActivity,"You don't have any $moduleName to report an issue")
            }
            R.id.btnSubmit -> {

                // The checks run in order, and the first one that fails shows a toast and stops
                // the submit. The module id is compared after conversion to Int.
                if(moduleId.toInt()==0) {
                        toast(this@ReportIssueActivity,resources.getString(R.string.error_module))
                        return@OnClickListener
                }
                // Example: moduleId 6003 with subItemId 0 skips this check and goes on to the
                // remarks. moduleId 15 with subItemId 0 stops here.
                if(moduleId.toInt() != 6003) {
                    if(subItemId==0) {
                        toast(this@ReportIssueActivity,"You don't have any $moduleName to report an issue")
                        return@OnClickListener
                    }
                }
                if (mBinder.edtRemarks.Text().isNullOrEmpty()) {
                    toast(this@ReportIssueActivity,getString(R.string.error_complain_remarks))
                    return@OnClickListener
                }
                // A complaint is only required when the last sub item response returned options,
                // which is what made this row visible.
                if(mBinder.llComplain.isVisible) {
                    if(complainId==0) {
                        toast(this@ReportIssueActivity,getString(R.string.error_complain))
                        return@OnClickListener
                    }
                }
                // subItemId and complainId can still be 0 here when their rows were hidden. The
                // screen closes later, when the report status observer receives a value.
                reportIssueViewModel!!.addReport(subItemId,moduleId,complainId, mBinder.edtRemarks.Text())
                return@OnClickListener
            }
        }
    }
}
