/*
 * Describes a finished review as an analytics event named review_completed. It carries the card
 * count and whether the review came after the due day.
 */
package com.mibenia.analytics.action

import com.google.firebase.analytics.ktx.ParametersBuilder
import com.mibenia.param
import java.util.Calendar
import java.util.GregorianCalendar

class ReviewFinishedEvent(
    private val lastMissedCardCompletedDay: Int,
    private val cardsCount: Int
) : AnalyticEvent {

    /**
     * This is recomputed on every read, so block and toString each compare today's day of year
     * with the stored day. For example, day 45 against 44 gives true, and 45 against 45 gives
     * false.
     */
    private val missedDueDate get() = GregorianCalendar.getInstance().get(Calendar.DAY_OF_YEAR) > lastMissedCardCompletedDay

    override val name: String = "review_completed"

    override val block: ParametersBuilder.() -> Unit = {
        param("missed_due_date", missedDueDate)
        param("cards_count", cardsCount)
    }

    override fun toString(): String {
        return "name:$name ${mapOf("missed_due_date" to missedDueDate, "cards_count" to cardsCount)}"
    }
}
