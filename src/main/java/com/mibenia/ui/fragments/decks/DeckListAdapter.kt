/*
 * Pages DeckEntity items into a RecyclerView where position 0 is a header row showing a count and
 * every other position is a deck card. getItemViewType returns a layout id, which
 * onCreateViewHolder inflates directly, so the view type alone selects the layout. The corner
 * radius is read when the adapter is attached and used to round each cover Picasso loads. The diff
 * callback matches rows by id and refreshes them when the entities differ by equals.
 */
package com.mibenia.ui.fragments.decks

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.mibenia.R
import com.mibenia.data.model.DeckEntity
import com.mibenia.util.RoundedCornersTransformation
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.view_deck_list_item.view.*
import kotlinx.android.synthetic.main.view_header_deck_counter.view.*

class DeckListAdapter : PagedListAdapter<DeckEntity, DeckListAdapter.ViewHolder>(DeckDiffCallback)
{

    // Corner radius in pixels; stays 0 until onAttachedToRecyclerView reads it from the dimension
    // resource.
    private var radius = 0

    companion object {

        val DeckDiffCallback = object : DiffUtil.ItemCallback<DeckEntity>() {

            override fun areItemsTheSame(
                oldItem: DeckEntity, newItem: DeckEntity): Boolean {
                // Same id means the same row, even if other fields changed.
                return oldItem.id == newItem.id
            }

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(
                oldItem: DeckEntity, newItem: DeckEntity): Boolean {
                // Relies on DeckEntity equality, so any field difference rebinds the row.
                return oldItem == newItem
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder{
        // viewType is a layout resource id, either the deck item or the header counter layout.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
    }

    // Returns null for a position whose page has not loaded yet.
    fun getDeck( position: Int ) = getItem( position )

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        radius = recyclerView.context.resources.getDimensionPixelOffset(R.dimen.list_item_corner)
    }

    override fun onBindViewHolder( holder: ViewHolder, position: Int ) {

        fillItemLayout(position, holder)
    }

    // A null item leaves the row as it was, since nothing runs inside let.
    private fun fillItemLayout(position: Int, holder: ViewHolder) = getItem(position)?.let { deck ->

        if( position != 0 )
        {
            // A deck without a cover loads null, which cancels the row's pending load and clears
            // the cover a recycled row still shows.
            deck.deckMovieCover.let {

                Picasso.get()
                    .load(it)
                    .fit()
                    .centerCrop()
                    .transform(RoundedCornersTransformation(radius))
                    .into(holder.itemView.iv_picture)

            }
            holder.itemView.tv_title.text = deck.title.toString()
            val by = holder.itemView.resources.getString(R.string.by_prefix)
            holder.itemView.tv_cards_author.text = "$by ${deck.user?.username}"
            holder.itemView.tv_cards_count.text = deck.numberOfCards.toString()
        }
        else
        {
            // The header reads the count of the entity at position 0; that entity's title, cover
            // and author are never shown.
            holder.itemView.tv_header_counter.text = deck.count.toString()
        }

    }

    // Position 0 gets the header layout, every other position the deck item layout.
    override fun getItemViewType(position: Int) =
        if( position != 0 ) R.layout.view_deck_list_item else R.layout.view_header_deck_counter

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {}

}
