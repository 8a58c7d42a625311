/*
 * Shows suggestion cards in a RecyclerView backed by a SortedList whose adapter callback forwards
 * inserts, removals and changes to this adapter. Each row loads the card's cover with Picasso into
 * a rounded image, renders the HTML sentence and translation, and shows a check or plus button
 * depending on whether the card is in checkedItems. setItems empties the checked set and replaces
 * the cards inside one batched update, so the RecyclerView is notified in a batch rather than once
 * per card.
 */
package com.mibenia.ui.fragments.addcards

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import com.mibenia.R
import com.mibenia.data.model.SuggestionCard
import com.mibenia.data.model.translation
import com.mibenia.fromHtmlCompact
import com.mibenia.util.RoundedCornersTransformation
import com.squareup.picasso.Picasso

class AddCardsListAdapter : RecyclerView.Adapter<AddCardsListAdapter.ViewHolder>() {

    private var radius = 4f
    private val items = SortedList(SuggestionCard::class.java, object :
        SortedListAdapterCallback<SuggestionCard>(this) {

        override fun compare(
            o1: SuggestionCard?,
            o2: SuggestionCard?
        ): Int {
            return 0
        }

        override fun areContentsTheSame(
            oldItem: SuggestionCard?,
            newItem: SuggestionCard?
        ): Boolean {
            return oldItem?.id == newItem?.id
        }

        override fun areItemsTheSame(
            item1: SuggestionCard?,
            item2: SuggestionCard?
        ): Boolean {
            return item1 == item2
        }
    })

    /**
     * Cards the user has picked; rows test membership with contains, so matching follows
     * SuggestionCard's equality. Assigning a new set rebinds every row, while setItems empties the
     * current set in place without a rebind of its own.
     */
    var checkedItems: MutableSet<SuggestionCard> = LinkedHashSet()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        val resources = recyclerView.context.resources
        // With COMPLEX_UNIT_PX the value comes back unchanged, so radius is 4 pixels whatever the
        // screen density.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 4f, resources.displayMetrics)
    }

    /**
     * The layout resource id doubles as the view type, which lets onCreateViewHolder inflate
     * viewType directly.
     */
    override fun getItemViewType(position: Int): Int = R.layout.view_add_card_list_item

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(viewType, parent, false)

        return AddCardsListAdapter.ViewHolder(view)
    }


    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        holder.itemView.apply {
            val checked = checkedItems.contains(item)
            val actionIcon = if (checked) R.drawable.ic_check else R.drawable.ic_plus
            val actionBackground =
                if (checked) R.drawable.bg_green_oval_ripple else R.drawable.bg_pale_liac_oval_ripple

            // The corner radius scales with density: at a density of 2.0 the transformation
            // receives 8 pixels.
            Picasso.get()
                .load(item.coverURL)
                .fit()
                .centerCrop()
                .transform(
                    RoundedCornersTransformation(resources.displayMetrics.density * 4))
                .into(findViewById<ImageView>(R.id.iv_card_logo))

            findViewById<TextView>(R.id.tv_cards_title).text =
                item.sentence.fromHtmlCompact()

            // A card with no translation gets an empty subtitle, so a recycled row never keeps the
            // previous card's text.
            findViewById<TextView>(R.id.tv_cards_subtitle).text = item.translation()?.fromHtmlCompact() ?: ""

            findViewById<ImageButton>(R.id.ib_card_action).setImageResource(actionIcon)
            findViewById<ImageButton>(R.id.ib_card_action).setBackgroundResource(actionBackground)
        }
    }

    override fun getItemCount() = items.size()

    private fun getItem(position: Int): SuggestionCard = items[position]

    fun setItems(newItems: List<SuggestionCard>) {
        checkedItems.clear()
        dataItems = newItems

        items.apply {
            beginBatchedUpdates()
            clear()
            addAll(newItems)
            endBatchedUpdates()
        }
    }

    private var dataItems : List<SuggestionCard> = emptyList()

    fun getContentItem(position: Int) : SuggestionCard {
        return items[position]
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
