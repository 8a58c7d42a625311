/*
 * Feeds a RecyclerView with suggestion groups, each drawn by an AddCardItemView that reports word
 * clicks through the shared onWordClick consumer. update computes a DiffUtil diff from the current
 * list to the new one, dispatches it to the adapter, then swaps the backing list, logging lemmas
 * around the swap.
 */
package com.mibenia.ui.fragments.addcards

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.mibenia.data.model.SuggestionGroup
import com.mibenia.data.model.lemma
import io.reactivex.functions.Consumer
import timber.log.Timber

class AddCardsAdapter constructor(
    private val onWordClick: Consumer<String>
) : RecyclerView.Adapter<AddCardsAdapter.ViewHolder>() {

    /**
     * Backing list read by getItemCount and getItem; update replaces it as a whole rather than
     * changing it in place.
     */
    private var data: List<SuggestionGroup> = listOf()

    /**
     * Starts true and is cleared on the first bind, so only the first bound view per adapter
     * instance is set active here.
     */
    private var isInit = true

    class ViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = AddCardItemView(parent.context, onWordClick)
        return ViewHolder(view)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        Timber.d("onBindViewHolder position: $position count: $itemCount")
        val view = (holder.itemView as AddCardItemView)
        view.bind(getItem(position))

        if (isInit) {
            view.isActive = true
            isInit = false
        }
    }

    fun getItem(position: Int): SuggestionGroup? {
        return if (position < data.size) {
            data[position]
        } else {
            null
        }
    }

    fun update(newData: List<SuggestionGroup>) {
        val diffCallback = CardGroupsDiffCallback(data, newData)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        diffResult.dispatchUpdatesTo(this)

        logUpdateData(moment = "before")

        data = newData

        logUpdateData(moment = "after")
    }

    private fun logUpdateData(moment: String) {
        Timber.d("Lemmas $moment: ${TextUtils.join("|", data.map { it.lemma() })} count groups: ${data.size}")
    }
}
