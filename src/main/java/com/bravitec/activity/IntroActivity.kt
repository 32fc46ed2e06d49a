/*
 * Runs the intro in a ViewPager fed by IntroAdapter, with a Next control that turns into Done on
 * the last page and a Skip control. Both controls share one click listener. Every way out goes
 * through finishIntro, which stores the flag in Paper before switching to LoginActivity.
 */
package com.bravitec.activity

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.bravitec.R
import com.bravitec.adapter.IntroAdapter
import com.bravitec.databinding.ActivityIntroductionBinding
import com.bravitec.extentions.changeActivity
import io.paperdb.Paper

/**
 * The four intro pages; skipping or finishing them marks the intro seen and opens the login.
 */
class IntroActivity : BaseActivity() {

    lateinit var mBinder: ActivityIntroductionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
    }

    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_introduction)
        mBinder.viewPager.adapter = IntroAdapter(supportFragmentManager)
        mBinder.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The label follows the selected page, so it reads done only while the last page
                // is showing.
                mBinder.txtNext.text = getString(if (isLastPage()) R.string.str_intro_done else R.string.str_intro_next)
            }
        })
        mBinder.txtNext.setOnClickListener(clickListner)
        mBinder.txtSkip.setOnClickListener(clickListner)
    }

    private fun isLastPage(): Boolean {
        // The current index is compared with count minus one, so with four pages the last index is
        // 3.
        return mBinder.viewPager.currentItem == mBinder.viewPager.adapter!!.count - 1
    }

    private val clickListner = View.OnClickListener { view ->
        when (view.id) {
            R.id.txtNext -> {
                // Raising currentItem moves to the next page, and that fires onPageSelected, which
                // updates the label.
                if (isLastPage()) finishIntro() else mBinder.viewPager.currentItem++
            }
            R.id.txtSkip -> finishIntro()
        }
    }

    private fun finishIntro() {
        // "isFirstTime" is stored as false before the screen changes.
        Paper.book().write("isFirstTime", false)
        changeActivity(LoginActivity::class.java, true)
    }
}
