/*
 * Analytics event named suggested_card_list_opened. It sends a frequency index and a card count,
 * and both are converted to strings before they are added.
 */
package com.mibenia.analytics.action

import com.google.firebase.analytics.ktx.ParametersBuilder

class SuggestedCardListOpenedEvent(
    private val frequencyIndex: Int,
    private val cardsCount: Int
) : AnalyticEvent {

    override val name: String = "suggested_card_list_opened"

    override val block: ParametersBuilder.() -> Unit = {
        param("frequency_index", frequencyIndex.toString())
        param("cards_count", cardsCount.toString())
    }

    override fun toString(): String {
        // In this printed map the frequency index appears as an Int and only the card count as a
        // string.
        return "name:$name parameters: ${
            mapOf(
                "frequency_index" to frequencyIndex,
                "cards_count" to cardsCount.toString()
            )
        }"
    }
}
