/*
 * Shows one fixed intro page by inflating fragment_intro1 through data binding. The binding stays
 * in mBinder, which is unset until onCreateView runs.
 */
package com.bravitec.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.bravitec.R
import com.bravitec.databinding.FragmentIntro1Binding

class IntroFragment1 : Fragment() {
    lateinit var mBinder: FragmentIntro1Binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // False because the fragment manager attaches the returned root itself.
        mBinder = DataBindingUtil.inflate(inflater, R.layout.fragment_intro1, container, false)
        return mBinder.root
    }
}
