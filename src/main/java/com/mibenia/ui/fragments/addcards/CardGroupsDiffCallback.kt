/*
 * Compares an old and a new list of SuggestionGroup for DiffUtil, so that a list update becomes
 * item-level changes. DiffUtil asks for both sizes, then calls areItemsTheSame on pairs of
 * positions and areContentsTheSame only for pairs judged to be the same item. Every answer is
 * logged with Timber.
 */
package com.mibenia.ui.fragments.addcards

import androidx.recyclerview.widget.DiffUtil
import com.mibenia.data.model.SuggestionGroup
import timber.log.Timber

class CardGroupsDiffCallback : DiffUtil.Callback {
  private var oldData: List<SuggestionGroup>
  private var newData: List<SuggestionGroup>

  constructor(oldData: List<SuggestionGroup>, newData: List<SuggestionGroup>) : super() {
    this.oldData = oldData
    this.newData = newData
  }

  override fun getOldListSize(): Int {
    Timber.d("getOldListSize ${oldData.size}")
    return oldData.size
  }

  override fun getNewListSize(): Int {
    Timber.d("getNewListSize ${newData.size}")
    return newData.size
  }

  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

    Timber.d("areItemsTheSame: ${oldData[oldItemPosition] == newData[newItemPosition]}")
    // Item identity is whole-object equality, not a single key field.
    return oldData[oldItemPosition] == newData[newItemPosition]
  }

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

    Timber.d("areContentsTheSame: ${oldData[oldItemPosition].content == newData[newItemPosition].content}")
    // Only the content field is compared, so differences in other fields count as unchanged here.
    return oldData[oldItemPosition].content == newData[newItemPosition].content

  }

  override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
    Timber.d("getChangePayload")
    // Returns the base result, so no partial payload is supplied and a changed item is rebound in
    // full.
    return super.getChangePayload(oldItemPosition, newItemPosition)
  }
}
