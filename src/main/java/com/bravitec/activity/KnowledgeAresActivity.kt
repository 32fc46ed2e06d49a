/*
 * Shows the knowledge area screen: onCreate binds activity_knowledge_area and sets up the toolbar
 * with its back text and title, and nothing else happens here.
 */
package com.bravitec.activity

import android.os.Bundle

import androidx.databinding.DataBindingUtil

import com.bravitec.R
import com.bravitec.databinding.ActivityKnowledgeAreaBinding

class KnowledgeAresActivity : BaseActivity() {
    lateinit var mBinder: ActivityKnowledgeAreaBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
    }

    private fun initializeViews() {
        mBinder = DataBindingUtil.setContentView(
                this,
                R.layout.activity_knowledge_area
        )

        // The toolbar is found through the binding root, so this must run after setContentView has
        // set mBinder.
        setUpToolbarWithBackText(mBinder.root.findViewById(R.id.toolbar),
                resources.getString(R.string.str_title_knowledge_area))
    }

}
