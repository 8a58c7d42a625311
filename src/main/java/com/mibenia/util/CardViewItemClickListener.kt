/*
 * Intercepts taps on AddCardItemView rows in a RecyclerView and lets the tapped card decide
 * whether to handle them.
 */
package com.mibenia.util

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.mibenia.ui.fragments.addcards.AddCardItemView

class CardViewItemClickListener(context: Context) : RecyclerView.SimpleOnItemTouchListener() {

    private val clickDetector = GestureDetector(
        context,
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return true
            }
        }
    )

    /**
     * Intercepts only when a card lies under the touch, the detector sees a single tap and
     * onViewClick returns true; all other touches pass through to the list.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val card = rv.findChildViewUnder(e.x, e.y) as? AddCardItemView
        return card?.let {
            clickDetector.onTouchEvent(e) && it.onViewClick(e)
        } ?: false
    }
}
