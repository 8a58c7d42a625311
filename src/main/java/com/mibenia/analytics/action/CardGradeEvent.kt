/*
 * Builds the card_grade event from a card, the chosen CardAction and the time spent. It sends the
 * card's id, stage, current interval and lapses along with the grade. toString lists the same six
 * pairs, so the debug log matches what is sent.
 */
package com.mibenia.analytics.action

import com.google.firebase.analytics.ktx.ParametersBuilder
import com.mibenia.param
import com.mibenia.data.model.request.Card
import com.mibenia.service.LearnAPI
import java.util.Locale

class CardGradeEvent(private val card: Card, private val grade: LearnAPI.CardAction, private val spentTime: Long) : AnalyticEvent {
    override val name: String = "card_grade"
    override val block: ParametersBuilder.() -> Unit = {
        param("card_id", card.id)
        param("seconds_spent", spentTime)
        param("grade", grade.name.toLowerCase(Locale.getDefault()))
        param("stage", card.stage)
        param("current_interval", card.currentInterval)
        param("lapses", card.lapses)
    }

    override fun toString(): String = "name:$name ${mapOf(
        "card_id" to card.id,
        "seconds_spent" to spentTime,
        "grade" to grade.name.toLowerCase(Locale.getDefault()),
        "stage" to card.stage,
        "current_interval" to card.currentInterval,
        "lapses" to card.lapses
    )}"
}
