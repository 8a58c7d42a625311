/*
 * Paged list adapter where position 0 renders a header layout and every other row shows a card's
 * cover, sentence, translation and a plus or minus icon. The icon depends on whether the card's id
 * appears in a checked list that callers replace through setCheckedItems, which rebinds every row.
 * The corner radius for covers is read from resources when the adapter is attached to a
 * RecyclerView.
 */
package com.mibenia.ui.fragments.cards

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

class CardListAdapter : PagedListAdapter<ContentModel, CardListAdapter.ViewHolder>(CardsDiffItemCallback){

    /**
     * Membership is tested by id, so a checked copy with other field values still counts.
     */
    private val checkedItems = mutableListOf<ContentModel>()

    /**
     * Corner radius in pixels; it stays 0 until the adapter is attached.
     */
    private var radius = 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        radius = recyclerView.context.resources.getDimensionPixelOffset(R.dimen.list_item_corner)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The view type is itself a layout resource id, so it is inflated directly.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val contentModel = getItem(position)

        // Position 0 is the header row
        if (position <= 0 || contentModel == null) return

        // Example: if the checked list holds an item with id 5 and this row's card has id 5, the
        // minus icon is shown.
        val isChecked = checkedItems.any { it.id == contentModel.id }
        val icon = if (isChecked) R.drawable.ic_minus else R.drawable.ic_plus

        Picasso.get().load(contentModel.coverURL).fit().centerCrop()
            .transform(RoundedCornersTransformation(radius))
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_card_logo))
        holder.itemView.findViewById<TextView>(R.id.tv_cards_title).text = contentModel.sentence.fromHtmlCompact()
        holder.itemView.findViewById<TextView>(R.id.tv_cards_subtitle).text = contentModel.translation.fromHtmlCompact()
        holder.itemView.findViewById<ImageButton>(R.id.ib_card_action).setImageResource(icon)

    }

    override fun getItemViewType(position: Int): Int = if (position == 0) {
        R.layout.view_header_cards
    } else {
        R.layout.view_card_list_item
    }

    fun setCheckedItems(items: List<ContentModel>?) {
        // List equality compares elements in order, so an identical list skips the full rebind. A
        // null argument leaves the current selection as it is.
        if (items == null || checkedItems == items) return
        checkedItems.clear()
        checkedItems.addAll(items)
        // A full refresh is used because any row's icon may change.
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * Ids decide identity; data-class equality decides whether a row needs rebinding.
         */
        val CardsDiffItemCallback = object : DiffUtil.ItemCallback<ContentModel>() {
            override fun areItemsTheSame(oldItem: ContentModel, newItem: ContentModel): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: ContentModel, newItem: ContentModel): Boolean {
                return oldItem == newItem
            }
        }
    }

    fun getCard(position: Int): ContentModel? {
        // Example: with itemCount 10, position 10 returns null. getItem can still return null for
        // a position that has not loaded yet.
        if (position < 0 || itemCount <= position) {
            return null
        }
        return getItem(position)
    }
}
