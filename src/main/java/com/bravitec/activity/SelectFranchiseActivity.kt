/*
 * Shows a paged list of franchises and handles the row actions. The first page is requested on
 * start, and FranchiseViewModel delivers each page through franchiseListData. The observer
 * overwrites CURRENT_PAGE and LAST_PAGE from every response, and loadMore reads those same
 * counters to decide whether another page exists. Rows either open the dialer with the franchise's
 * number or pass the whole item to TrackFranchiseActivity.
 */
package com.bravitec.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravitec.R
import com.bravitec.adapter.FranchiseAdapter
import com.bravitec.databinding.ActivitySelectFranchiseBinding
import com.bravitec.extentions.changeActivity
import com.bravitec.extentions.gone
import com.bravitec.extentions.visible
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.response.FranchiseList
import com.bravitec.viewmodel.FranchiseViewModel

class SelectFranchiseActivity : BaseActivity(), RecyclerRowClick {

    lateinit var mBinder: ActivitySelectFranchiseBinding

    private val arrFranchise = arrayListOf<FranchiseList>()
    lateinit var adapterFranchise : FranchiseAdapter

    /**
     * CURRENT_PAGE and LAST_PAGE start at 1, so the first request asks for page 1.
     */
    private var CURRENT_PAGE: Long = 1
    private var LAST_PAGE: Long = 1

    var franchiseViewModel: FranchiseViewModel? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
    }

    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_select_franchise)
        val toolbar = mBinder.root.findViewById(R.id.toolbar) as Toolbar
        val title = resources.getString(R.string.str_title_select_franchise)
        setUpToolbarWithBackText(toolbar, title!!)

        franchiseViewModel = ViewModelProvider(this).get(FranchiseViewModel::class.java)
        franchiseViewModel!!.init(this)

        adapterFranchise = FranchiseAdapter(this,arrFranchise,this)

        val layoutManager = LinearLayoutManager(this)

        mBinder.rvFranchise.layoutManager = layoutManager
        mBinder.rvFranchise.adapter = adapterFranchise

        // The response is not returned here; it arrives in the observer registered below.
        franchiseViewModel!!.getFranchiseList(CURRENT_PAGE)

        franchiseViewModel!!.franchiseListData.observe(this, Observer { response ->
            CURRENT_PAGE = response.currentPage!!
            LAST_PAGE = response.lastPage!!
            // First page replaces the list, later pages append to it
            if(CURRENT_PAGE.toInt()==1) {
                arrFranchise.clear()
                arrFranchise.addAll(response.result!!)
                adapterFranchise.notifyDataSetChanged()
                // The empty-state check runs only for page 1, because later pages can only add
                // rows.
                setLayoutVisibility()
            } else {
                arrFranchise.addAll(response.result!!)
                adapterFranchise.notifyDataSetChanged()
            }
        })

    }

    override fun rowClick(pos: Int, flag: Int) {
        when (flag) {
            2 -> {
                val callIntent = Intent(Intent.ACTION_DIAL)
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                callIntent.data = Uri.parse("tel:"+arrFranchise.get(pos).mobileNumber)
                startActivity(callIntent)
            }
            3 -> {
                val i = Intent()
                // The item is sent whole as an extra, so FranchiseList must be a type putExtra
                // accepts.
                i.putExtra("model", arrFranchise.get(pos))
                changeActivity(this, TrackFranchiseActivity::class.java, false, i, 0)
            }
        }
    }

    override fun loadMore(pos: Int) {
        // For example, with pages 2 of 3 loaded, this requests page 3. A further call raises the
        // counter to 4 and sends no request.
        CURRENT_PAGE = CURRENT_PAGE + 1
        if (CURRENT_PAGE <= LAST_PAGE) {
            franchiseViewModel!!.getFranchiseList(CURRENT_PAGE)
        }
    }

    private fun setLayoutVisibility() {
        // Either the list or the empty-state text is shown, never both.
        if(arrFranchise.size>0){
            mBinder.rvFranchise.visible()
            mBinder.txtFranchiseListEmpty.gone()
        }else{
            mBinder.rvFranchise.gone()
            mBinder.txtFranchiseListEmpty.visible()
        }
    }

}
