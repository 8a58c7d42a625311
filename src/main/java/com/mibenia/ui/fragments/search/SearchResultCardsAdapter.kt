/*
 * Pages ContentModel items into a list with a count header at position 0 and card rows after it,
 * each showing cover, sentence, translation and a plus or minus button. Rows whose id is in the
 * caller-supplied checked list get the minus icon, and replacing that list rebinds every row. The
 * corner radius for covers is read when the adapter is attached.
 */
package com.mibenia.ui.fragments.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.mibenia.R
import com.mibenia.data.model.ContentModel
import com.mibenia.fromHtmlCompact
import com.mibenia.util.RoundedCornersTransformation
import com.squareup.picasso.Picasso

class SearchResultCardsAdapter : PagedListAdapter<ContentModel,
    SearchResultCardsAdapter.ViewHolder>(CardsDiffCallback) {

    /**
     * Stays zero until onAttachedToRecyclerView reads the dimension.
     */
    private var radius: Int = 0
    private val checkedItems = arrayListOf<ContentModel>()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val context = recyclerView.context
        radius = context.resources.getDimensionPixelOffset(R.dimen.list_item_corner)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType holds a layout resource id from getItemViewType, so it is inflated as is.
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position 0 is the header. Its count is read from getItem(0), so that item is never drawn
        // as a card, and the text becomes "null" while that item is not loaded.
        if (position != 0) {
            val cardsItem = getItem(position)
            if (cardsItem != null) {
                // Checked state is matched by id, not by equality, so a checked copy with other
                // field values still counts. For example, id 7 in checkedItems gives the row for
                // id 7 ic_minus.
                val checkedItem = checkedItems
                    .firstOrNull { it.id == cardsItem.id }
                val imageRes = if (checkedItem != null) R.drawable.ic_minus
                else R.drawable.ic_plus_grey
                Picasso.get()
                    .load(cardsItem.coverURL)
                    .fit()
                    .centerCrop()
                    .transform(RoundedCornersTransformation(radius))
                    .into(holder.itemView.findViewById<ImageView>(R.id.iv_card_logo))
                holder.itemView.findViewById<TextView>(R.id.tv_cards_title).text =
                    cardsItem.sentence.fromHtmlCompact()
                holder.itemView.findViewById<TextView>(R.id.tv_cards_subtitle).text =
                    cardsItem.translation.fromHtmlCompact()
                holder.itemView.findViewById<ImageButton>(R.id.v_card_action)
                    .setImageResource(imageRes)
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_header_counter).text =
                getItem(position)?.count.toString()
        }
    }

    companion object {
        /**
         * The same id means the same row, and a change in any field compared by ContentModel's
         * equals rebinds it.
         */
        val CardsDiffCallback = object : DiffUtil.ItemCallback<ContentModel>() {
            override fun areItemsTheSame(oldItem: ContentModel, newItem: ContentModel): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: ContentModel, newItem: ContentModel): Boolean =
                oldItem == newItem
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemViewType(position: Int): Int =
        if (position != 0) R.layout.view_search_result_card_list_item
        else R.layout.view_header_search_result

    fun getCard(position: Int) = getItem(position)

    // Mark items as checked
    fun setCheckedItems(items: List<ContentModel>?) {
        // The list comparison is element by element, so an equal list, or null, does nothing.
        // Otherwise the set is replaced and every row rebinds, since any icon may change.
        if (items != null && checkedItems != items) {
            checkedItems.clear()
            checkedItems.addAll(items)
            notifyDataSetChanged()
        }
    }
}
