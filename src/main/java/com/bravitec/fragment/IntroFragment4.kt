/*
 * Shows the fourth fixed intro page from fragment_intro4 through data binding. mBinder keeps the
 * binding after onCreateView.
 */
package com.bravitec.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.bravitec.R
import com.bravitec.databinding.FragmentIntro4Binding

class IntroFragment4 : Fragment() {
    lateinit var mBinder: FragmentIntro4Binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The false flag leaves attaching the view to the fragment manager.
        mBinder = DataBindingUtil.inflate(inflater, R.layout.fragment_intro4, container, false)
        return mBinder.root
    }
}
