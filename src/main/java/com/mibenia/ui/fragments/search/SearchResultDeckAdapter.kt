/*
 * Pages DeckEntity items into a list with a count header at position 0 and deck rows after it,
 * each showing cover, title, author and card count. The view type of each position is the layout
 * id itself, which onCreateViewHolder inflates directly. The corner radius used to round covers is
 * read from resources when the adapter is attached.
 */
package com.mibenia.ui.fragments.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.mibenia.R
import com.mibenia.data.model.DeckEntity
import com.mibenia.util.RoundedCornersTransformation
import com.squareup.picasso.Picasso

class SearchResultDeckAdapter : PagedListAdapter<DeckEntity,
    SearchResultDeckAdapter.ViewHolder>(DeckDiffCallback) {

    private var radius: Int = 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val context = recyclerView.context
        radius = context.resources.getDimensionPixelOffset(R.dimen.list_item_corner)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * Returns null for a position whose page is not loaded yet.
     */
    fun getDeck(position: Int) = getItem(position)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position != 0) {
            val deckItem = getItem(position)
            if (deckItem != null) {
                // Without a cover the else branch clears the image, so the row does not keep a
                // picture from the deck it held before.
                if (deckItem.deckMovieCover != null) {
                    Picasso.get()
                        .load(deckItem.deckMovieCover)
                        .fit()
                        .centerCrop()
                        .transform(RoundedCornersTransformation(radius))
                        .into(holder.itemView.findViewById<ImageView>(R.id.iv_picture))
                } else {
                    // A recycled row drops the cover it showed, and any load still pending for it.
                    Picasso.get().cancelRequest(holder.itemView.findViewById<ImageView>(R.id.iv_picture))
                    holder.itemView.findViewById<ImageView>(R.id.iv_picture).setImageDrawable(null)
                }
                holder.itemView.findViewById<TextView>(R.id.tv_title).text =
                    deckItem.title.toString()
                val prefix = holder.itemView.resources.getString(R.string.by_prefix)
                // The author line is the localized prefix, a space and the user name. A deck with
                // no user shows the prefix followed by "null".
                holder.itemView.findViewById<TextView>(R.id.tv_cards_author).text =
                    "$prefix ${deckItem.user?.username}"
                holder.itemView.findViewById<TextView>(R.id.tv_cards_count).text =
                    deckItem.numberOfCards.toString()
            }
        } else {
            // The header count is read from the item at position 0, which is therefore never shown
            // as a deck row. Until that item loads, the text reads "null".
            holder.itemView.findViewById<TextView>(R.id.tv_header_counter).text =
                getItem(position)?.count.toString()
        }
    }

    override fun getItemViewType(position: Int): Int =
        if (position != 0) R.layout.view_deck_list_item
        else R.layout.view_header_search_result

    companion object {
        /**
         * Rows are matched by id, and a row is rebound when DeckEntity's equals reports any
         * difference.
         */
        val DeckDiffCallback = object : DiffUtil.ItemCallback<DeckEntity>() {
            override fun areItemsTheSame(oldItem: DeckEntity, newItem: DeckEntity) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: DeckEntity, newItem: DeckEntity) =
                oldItem == newItem
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
