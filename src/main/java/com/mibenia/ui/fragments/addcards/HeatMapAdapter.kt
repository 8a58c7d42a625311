/*
 * Shows a list of words as buttons and highlights at most one of them. Assigning data clears the
 * selection and rebinds every row. Assigning selectedPosition rebinds only the old and new rows,
 * and binding gives the selected row a pink background with white text and the other rows white
 * with gray text.
 */
package com.mibenia.ui.fragments.addcards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mibenia.R
import com.mibenia.data.model.WordEntity

class HeatMapAdapter : RecyclerView.Adapter<HeatMapAdapter.ViewHolder>() {

  /**
   * The previous row is refreshed before the field changes so that its highlight is removed; for
   * example, moving from 2 to 5 redraws rows 2 and 5.
   */
  var selectedPosition = INVALID_POSITION
    set(value) {
      if (field != INVALID_POSITION)
        notifyItemChanged(field)
      field = value
      notifyItemChanged(field)
    }

  var data: List<WordEntity> = mutableListOf()
    set(value) {
      // The selection is cleared before the list is replaced, so an old index is never carried
      // into the new data.
      resetSelection()
      field = value
      notifyDataSetChanged()
    }

  private fun resetSelection() {
    selectedPosition = INVALID_POSITION
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return ViewHolder(
            LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_heat_map_item, parent, false)
    )
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    (holder.itemView as Button).let { wordBtn ->
      wordBtn.text = data[position].word
      if (selectedPosition == position) {
        wordBtn.setBackgroundResource(R.drawable.bg_pink_ripple)
        wordBtn.setTextColor(ContextCompat.getColor(wordBtn.context, R.color.white))
      } else {
        wordBtn.setBackgroundResource(R.drawable.bg_white_ripple)
        wordBtn.setTextColor(ContextCompat.getColor(wordBtn.context, R.color.deep_gray))
      }
    }
  }

  override fun getItemCount(): Int = data.size

  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

  companion object {
    const val INVALID_POSITION = -1
  }
}
