/*
 * Shows a media link in a WebView with its title in the toolbar, both read from the launching
 * Intent's "link" and "title" extras.
 */
package com.bravitec.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.bravitec.R
import com.bravitec.databinding.ActivityMediaViewBinding

class MediaViewActivity : BaseActivity() {

    lateinit var mBinder: ActivityMediaViewBinding
    private var link = ""
    private var title = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are read before the views are built because the toolbar needs the title, and a
        // missing extra throws through the non-null assertions.
        getIntentData()
        initializeViews()
    }

    /*Getting intent data holding the media link and title*/
    private fun getIntentData() {
        intent?.let {
            link = it.getStringExtra("link")!!
            title = it.getStringExtra("title")!!
        }
    }

    /*Initialize all views*/
    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(this, R.layout.activity_media_view)
        setUpToolbarWithBackText(mBinder.root.findViewById(R.id.toolbar),title)

        // JavaScript is enabled before loading, so scripts on the linked page can run.
        mBinder.webViewDoc.settings.javaScriptEnabled = true
        mBinder.webViewDoc.loadUrl(link)
    }
}
