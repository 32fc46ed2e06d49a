/*
 * Sets up the sell-recyclable screen, which has a back-arrow toolbar and a tab strip bound to a
 * pager of pages from SellRecycleAdapter.
 */
package com.bravitec.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import com.bravitec.R
import com.bravitec.adapter.SellRecycleAdapter
import com.bravitec.databinding.ActivitySellRecyclableBinding

class SellRecyclableActivity : BaseActivity() {

    lateinit var mBinder: ActivitySellRecyclableBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
    }

    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_sell_recyclable)
        val toolbar = mBinder.root.findViewById(R.id.toolbar) as Toolbar
        val title = resources.getString(R.string.str_title_sell_recyclable)
        setUpToolbarWithBackArrow(toolbar, title!!,true)

        // The 5 is passed to the adapter unchanged.
        val adapter = SellRecycleAdapter(this, supportFragmentManager,5)
        mBinder.pagerSellRecyclable.adapter = adapter
        // The pager gets its adapter before setViewPager, so the tab strip binds to a pager that
        // already holds its pages.
        mBinder.tabSellRecyclable.setViewPager(mBinder.pagerSellRecyclable)
    }

}
