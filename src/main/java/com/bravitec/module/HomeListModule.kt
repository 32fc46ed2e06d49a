/*
 * Dagger module that holds the context, tile list and click callback. With no scope, each
 * injection calls provideHomeListAdapter and builds a new adapter around that same list.
 */
package com.bravitec.module

import android.content.Context
import com.bravitec.adapter.HomeListAdapter
import com.bravitec.listner.RecyclerRowClick
import com.bravitec.model.data.HomeModel
import dagger.Module
import dagger.Provides

@Module
class HomeListModule(private val context: Context, private val arrHomeList: ArrayList<HomeModel>, private val recyclerRowClick: RecyclerRowClick) {

    @Provides
    fun provideHomeListAdapter(): HomeListAdapter {
        return HomeListAdapter(context, arrHomeList, recyclerRowClick)
    }
}
