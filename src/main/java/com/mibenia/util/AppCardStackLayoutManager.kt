/*
 * A card stack layout manager that lets the base class handle item insertions first and then
 * forwards the same event to its listener, so the screen can react to newly added cards.
 */
package com.mibenia.util

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.yuyakaido.android.cardstackview.CardStackLayoutManager

class AppCardStackLayoutManager(
    context: Context?,
    private val listener: AppCardStackListener?
) : CardStackLayoutManager(context, listener) {

    override fun onItemsAdded(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        super.onItemsAdded(recyclerView, positionStart, itemCount)
        listener?.onItemsAdded(recyclerView, positionStart, itemCount)
    }
}
