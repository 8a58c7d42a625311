package com.mibenia.util

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerItemClickListener(
    // Your Context
    context: Context?,
    // Click listener callback
    private val mClickListener: OnItemClickListener? = null,
    // Touch listener callback
    private val mTouchListener: OnItemTouchListener? = null
) : RecyclerView.OnItemTouchListener {

    private val mGestureDetector: GestureDetector

    interface OnItemClickListener {
        /**
         * Get the position and View of the clicked item
         */
        fun onItemClick(view: View, position: Int)
    }

    interface OnItemTouchListener {
        /**
         * Get the Touch events of clicked View
         */
        fun onItemTouch(e: MotionEvent, view: View, position: Int)
    }

    init {

        // onSingleTapUp returns true, so the detector's onTouchEvent reports true only on the up
        // event of a single tap. A long press never triggers onSingleTapUp, so it fires neither
        // listener.
        mGestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return true
            }

            override fun onLongPress(e: MotionEvent) {

            }
        })
    }

    /**
     * Interception happens only on the tap's final up event, so no later events are left to handle
     * here.
     */
    override fun onTouchEvent(view: RecyclerView, motionEvent: MotionEvent) {

    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }

    /**
     * onInterceptTouchEvent() callback
     * you may modify the clicked View given the position with OnItemClick() callback
     */
    override fun onInterceptTouchEvent(view: RecyclerView, e: MotionEvent): Boolean {
        // The detector is fed only while the touch is over a child. Events over empty space never
        // reach it.
        val childView =  view.findChildViewUnder(e.x, e.y)

        if (childView != null && mGestureDetector.onTouchEvent(e)) {
            // The position can be RecyclerView.NO_POSITION (-1) when the item is being removed or
            // its layout is pending.
            mClickListener?.onItemClick(childView, view.getChildAdapterPosition(childView));
            mTouchListener?.onItemTouch(e, childView, view.getChildAdapterPosition(childView))
            // Returning true sends ACTION_CANCEL to the child view, so the item's own click
            // handlers do not run for this tap.
            return true
        }

        return false
    }

}
