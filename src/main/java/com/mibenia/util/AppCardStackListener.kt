/*
 * A base listener with empty drag, cancel and rewind handlers. Subclasses implement the remaining
 * callbacks plus onItemsAdded, which AppCardStackLayoutManager forwards.
 */
package com.mibenia.util

import androidx.recyclerview.widget.RecyclerView
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction

abstract class AppCardStackListener : CardStackListener {

    override fun onCardDragging(direction: Direction, ratio: Float) {

    }

    override fun onCardCanceled() {

    }

    override fun onCardRewound() {

    }

    abstract fun onItemsAdded(recyclerView: RecyclerView, positionStart: Int, itemCount: Int);
}
