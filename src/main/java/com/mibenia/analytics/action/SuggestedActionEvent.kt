/*
 * Analytics event named suggested_card_reaction. It records whether a suggested card was added or
 * skipped, how many seconds it was open, and its card id, index and stage.
 */
package com.mibenia.analytics.action

import com.google.firebase.analytics.ktx.ParametersBuilder
import com.mibenia.data.model.Stage
import java.util.Locale
import java.util.concurrent.TimeUnit

class SuggestedActionEvent(
    private val action: SuggestedAction,
    private val cardId: String,
    private val cardOpenedTimestamp: Long,
    private val isSwiped: Boolean,
    private val index: Int,
    private val stage: Stage
) : AnalyticEvent {

    /**
     * This is read anew on each access, so the value block sends and the value toString prints are
     * computed separately. toSeconds truncates, so a card opened 2,500 ms ago gives 2.
     */
    private val secondSpent
        get() = TimeUnit.MILLISECONDS.toSeconds(
            System.currentTimeMillis() - cardOpenedTimestamp
        )

    override val name: String = "suggested_card_reaction"

    override val block: ParametersBuilder.() -> Unit = {
        param("action", action.name.lowercase(Locale.getDefault()))
        param("card_id", cardId)
        param("seconds_spent", secondSpent)
        param("used_swipe", isSwiped.toString())
        param("index", index.toString())
        param("stage", stage.stageName)
    }

    override fun toString(): String {
        return "name:$name parameters: ${
            mapOf(
                "action" to action.name.lowercase(Locale.getDefault()),
                "card_id" to cardId,
                "seconds_spent" to secondSpent,
                "used_swipe" to isSwiped,
                "index" to index,
                "stage" to stage.stageName
            )
        }"
    }
}
