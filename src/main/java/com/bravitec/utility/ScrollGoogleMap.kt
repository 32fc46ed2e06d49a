/*
 * A map fragment that lays an empty FrameLayout over the map view and calls the registered
 * listener on each touch down and up. The wrapper passes every event on, so map gestures keep
 * working. mListener is read on each event, so it can be set or replaced at any time.
 */
package com.bravitec.utility

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.maps.SupportMapFragment

/**
 * A map fragment that reports touches, so a scrolling parent can stop intercepting them.
 */
class ScrollGoogleMap : SupportMapFragment() {

    private var mListener: OnTouchListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = super.onCreateView(inflater, container, savedInstanceState)
        // Only a ViewGroup can hold the wrapper; any other view is returned without touch reports.
        if (layout is ViewGroup) {
            // Added last, so it lies on top and is offered each touch first.
            layout.addView(TouchableWrapper(inflater.context), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        return layout
    }

    fun setListener(listener: OnTouchListener) {
        mListener = listener
    }

    interface OnTouchListener {
        fun onTouch()
    }

    inner class TouchableWrapper(context: Context) : FrameLayout(context) {
        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            when (event.action) {
                // Moves are not reported; only the start and the end of a touch are.
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> mListener?.onTouch()
            }
            // With no children and no click handling, the wrapper does not take the event, so it
            // goes on to the map below.
            return super.dispatchTouchEvent(event)
        }
    }
}
