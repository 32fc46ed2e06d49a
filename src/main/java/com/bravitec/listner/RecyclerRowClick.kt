/*
 * Callbacks that a list adapter such as HomeListAdapter makes to its host.
 */
package com.bravitec.listner

interface RecyclerRowClick {
    fun rowClick(pos: Int, flag: Int)
    fun loadMore(pos: Int)
}
