/*
 * Shows a screen titled with the name given at creation: newInstance stores the name in the
 * arguments, onCreate reads it back, and onCreateView inflates the layout and puts it in the
 * title.
 */
package com.bravitec.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.bravitec.R
import com.bravitec.databinding.FragmentSellRecycleBinding

class SellRecycleFragment : Fragment() {

    var strName: String? = null
    lateinit var mBinder: FragmentSellRecycleBinding

    companion object {
        @JvmStatic
        fun newInstance(name: String): SellRecycleFragment {
            val fragment =
                SellRecycleFragment()
            val args = Bundle()
            // The "name" key must match the one read in onCreate, or the title stays unset.
            args.putString("name", name)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without newInstance there are no arguments, so strName stays null.
        arguments?.let {
            strName = it.getString("name")

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        mBinder = DataBindingUtil.inflate(
            LayoutInflater.from(activity),
            R.layout.fragment_sell_recycle,
            container,
            false
        )
        // This must run after mBinder is assigned, since reading a lateinit field before then
        // throws.
        prepareLayout()
        return mBinder.root
    }

    private fun prepareLayout() {
        mBinder.txtTitle.text = strName
    }
}
