/*
 * Builds the remove_learning_card event from the card id and the name of the Source constant.
 * toString repeats the same two pairs for AnalyticsInteractor's debug line.
 */
package com.mibenia.analytics.action

import com.google.firebase.analytics.ktx.ParametersBuilder
import com.mibenia.data.model.ContentModel

class CardRemoveEvent(private val card: ContentModel, private val from: Source) : AnalyticEvent {

    override val name: String = "remove_learning_card"
    override val block: ParametersBuilder.() -> Unit = {
        param("card_id", card.id)
        param("source_screen", from.name)
    }

    override fun toString(): String = "name:$name parameters: ${mapOf(
        "card_id" to card.id,
        "source_screen" to from.name
    )}"
}
