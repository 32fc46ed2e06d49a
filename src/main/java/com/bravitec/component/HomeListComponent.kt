/*
 * Dagger component that builds a HomeListAdapter from the values HomeListModule holds.
 */
package com.bravitec.component

import com.bravitec.adapter.HomeListAdapter
import com.bravitec.module.HomeListModule
import dagger.Component

@Component(modules = [HomeListModule::class])
interface HomeListComponent {
    val homeListAdapter: HomeListAdapter
}
