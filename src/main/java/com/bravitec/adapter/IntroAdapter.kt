/*
 * Supplies the four intro pages to a pager in a fixed order, creating a new fragment each time the
 * pager asks for a page.
 */
package com.bravitec.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.bravitec.fragment.IntroFragment1
import com.bravitec.fragment.IntroFragment2
import com.bravitec.fragment.IntroFragment3
import com.bravitec.fragment.IntroFragment4

class IntroAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
    override fun getItem(position: Int): Fragment {

        var fragment: Fragment? = null

        when (position) {
            0 -> fragment = IntroFragment1()
            1 -> fragment = IntroFragment2()
            2 -> fragment = IntroFragment3()
            3 -> fragment = IntroFragment4()
        }
        // getCount returns 4, so only positions 0 to 3 should reach here; any other position
        // leaves fragment null and !! throws.
        return fragment!!
    }

    override fun getCount(): Int {
        return 4
    }
}
