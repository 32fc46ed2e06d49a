package com.bravitec.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

open class BaseActivity : AppCompatActivity() {

    /**
     * Toolbar with the title and a back arrow that goes back.
     */
    fun setUpToolbarWithBackText(toolbar: Toolbar, title: String) {
        setUpToolbarWithBackArrow(toolbar, title, true)
    }

    fun setUpToolbarWithBackArrow(toolbar: Toolbar, title: String, showBack: Boolean) {
        setSupportActionBar(toolbar)
        supportActionBar?.title = title
        supportActionBar?.setDisplayHomeAsUpEnabled(showBack)
        if (showBack) toolbar.setNavigationOnClickListener { onBackPressed() }
    }
}
