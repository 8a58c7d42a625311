/*
 * Shows content cards in a list where each card can be selected or deselected, and lets a text
 * search narrow the list. setItems stores the full list, clears the selection and fills the sorted
 * list behind the rows. filterBy searches the stored full list and swaps the shown rows through
 * replaceAll. Selection lives in a map keyed by content id, which binding, toggling and reset all
 * share, and each change is pushed to selectedItemsState. Positions passed to selectItem and
 * getContentItem refer to the rows currently shown, not to the full list.
 */
package com.mibenia.ui.fragments.learn

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import com.mibenia.R
import com.mibenia.data.model.ContentModel
import com.mibenia.fromHtmlCompact
import com.mibenia.util.RoundedCornersTransformation
import com.squareup.picasso.Picasso
import io.reactivex.subjects.BehaviorSubject
import kotlinx.android.synthetic.main.view_edit_card_list_item.view.*
import timber.log.Timber
import java.util.HashMap
import java.util.Locale

class EditLearnDeckAdapter : RecyclerView.Adapter<EditLearnDeckAdapter.ViewHolder>() {

    @LayoutRes
    private val cardLayout = R.layout.view_edit_card_list_item

    /**
     * Full unfiltered list from the last setItems call; filterBy searches this list, not the rows
     * on screen.
     */
    private var dataItems: List<ContentModel> = listOf()
    /**
     * Selected items keyed by id, so an item hidden by a filter stays selected.
     */
    private val checkedItems = HashMap<String, ContentModel>()
    /**
     * Emits a fresh copy of the selected items after each change, and new subscribers receive the
     * latest one.
     */
    val selectedItemsState: BehaviorSubject<List<ContentModel>> = BehaviorSubject.create()

    private var radius: Float = 0f
    /**
     * These are the rows actually shown; the callback passes their insert and remove events on to
     * this adapter.
     */
    private var items: SortedList<ContentModel> = SortedList(
        ContentModel::class.java,
        object : SortedListAdapterCallback<ContentModel>(this@EditLearnDeckAdapter) {
            override fun areItemsTheSame(item1: ContentModel?, item2: ContentModel?): Boolean =
                item1 == item2

            override fun areContentsTheSame(
                oldItem: ContentModel?,
                newItem: ContentModel?
            ): Boolean = oldItem?.id == newItem?.id

            override fun compare(o1: ContentModel?, o2: ContentModel?): Int = 0

        }
    )



    /**
     * viewType is a layout resource id returned by getItemViewType, so it is inflated as is.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                viewType,
                parent,
                false
            )
        )
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // With pixel units the value comes back unchanged, so card corners are rounded by 4 px on
        // any screen density.
        radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_PX, 4f, recyclerView.context.resources.displayMetrics
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entry = getItem(position)
        with(holder.itemView) {
            // Selection is looked up by the item's id, so it follows the item through a search.
            val actionIcon =
                if (checkedItems.contains(entry.id)) R.drawable.ic_minus_white
                else R.drawable.ic_minus
            val actionBackground =
                if (checkedItems.contains(entry.id)) R.drawable.bg_pink_oval_ripple
                else R.drawable.bg_black_oval_ripple
            Picasso.get().load(entry.coverURL).fit()
                .centerCrop()
                .transform(RoundedCornersTransformation(radius))
                .into(iv_card_logo)
            tv_cards_title.text = entry.sentence.fromHtmlCompact()
            tv_cards_subtitle.text = entry.translation.fromHtmlCompact()
            this.ib_card_action.setImageResource(actionIcon)
            this.ib_card_action.setBackgroundResource(actionBackground)
        }
    }

    override fun getItemCount(): Int {
        return items.size()
    }

    override fun getItemViewType(position: Int): Int {
        return cardLayout
    }

    private fun getItem(position: Int): ContentModel {
        return items[position]
    }

    /**
     * Selection is cleared first, so items picked in the old list never carry over.
     */
    fun setItems(newItems: List<ContentModel>) {
        checkedItems.clear()
        dataItems = newItems
        with(items) {
            beginBatchedUpdates()
            clear()
            addAll(newItems)
            endBatchedUpdates()
        }
        // Tells subscribers that the selection is now empty.
        selectedItemsState.onNext(checkedItems.values.toList())
    }

    private fun replaceAll(models: List<ContentModel>) {
        // Skips the rebuild when the filter yields the same items in the same order, so typing a
        // letter that removes nothing leaves the rows untouched.
        if (items.size() == models.size && models.indices.all { items[it] == models[it] })
            return
        with(items) {
            beginBatchedUpdates()
            clear()
            addAll(models)
            endBatchedUpdates()
        }
    }

    fun filterBy(searchText: String) {
        // Both the query and the item text are lowercased, so matching ignores case; an empty
        // query matches every item.
        val text = searchText.toLowerCase(Locale.getDefault())
        val filteredItems = dataItems.filter { (it.sentence + it.translation).toLowerCase(Locale.getDefault()).contains(text) }
        replaceAll(filteredItems)
    }


    /**
     * Toggles the item at this position: a second call on the same item deselects it.
     */
    fun selectItem(position: Int) {
        val item = getItem(position)
        if (checkedItems.contains(item.id))
            checkedItems.remove(item.id)
        else
            checkedItems[item.id] = item
        Timber.d("set selected items ${checkedItems.values.toList().size}")
        selectedItemsState.onNext(checkedItems.values.toList())
        // Rebinds only this row so its icon and background show the new state.
        notifyItemChanged(position)
    }

    fun getContentItem(position: Int): ContentModel? {
      // Returns null for any position outside 0 until itemCount instead of throwing.
      return if(position < 0 || itemCount <= position) null
       else items[position]
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
