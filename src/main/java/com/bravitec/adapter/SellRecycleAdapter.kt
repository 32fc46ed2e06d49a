/*
 * Creates a fixed number of SellRecycleFragment pages, each given its own page title.
 */
package com.bravitec.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.bravitec.R
import com.bravitec.fragment.SellRecycleFragment

@Suppress("DEPRECATION")
class SellRecycleAdapter(private val mContext: Context, fm: FragmentManager, private val count: Int) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        // The fragment gets the same text as the tab title.
        return SellRecycleFragment.newInstance(getPageTitle(position).toString())
    }

    override fun getCount(): Int {
        return count
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Pages count from 1: position 0 gets the title text followed by " 1".
        return mContext.getString(R.string.str_title_sell_recyclable) + " " + (position + 1)
    }
}
