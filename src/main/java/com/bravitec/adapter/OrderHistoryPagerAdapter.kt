/*
 * Serves a fixed set of fragments to a ViewPager with titles, in the order they were added.
 */
package com.bravitec.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

@Suppress("DEPRECATION")
class OrderHistoryPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val arrFragment = ArrayList<Fragment>()
    private val arrTitle = ArrayList<String>()

    /**
     * Call order is page order; the fragment and its title are appended together so both lists
     * share one index.
     */
    fun addFragment(fragment: Fragment, title: String) {
        arrFragment.add(fragment)
        arrTitle.add(title)
    }

    override fun getItem(position: Int): Fragment {
        return arrFragment[position]
    }

    override fun getCount(): Int {
        return arrFragment.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return arrTitle[position]
    }
}
