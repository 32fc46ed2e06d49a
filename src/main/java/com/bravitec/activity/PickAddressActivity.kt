/*
 * Lets the user pick a saved address for a pickup of the items passed in from the previous screen,
 * then sends the collection request and shows a confirmation dialog. onCreate reads the summary
 * list, notes and total from the intent and keeps the items with a positive quantity. It then sets
 * up two RecyclerViews and observes two view-model streams. If the address list comes back empty,
 * the user goes straight to AddAddressActivity with the same extras; tapping an address asks for
 * confirmation, and a "yes" posts the request. The collection response starts a 20-second timer
 * and opens a full-screen dialog, and either the timer or the dialog's button clears the task and
 * returns to MainActivity.
 */
package com.bravitec.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.bravitec.R
import com.bravitec.adapter.AddressAdapter
import com.bravitec.adapter.RecentSearchAdapter
import com.bravitec.databinding.ActivityPickAddressBinding
import com.bravitec.databinding.DialogFinalizePickupBinding
import com.bravitec.extentions.changeActivity
import com.bravitec.extentions.changeActivityForResultData
import com.bravitec.extentions.gone
import com.bravitec.extentions.visible
import com.bravitec.listner.AlertDialogCallBacks
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.AddressList
import com.bravitec.model.response.CreateAppointmentResponse
import com.bravitec.model.response.FinalizeProductList
import com.bravitec.model.response.SummaryList
import com.bravitec.utility.Utility
import com.bravitec.viewmodel.PickAddressViewModel
import io.paperdb.Paper

class PickAddressActivity : BaseActivity(), RecyclerRowClick, AlertDialogCallBacks {

    lateinit var mBinder : ActivityPickAddressBinding
    var pickAddressViewModel : PickAddressViewModel? =null
    lateinit var adapterAddress : AddressAdapter
    lateinit var adapterRecentSearch : RecentSearchAdapter

    /**
     * Items received under the "list" extra; they are forwarded unchanged to AddAddressActivity
     * and filtered into arrFinalizeProduct.
     */
    private var arrSummary : ArrayList<SummaryList> = ArrayList()
    /**
     * Holds only the summary items whose qty is above zero, and is serialized to JSON when the
     * request is sent.
     */
    private val arrFinalizeProduct : ArrayList<FinalizeProductList> = ArrayList()

    private var notes : String  = ""
    private var total : String  = ""

    /**
     * Shared with adapterAddress and refilled in place, so the adapter keeps the same reference;
     * positions from rowClick index into this list.
     */
    private var arrAddress : ArrayList<AddressList> = ArrayList()
    private val arrRecentSearch : ArrayList<AddressList> = ArrayList()
    /**
     * Kept as a field so both the timer's onFinish and the dialog button can dismiss it.
     */
    private var dialogFinalizeCollection : Dialog? = null

    /**
     * Assigned at the end of initializeViews, which runs during onCreate, before the collection
     * observer can call start on it.
     */
    lateinit var countdown_timer: CountDownTimer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initializeViews, because setFinalizeProductList and the add-address
        // intents read arrSummary, notes and total.
        getIntentData()
        initializeViews()
    }

    private fun getIntentData(){
        if (intent!= null){
            // The "list" extra is required: the non-null assertion throws if the caller did not
            // supply it.
            arrSummary = intent.getParcelableArrayListExtra("list")!!
            notes = intent.getStringExtra("notes")
            total = intent.getStringExtra("total")

        }
    }

    private fun initializeViews() {

        mBinder = DataBindingUtil.setContentView(this@PickAddressActivity, R.layout.activity_pick_address)



        val toolbar = mBinder.root.findViewById<Toolbar>(R.id.toolbar)
        val strTitle = resources.getString(R.string.str_title_select_address)
        setUpToolbarWithBackText(toolbar, strTitle)
        // Scoped to this activity, so the same view model instance survives configuration changes.
        pickAddressViewModel = ViewModelProvider(this@PickAddressActivity).get(
            PickAddressViewModel::class.java
        )
        pickAddressViewModel!!.init(this@PickAddressActivity)
        // Registers this screen by name so it can later be closed through Utility.removeActivity.
        Utility.addActivities("PickAddressActivity", this@PickAddressActivity)
        setFinalizeProductList()
        // Runs before any addresses load, so the empty-state text shows first and the list and its
        // title start hidden.
        changeVisibility()
        adapterAddress = AddressAdapter(this@PickAddressActivity, arrAddress, this)
        val mLayoutManager = LinearLayoutManager(this)
        mBinder.rvAddresses.layoutManager = mLayoutManager
        mBinder.rvAddresses.adapter = adapterAddress

        adapterRecentSearch = RecentSearchAdapter(this@PickAddressActivity, arrRecentSearch, this)
        val mLayoutManagerRecent = LinearLayoutManager(this)
        mBinder.rvRecentSearches.layoutManager = mLayoutManagerRecent
        mBinder.rvRecentSearches.adapter = adapterRecentSearch

        // The result arrives asynchronously through the observer registered just below.
        pickAddressViewModel!!.getAddressList("0")

        pickAddressViewModel!!.getAddressListResponse().observe(this@PickAddressActivity, object :
            Observer<ArrayList<AddressList>> {
            override fun onChanged(response: ArrayList<AddressList>?) {
                // A non-empty response replaces the list; an empty one means there is no saved
                // address, so the user is sent to add one with request code 1001.
                if (response!!.size > 0){
                    arrAddress.clear()
                    arrAddress.addAll(response)
                    adapterAddress.notifyDataSetChanged()
                    changeVisibility()
                }else{
                    val intent = Intent()
                    intent.putExtra("from","appointment")
                    intent.putParcelableArrayListExtra("list",arrSummary)
                    intent.putExtra("notes",notes)
                    intent.putExtra("total",total)
                    changeActivityForResultData(this@PickAddressActivity, AddAddressActivity::class.java,
                        1001,intent)
                }
            }

        })

        pickAddressViewModel!!.getCollectionStatusData().observe(this@PickAddressActivity, object :
            Observer<CreateAppointmentResponse> {
            override fun onChanged(response: CreateAppointmentResponse?) {
                // Started together with the dialog, so the screen leaves on its own after 20000 ms
                // unless the button cancels it first.
                countdown_timer.start()
                openFinalizeCollectionDialog(response!!.message,response.icon)
            }

        })

        mBinder.cardAddAddress.setOnClickListener(clickListner)
        mBinder.cardAddAddress.visible()

        // Returns to the home screen automatically if the user stays on the confirmation dialog
        countdown_timer = object: CountDownTimer(20000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                val intent = Intent()
                // NEW_TASK together with CLEAR_TASK drops the whole back stack, leaving
                // MainActivity as the only activity, and the two earlier screens are also removed
                // from Utility's registry.
                changeActivity(this@PickAddressActivity, MainActivity::class.java,
                    true, intent, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                Utility.removeActivity("SummaryActivity")
                Utility.removeActivity("CategoryActivity")
                dialogFinalizeCollection!!.dismiss()
            }
        }
    }

    override fun onPause() {
        // Stops the timer when the activity leaves the foreground; the catch swallows any
        // exception thrown by cancel.
        try {
            countdown_timer.cancel()
        }catch (e:Exception){}
        super.onPause()
    }

    /**
     * For example, summary quantities 2, 0 and 1 yield two finalize entries; the zero-quantity
     * item is dropped.
     */
    private fun setFinalizeProductList(){
        for (item in arrSummary){
            if (item.qty > 0){
                arrFinalizeProduct.add(
                    FinalizeProductList(item.productId,item.categoryId,item.selectedPrice, item.qty)
                )
            }
        }
    }

    /**
     * Sends the same four extras as the empty-list route, so AddAddressActivity gets the same data
     * either way.
     */
    private val clickListner = View.OnClickListener { v ->
        when(v.id){
            R.id.cardAddAddress -> {
                val intent = Intent()
                intent.putExtra("from","appointment")
                intent.putParcelableArrayListExtra("list",arrSummary)
                intent.putExtra("notes",notes)
                intent.putExtra("total",total)
                changeActivityForResultData(this@PickAddressActivity, AddAddressActivity::class.java,
                    1001,intent)
            }
        }
    }

    override fun loadMore(pos: Int) {

    }

    /**
     * Only flag 1 is handled; the alert carries pos through to onPositiveClick, which uses it to
     * pick the address.
     */
    override fun rowClick(pos: Int, flag: Int) {
        when(flag){
            1 -> {
                Utility.myAlertDialog(this@PickAddressActivity, pos,getString(R.string.str_alert_select_address),
                resources.getString(R.string.str_yes),resources.getString(R.string.str_no),this)
            }
        }
    }

    /**
     * The dialog is not cancelable, so the back key and outside taps do nothing; only the timer or
     * the button closes it.
     */
    private fun openFinalizeCollectionDialog(title: String?, icon : String?) {
        val finalizeCollectionDialogBinding = DataBindingUtil.inflate<DialogFinalizePickupBinding>(
            LayoutInflater.from(this@PickAddressActivity),
            R.layout.dialog_finalize_pickup, null, false)
        dialogFinalizeCollection = Dialog(
            this@PickAddressActivity,
            R.style.MaterialDialogSheetWithoutAnimation)
        dialogFinalizeCollection!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogFinalizeCollection!!.setContentView(finalizeCollectionDialogBinding.root)
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialogFinalizeCollection!!.window!!.attributes)
        dialogFinalizeCollection!!.window!!.attributes = layoutParams
        dialogFinalizeCollection!!.setCancelable(false)
        dialogFinalizeCollection!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogFinalizeCollection!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialogFinalizeCollection!!.window!!.setGravity(Gravity.CENTER)
        finalizeCollectionDialogBinding.txtHeader2.text = title
        // A null or empty icon falls back to the placeholder; Glide also shows the placeholder
        // while loading and when loading fails.
        if (icon != null) {
            if(icon.isNotEmpty()){
                Glide.with(this@PickAddressActivity)
                    .load(icon)
                    .placeholder(R.drawable.ic_place_holder)
                    .error(R.drawable.ic_place_holder)
                    .into(finalizeCollectionDialogBinding.imgAppointmentStatus)
            }else{
                finalizeCollectionDialogBinding.imgAppointmentStatus.setImageResource(R.drawable.ic_place_holder)
            }
        } else{
            finalizeCollectionDialogBinding.imgAppointmentStatus.setImageResource(R.drawable.ic_place_holder)
        }

        finalizeCollectionDialogBinding.btnReturnToHome.setOnClickListener(View.OnClickListener {
            // The timer is cancelled first so its onFinish does not launch MainActivity a second
            // time.
            countdown_timer.cancel()
            val intent = Intent()
            changeActivity(this@PickAddressActivity, MainActivity::class.java,
                true,intent,Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            Utility.removeActivity("SummaryActivity")
            Utility.removeActivity("CategoryActivity")
            dialogFinalizeCollection!!.dismiss()

        })

        dialogFinalizeCollection!!.show()
    }

    /**
     * Shows either the empty-state text or the list together with its title, based on whether
     * arrAddress has entries.
     */
    private fun changeVisibility(){
        if (arrAddress.size > 0){
            mBinder.txtAddressListEmpty.gone()
            mBinder.rvAddresses.visible()
            mBinder.txtTitleAddress.visible()
        }else{
            mBinder.txtAddressListEmpty.visible()
            mBinder.rvAddresses.gone()
            mBinder.txtTitleAddress.gone()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This checks resultCode, not requestCode, so the list reloads only when the returning
        // screen sets 1001 as its result.
        if(resultCode == 1001) {
            pickAddressViewModel!!.getAddressList("0")
        }
    }

    override fun onPositiveClick(pos: Int) {
        // Sums qty into a Double, so quantities 2 and 1 give "3.0" once converted to a string.
        var totalQty = 0.0
        for (item in arrFinalizeProduct){
            totalQty += item.qty
        }

        val gson = Gson()

        // Sends the chosen address id, the total, a fixed 8002, the stored latitude and longitude
        // (each defaulting to "0.0"), the product JSON, the summed quantity and the notes.
        pickAddressViewModel!!.addCollectionRequest(
            arrAddress[pos].id.toString(),
            total,8002.toString(),
            Paper.book().read("lat","0.0"),
            Paper.book().read("lng","0.0"),
            gson.toJson(arrFinalizeProduct),
            totalQty.toString(),
            notes)
    }

    override fun onNegativeClick() {

    }

    override fun onBackPressed() {
        // Removes this screen from Utility's registry; the default back handling is not called
        // here.
        Utility.removeActivity("PickAddressActivity")
    }

}
