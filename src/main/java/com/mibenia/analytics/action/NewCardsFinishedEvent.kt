package com.mibenia.analytics.action

import com.google.firebase.analytics.ktx.ParametersBuilder
import com.mibenia.param

class NewCardsFinishedEvent(private val cardsCount: Int) : AnalyticEvent {

    override val name: String = "new_cards_completed"
    /**
     * cards_count goes through the com.mibenia.param import, as CardGradeEvent's numeric
     * values do.
     */
    override val block: ParametersBuilder.() -> Unit = {
        param("cards_count", cardsCount)
    }

    override fun toString(): String = "name:$name parameters: ${mapOf(
        "cards_count" to cardsCount
    )}"
}
