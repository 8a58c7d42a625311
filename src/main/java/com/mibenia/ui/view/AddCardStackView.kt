package com.mibenia.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import com.mibenia.isTouched
import com.mibenia.util.AppCardStackLayoutManager
import com.mibenia.util.CardViewItemClickListener
import com.yuyakaido.android.cardstackview.CardStackView
import kotlin.math.abs

class AddCardStackView : CardStackView {

    private val scrollDetector: GestureDetector
    private var nestedScrollView: NestedScrollView? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {

        addOnItemTouchListener(CardViewItemClickListener(context))

        scrollDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
                // Counts as vertical scrolling when the horizontal step stays under 20 and some
                // vertical movement occurs. For example, distanceX 5 and distanceY 12 give true.
                return (abs(distanceX) < 20) && (distanceY != 0F)
            }
        })
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {

        // Both stay false while the top card holds no NestedScrollView.
        val nestedTouched = nestedScrollView?.let { it.isTouched(ev) } ?: false
        val nestedScrolled = nestedScrollView?.let { canScroll(it) } ?: false

        // Fed every event, even when the result goes unused, so the detector sees each gesture
        // from its down event.
        val scrolled = scrollDetector.onTouchEvent(ev)

        // Interception is declined only for a vertical gesture on a nested scroller whose content
        // is taller than itself, leaving that scroller to handle it.
        return if (nestedTouched && scrolled && nestedScrolled) {
            false
        } else
            super.onInterceptTouchEvent(ev)
    }

    /**
     * Checks that this scroller has scrollable content to work with.
     *
     * @param scroller The scroller to test for potential to scroll.
     */
    private fun canScroll(scroller: NestedScrollView): Boolean = scroller.measuredHeight < scroller.getChildAt(0).measuredHeight


    /**
     * Called when a child is added to the view.
     * _Traversal will begin now_
     *
     * @param child The child that was recently added.
     */
    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        //Traversal of this card always begins _after_ it is added as a child.
        (layoutManager as AppCardStackLayoutManager).topView.let {
            // Rescanned on every added child so it follows the current top card; null when that
            // card has no NestedScrollView.
            nestedScrollView = findNestedScrolledView(it)
        }
    }

    /**
     * Traverses through all of this view's children for a nested [NestedScrollView].
     *
     * @param view The view to check for a scrollable (with height). If there are children on this
     * view, they are checked as well.
     */
    private fun findNestedScrolledView(view: View): NestedScrollView? {

        /**
         * Check if this is the view we're looking for.
         */
        if (view is NestedScrollView) return view

        /**
         * If this [view] has children, then check all of those as well.
         */
        if (view is ViewGroup) {
            (0 until view.childCount).forEach { index ->
                findNestedScrolledView(view.getChildAt(index))?.let { scrolled ->
                    return scrolled
                }
            }
        }

        /**
         * If the [view] is not a [NestedScrollView], and doesn't have children, then there is no scroll!
         */
        return null
    }

}
