/*
 * Lists example sentences as plain TextViews built in code and highlights the given word forms in
 * each one. The fragment sets data and wordForms separately, and either assignment can redraw all
 * rows.
 */
package com.mibenia.ui.fragments.addcards

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mibenia.R
import com.mibenia.data.model.SuggestionCard
import com.mibenia.setHighLightedText

class SentencesAdapter : RecyclerView.Adapter<SentencesAdapter.ViewHolder>() {

	var data: List<SuggestionCard> = mutableListOf()
		set(value) {
			field = value
			notifyDataSetChanged()
		}
	/**
	 * Only a non-empty list redraws; an empty one is stored, and rows already bound keep their old
	 * highlighting until their next rebind.
	 */
	var wordForms: List<String> = emptyList()
		set(value) {
			field = value
			if (field.isNotEmpty())
				notifyDataSetChanged()
		}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		return ViewHolder(TextView(parent.context))
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		(holder.itemView as TextView).apply {
			// Styling is reapplied on every bind because onCreateViewHolder creates bare TextViews
			// with no layout or style.
			val padding = resources.getDimensionPixelOffset(R.dimen.padding_heat_map_sentences)
			setPadding(0, padding, 0, padding)
			setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
			setTextColor(Color.BLACK)
			gravity = Gravity.CENTER_VERTICAL
			setHighLightedText(
				data[position].sentence,
				wordForms,
				R.color.warmPink
			)
		}

	}

	override fun getItemCount(): Int {
		return data.size
	}

	inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
