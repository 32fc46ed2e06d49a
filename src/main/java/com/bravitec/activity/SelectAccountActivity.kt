/*
 * Shows the profiles linked to the stored customerId and lets the user switch to one before moving
 * on to OTP entry. onCreate reads the mobile and is_verify extras first and then builds the
 * screen. The screen asks UpdateProfileViewModel for the child profile list and fills arrProfiling
 * from its LiveData. A row click with flag 1 rewrites the stored isParent and customerId values
 * and carries the same mobile into OtpActivity.
 */
package com.bravitec.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bravitec.R
import com.bravitec.adapter.SelectProfilingAdapter
import com.bravitec.databinding.ActivitySelectAccountBinding
import com.bravitec.extentions.changeActivity
import com.bravitec.extentions.gone
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.ProfilingList
import com.bravitec.viewmodel.UpdateProfileViewModel
import io.paperdb.Paper

class SelectAccountActivity : BaseActivity(), RecyclerRowClick {

    lateinit var mBinder: ActivitySelectAccountBinding

    val arrProfiling = arrayListOf<ProfilingList>()
    lateinit var adapterProfiling: SelectProfilingAdapter

    var updateProfileViewModel: UpdateProfileViewModel? = null

    private var is_verify = ""
    private var mobile = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getIntentData()
        initializeViews()
    }

    private fun getIntentData() {
        if(intent != null) {
            // Both extras must be present in the launching intent, because the !! throws on a
            // missing one.
            is_verify = intent.getStringExtra("is_verify")!!
            mobile = intent.getStringExtra("mobile")!!
        }
    }

    private fun initializeViews() {
        // The binding must be set first, since every later step reads views through mBinder.
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_select_account)
        val toolbar = mBinder.root.findViewById(R.id.toolbar) as Toolbar
        val title = resources.getString(R.string.str_title_select_account)
        setUpToolbarWithBackText(toolbar, title!!)

        updateProfileViewModel = ViewModelProvider(this).get(UpdateProfileViewModel::class.java)
        updateProfileViewModel!!.init(this)

        // The adapter shares arrProfiling, so the observer changes this list in place and notifies
        // the adapter instead of building a new one.
        adapterProfiling = SelectProfilingAdapter(this, arrProfiling, this)
        mBinder.rvProfiles.adapter = adapterProfiling

        // Paper returns the default "" when nothing is stored under this key, and the !! then
        // passes that value on.
        val customerId = Paper.book().read("customerId","")
        updateProfileViewModel!!.getChildProfileList(customerId!!,1)

        updateProfileViewModel!!.childProfileListData.observe(this, Observer { response ->
            arrProfiling.clear()
            arrProfiling.addAll(response)
            adapterProfiling.notifyDataSetChanged()
            // Visibility is checked only after the list is refreshed, so an empty response hides
            // the recycler.
            changeVisibility()
        })
    }

    private fun changeVisibility() {
        if(arrProfiling.size>0) {
            mBinder.rvProfiles.visible()
        } else {
            mBinder.rvProfiles.gone()
        }
    }

    override fun rowClick(pos: Int, flag: Int) {
        when(flag){
            1 -> {
                // The chosen profile is the parent when it matches the stored customer
                val storedCustomerId = Paper.book().read("customerId","")
                // This comparison must run before the customerId write below: once that write
                // happens, the stored id equals the chosen one.
                if(storedCustomerId!!.equals(arrProfiling.get(pos).customerId)) {
                    Paper.book().write("isParent",1)
                } else {
                    Paper.book().write("isParent",0)
                }
                // Later reads of customerId return the selected profile's id, not the one that
                // produced this list.
                Paper.book().write("customerId",arrProfiling.get(pos).customerId)
                val i = Intent()
                i.putExtra("is_verify","1")
                i.putExtra("mobile",mobile)
                changeActivity(this,OtpActivity::class.java,false,i,0)
            }
        }
    }

    /**
     * Nothing more is fetched when the user scrolls to the end of the profile list.
     */
    override fun loadMore(pos: Int) {

    }

}
