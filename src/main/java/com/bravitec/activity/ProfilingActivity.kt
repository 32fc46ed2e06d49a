/*
 * Shows child profiles loaded through UpdateProfileViewModel for the customerId kept in Paper
 * storage, and lets the user add, edit or call one. The observer set up in initializeViews copies
 * each delivered list into arrProfiling, which ProfilingAdapter shares by reference, and toggles
 * the empty message. Add and edit both open AddProfilingActivity, with extras telling it which
 * mode to use. The list is fetched again in onResume only when the global
 * AppConstant.IS_UPDATE_CHILD_PROFILE flag is set, and this screen clears the flag once it has
 * read it.
 */
package com.bravitec.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bravitec.R
import com.bravitec.adapter.ProfilingAdapter
import com.bravitec.constant.AppConstant
import com.bravitec.databinding.ActivityProfilingBinding
import com.bravitec.extentions.changeActivity
import com.bravitec.extentions.gone
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.ProfilingList
import com.bravitec.viewmodel.UpdateProfileViewModel
import io.paperdb.Paper

class ProfilingActivity : BaseActivity(), RecyclerRowClick {
    lateinit var mBinder: ActivityProfilingBinding
    lateinit var adapterProfiling: ProfilingAdapter

    var updateProfileViewModel: UpdateProfileViewModel? = null

    /**
     * Shared with adapterProfiling by reference; cleared and refilled in place on each response.
     */
    val arrProfiling: ArrayList<ProfilingList> = ArrayList()

    private val clickListner = View.OnClickListener { view ->
        when (view.id) {
            R.id.cardAddAddress -> {
                // The add path sends an empty customerId and status "A", whereas the edit path in
                // rowClick sends the row's own values.
                val intent = Intent()
                intent.putExtra("isFrom", "add")
                intent.putExtra("customerId", "")
                intent.putExtra("status", "A")
                changeActivity(this, AddProfilingActivity::class.java, false, intent, 0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
    }

    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_profiling)
        val toolbar = mBinder.root.findViewById<Toolbar>(R.id.toolbar)
        val title = resources.getString(R.string.str_profiling)
        setUpToolbarWithBackText(toolbar, title)


        updateProfileViewModel = ViewModelProvider(this).get(UpdateProfileViewModel::class.java)
        updateProfileViewModel!!.init(this)

        // Clears any leftover refresh flag so the onResume that follows creation does not fetch a
        // second time on top of the request below.
        AppConstant.IS_UPDATE_CHILD_PROFILE = false

        adapterProfiling = ProfilingAdapter(this, arrProfiling, this)
        mBinder.rvProfiles.adapter = adapterProfiling

        updateProfileViewModel!!.childProfileListData.observe(this,
            Observer<ArrayList<ProfilingList>> { response ->
                arrProfiling.clear()
                // Every response replaces the list, an empty one included, which then leads
                // changeVisibility to show the empty-profile text.
                arrProfiling.addAll(response)
                adapterProfiling.notifyDataSetChanged()
                changeVisibility()
            })

        // The stored customerId falls back to an empty string when none has been saved.
        updateProfileViewModel!!.getChildProfileList(Paper.book().read("customerId", ""), 0)

        // Only the add card uses clickListner; row taps arrive through rowClick from the adapter.
        mBinder.cardAddAddress.setOnClickListener(clickListner)
    }


    override fun onResume() {
        super.onResume()
        if (AppConstant.IS_UPDATE_CHILD_PROFILE) {
            // The flag is reset before fetching, so each time it is set yields exactly one reload
            // on the next resume.
            AppConstant.IS_UPDATE_CHILD_PROFILE = false
            updateProfileViewModel!!.getChildProfileList(Paper.book().read("customerId", ""), 0)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_transfer, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_filter -> {
                // The filter menu action opens TransferPointActivity rather than filtering this
                // list.
                changeActivity(this, TransferPointActivity::class.java, false)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun loadMore(pos: Int) {
    }

    /**
     * Flag 1 opens the edit form with the row's model, customerId and status; flag 2 dials the
     * row's mobile number; any other flag does nothing.
     */
    override fun rowClick(pos: Int, flag: Int) {
        if (flag == 1) {
            val intent = Intent()
            intent.putExtra("isFrom", "edit")
            intent.putExtra("customerId", arrProfiling[pos].customerId)
            intent.putExtra("model", arrProfiling[pos])
            intent.putExtra("status", arrProfiling[pos].status)
            changeActivity(this, AddProfilingActivity::class.java, false, intent, 0)
        }
        else if(flag==2)
        {
            try
            {
                // ACTION_DIAL only fills in the number in the dialer without calling; any
                // exception from starting it is swallowed, so the tap then does nothing.
                val intent_call = Intent(Intent.ACTION_DIAL)
                intent_call.data = Uri.parse("tel:" + arrProfiling[pos].mobile)
                startActivity(intent_call)
            }
            catch (e: java.lang.Exception) {
            }
        }
    }

    /**
     * A non-empty arrProfiling shows the list; an empty one shows only the empty-profile text.
     */
    private fun changeVisibility() {
        if (arrProfiling.size > 0) {
            mBinder.txtProfilingEmpty.gone()
            mBinder.rvProfiles.visible()
        } else {
            mBinder.txtProfilingEmpty.visible()
            mBinder.rvProfiles.gone()
        }
    }
}
