/*
 * Sends deck_opened with the deck title under the key name.
 */
package com.mibenia.analytics.action

import com.google.firebase.analytics.ktx.ParametersBuilder
import com.mibenia.data.model.DeckEntity

class DeckViewedEvent(private val deck: DeckEntity) : AnalyticEvent {

    override val name: String = "deck_opened"
    override val block: ParametersBuilder.() -> Unit = {
        param("name", deck.title ?: "undefined")
    }

    override fun toString(): String = "name:$name parameters: ${mapOf(
        "name" to (deck.title ?: "undefined")
    )}"
}
