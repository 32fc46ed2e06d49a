/*
 * Runs the settings screen: onCreate builds the bound layout, wires the click handlers and
 * subscribes to two view models, and onResume then refreshes the screen from values held in Paper
 * storage. The user's name, address line and photo are read from the stored "user" on each resume.
 * The wallet point total is requested on every resume and shown when its LiveData emits. Child
 * profiles are fetched only for a parent account and only while the shared
 * AppConstant.IS_UPDATE_CHILD_PROFILE flag is set, which onResume clears. Picking a language in
 * the dialog stores it, switches the resource locale and relaunches MainActivity as a new task.
 */
package com.bravitec.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bravitec.R
import com.bravitec.adapter.LanguageAdapter
import com.bravitec.adapter.ProfilingAdapter
import com.bravitec.constant.AppConstant
import com.bravitec.databinding.ActivitySettingBinding
import com.bravitec.databinding.DialogLanguageBinding
import com.bravitec.extentions.changeActivity
import com.bravitec.extentions.gone
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.data.LanguageList
import com.bravitec.model.response.ProfilingList
import com.bravitec.model.response.UserModel
import com.bravitec.viewmodel.RedeemPointViewModel
import com.bravitec.viewmodel.UpdateProfileViewModel

import io.paperdb.Paper

import java.util.Locale

/**
 * Serves as the RecyclerRowClick for the profile list adapter; the language dialog uses its own
 * separate listener.
 */
class SettingActivity : BaseActivity(), RecyclerRowClick {

    lateinit var mBinder: ActivitySettingBinding

    /**
     * Rebuilt on every openLanguageDialog call; the row and cancel handlers dismiss whichever
     * dialog was built last.
     */
    private var dialogLanguage: Dialog? = null

    var redeemPointViewModel: RedeemPointViewModel? = null

    var updateProfileViewModel: UpdateProfileViewModel? = null

    /* Containers */
    val arrLanguage = ArrayList<LanguageList>()

    /**
     * Read from Paper in initializeViews and defaults to 1 when nothing is stored; 1 shows the
     * profile card and allows the child fetch, and any other value hides the card.
     */
    var isParent = 0

    /**
     * Backing list shared with adapterProfiling; it is cleared and refilled in place, so the
     * adapter keeps the same list reference.
     */
    val arrProfiling = ArrayList<ProfilingList>()

    lateinit var adapterProfiling: ProfilingAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
    }

    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_setting)

        val toolbar: Toolbar = mBinder.root.findViewById(R.id.toolbar)
        val toolbarTitle = resources.getString(R.string.str_title_setting)
        setUpToolbarWithBackText(toolbar, toolbarTitle)

        redeemPointViewModel =
            ViewModelProvider(this@SettingActivity).get(RedeemPointViewModel::class.java)
        // Both view models are set up here, before onResume first calls them with !!, so this
        // setup must run in onCreate first.
        redeemPointViewModel!!.init(this@SettingActivity)

        updateProfileViewModel =
            ViewModelProvider(this@SettingActivity).get(UpdateProfileViewModel::class.java)
        updateProfileViewModel!!.init(this@SettingActivity)

        // Set on entry, so onResume loads the child profiles once; later only an update made
        // after this screen opened triggers the reload.
        AppConstant.IS_UPDATE_CHILD_PROFILE = true

        mBinder.edtLanguage.setOnClickListener(clickListner)
        mBinder.txtEditProfile.setOnClickListener(clickListner)
        mBinder.imgEditProfile.setOnClickListener(clickListner)
        mBinder.cardMyAddress.setOnClickListener(clickListner)
        mBinder.txtAddProfile.setOnClickListener(clickListner)
        mBinder.cardProfiling.setOnClickListener(clickListner)
        mBinder.cardTransferPoint.setOnClickListener(clickListner)

        // The stored value is the display name, not a locale code; with nothing stored it falls
        // back to the first language name.
        val language = Paper.book().read<String>(AppConstant.language, getString(R.string.language_1))
        mBinder.edtLanguage.text = language

        arrLanguage.add(LanguageList(1, getString(R.string.language_1), "en", false))
        arrLanguage.add(LanguageList(2, getString(R.string.language_2), "hi", false))
        arrLanguage.add(LanguageList(3, getString(R.string.language_3), "gu", false))
        // Marks the entry whose display name equals the stored one, so the dialog opens with it
        // selected; if no name matches, no entry is marked.
        for (i in 0 until arrLanguage.size) {
            if (arrLanguage[i].language == language) {
                (arrLanguage[i]).isSelected = true
            }
        }

        adapterProfiling = ProfilingAdapter(this, arrProfiling, this)
        mBinder.rvProfiles.adapter = adapterProfiling

        isParent = Paper.book().read("isParent", 1)
        if (isParent != 1) {
            mBinder.cardProfiling.gone()
        } else {
            mBinder.cardProfiling.visible()
        }

        // Each emission replaces the whole list, then changeVisibility hides the RecyclerView when
        // the result is empty.
        updateProfileViewModel!!.childProfileListData.observe(this, Observer {
            arrProfiling.clear()
            arrProfiling.addAll(it)
            adapterProfiling.notifyDataSetChanged()
            changeVisibility()
        })

        // The total is converted with toLong before display, so it is shown as a whole number.
        redeemPointViewModel!!.walletData.observe(this@SettingActivity, Observer { response ->
            mBinder.txtTotalEarning.text = response.point.toLong().toString()
        })
    }

    override fun onResume() {
        super.onResume()
        //set user profile
        try {
            // Any exception while reading or showing the stored user is only logged, so the
            // profile reload and the wallet request below still run.
            val user: UserModel? = Paper.book().read("user")
            if (user != null) {
                mBinder.txtNavUserName.text = user.firstName + " " + user.lastName
            }

            // A missing user or an empty image URL shows the placeholder; Glide also shows it
            // while loading and on a load error.
            if (user != null && !user.profileImageUrl.isNullOrEmpty()) {
                Glide.with(this).load(user.profileImageUrl)
                    .placeholder(R.drawable.ic_place_holder)
                    .error(R.drawable.ic_place_holder)
                    .into(mBinder.imgProfile)
            } else {
                mBinder.imgProfile.setImageResource(R.drawable.ic_place_holder)
            }

            if (user != null) {
                mBinder.txtNavAddress.text = user.city + ", " + user.pinCode
            }
        } catch (e: Exception) {
            Log.e("error", e.localizedMessage)
        }

        // Reload child profiles after one was updated
        if (AppConstant.IS_UPDATE_CHILD_PROFILE) {
            // Cleared before the fetch, so returning from another screen fetches again only if the
            // flag has been set true elsewhere.
            AppConstant.IS_UPDATE_CHILD_PROFILE = false
            if (isParent == 1) {
                mBinder.cardProfiling.visible()
                val passCustomerId = Paper.book().read<String>("customerId", "")
                updateProfileViewModel!!.getChildProfileList(passCustomerId, 0)
            } else {
                mBinder.cardProfiling.gone()
            }
        }

        // Requested on every resume, so the point total refreshes each time the screen comes back;
        // the result arrives through the walletData observer.
        redeemPointViewModel!!.getWallet(false)
    }

    private val clickListner = object : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.edtLanguage -> {
                    openLanguageDialog()
                }

                // Opens the profile form in "add" mode with an empty customer id, whereas rowClick
                // opens the same screen in "edit" mode with the tapped profile's data.
                R.id.txtAddProfile -> {
                    val intent = Intent().apply {
                        putExtra("isFrom", "add")
                        putExtra("customerId", "")
                        putExtra("status", "A")
                    }
                    changeActivity(this@SettingActivity, AddProfilingActivity::class.java, false, intent, 0)
                }

                R.id.cardProfiling -> {
                    changeActivity(this@SettingActivity, ProfilingActivity::class.java, false)
                }

                R.id.cardMyAddress -> {
                    changeActivity(this@SettingActivity, ManageAddressActivity::class.java, false)
                }

                R.id.cardTransferPoint -> {
                    changeActivity(this@SettingActivity, TransferPointActivity::class.java, false)
                }

                R.id.txtEditProfile,
                R.id.imgEditProfile -> {
                    changeActivity(this@SettingActivity, EditProfileActivity::class.java, false)
                }
            }
        }
    }

    /**
     * Inflates a fresh dialog on each call: full width, wrap-content height, centred, on a
     * transparent window background. The adapter gets arrLanguage itself, so selection changes
     * made in rowClick land in the shared list.
     */
    private fun openLanguageDialog() {

        val mDialogBinding = DataBindingUtil.inflate<DialogLanguageBinding>(
            LayoutInflater.from(this@SettingActivity),
            R.layout.dialog_language, null, false
        )

        dialogLanguage = Dialog(this@SettingActivity, R.style.MaterialDialogSheetWithoutAnimation)
        dialogLanguage!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogLanguage!!.setContentView(mDialogBinding.root)
        val lp = WindowManager.LayoutParams()
        // The attributes are copied and reassigned unchanged; the setLayout and setGravity calls
        // below set the real size and position.
        lp.copyFrom(dialogLanguage!!.window!!.attributes)
        dialogLanguage!!.window!!.attributes = lp
        dialogLanguage!!.setCancelable(true)

        dialogLanguage!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogLanguage!!.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialogLanguage!!.window!!.setGravity(Gravity.CENTER)

        val langAdapter = LanguageAdapter(this@SettingActivity, arrLanguage)
        mDialogBinding.rvLanguage.adapter = langAdapter

        langAdapter.setRecyclerRowClick(object : RecyclerRowClick {
            override fun rowClick(pos: Int, flag: Int) {

                // Clears every flag and then sets the tapped one, so exactly one entry stays
                // selected; for example, tapping position 2 leaves only the third entry marked.
                for (i in 0 until arrLanguage.size) {
                    if (arrLanguage[i].isSelected) {
                        (arrLanguage[i]).isSelected = false
                    }
                }
                if (!arrLanguage[pos].isSelected) {
                    (arrLanguage[pos]).isSelected = true
                }

                // Stores the display name, matching how initializeViews reads and compares it; the
                // locale below uses languagePref instead.
                Paper.book().write(AppConstant.language, arrLanguage[pos].language)
                mBinder.edtLanguage.text = arrLanguage[pos].language
                dialogLanguage!!.dismiss()

                val dm = resources.displayMetrics
                val config = resources.configuration
                config.setLocale(Locale(arrLanguage[pos].languagePref))
                // Applies the chosen locale to the current resources, then restartApplication
                // relaunches MainActivity so the UI is inflated again.
                resources.updateConfiguration(config, dm);

                restartApplication()
            }

            override fun loadMore(pos: Int) {

            }
        })

        mDialogBinding.btnCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialogLanguage!!.dismiss()
            }
        })
        dialogLanguage!!.show()
    }

    private fun restartApplication() {
        val intent = Intent()
        // NEW_TASK together with CLEAR_TASK clears the existing activities in the task, so
        // MainActivity starts as the only screen.
        changeActivity(
            this@SettingActivity, MainActivity::class.java,
            true, intent, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
    }

    private fun changeVisibility() {
        if (arrProfiling.size > 0) {
            mBinder.rvProfiles.visible()
        } else {
            mBinder.rvProfiles.gone()
        }
    }

    /**
     * Only flag 1 is handled, and other flags are ignored. pos indexes arrProfiling, so it must
     * match the list the adapter currently shows.
     */
    override fun rowClick(pos: Int, flag: Int) {
        if (flag == 1) {
            val intent = Intent().apply {
                putExtra("isFrom", "edit")
                putExtra("customerId", arrProfiling[pos].customerId)
                // The whole profile is passed as the "model" extra, along with its customer id and
                // status.
                putExtra("model", arrProfiling[pos])
                putExtra("status", arrProfiling[pos].status)
            }
            changeActivity(this@SettingActivity, AddProfilingActivity::class.java, false, intent, 0)
        }
    }

    /**
     * Left empty; the child profile list is loaded only by the single request made in onResume.
     */
    override fun loadMore(pos: Int) {

    }
}
