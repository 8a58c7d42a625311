/*
 * Shows the current search text as two suggestion rows, the first labelled for decks and the
 * second for cards. Setting the text redraws the whole list.
 */
package com.mibenia.ui.fragments.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mibenia.R

  class SearchVariantsAdapter :
    RecyclerView.Adapter<SearchVariantsAdapter.ViewHolder>() {

    var searchText: String = ""
      set(value) {
        field = value
        // Both rows display the text, and the row count depends on whether it is empty, so every
        // row is redrawn.
        notifyDataSetChanged()
      }

    override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
    ): ViewHolder {
      val v = LayoutInflater.from(parent.context).inflate(
        R.layout.view_search_variant, parent, false
      )
      return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
      holder.itemView.apply {
        findViewById<TextView>(R.id.tv_search_item).text = searchText
      }
      holder.itemView.apply {
        // Position 0 gets the decks prefix. Any other position, which with two rows can only be 1,
        // gets the cards prefix.
        findViewById<TextView>(
          R.id.tv_search_prefix
        ).setText(if (position == 0) R.string.prefix_in_decks else R.string.prefix_in_cards)
      }
    }

    // One row for searching in decks and one for searching in cards, none without text.
    override fun getItemCount() = if (searchText.isEmpty()) 0 else 2


    class ViewHolder(v: View) : RecyclerView.ViewHolder(v)
  }
