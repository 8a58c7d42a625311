/*
 * Holds a daily deck's cards and progress range, looking cards up by id.
 */
package com.mibenia.data.model.response

import com.mibenia.data.model.request.Card

data class DailyDeckStatusResponse(
        var cards: MutableList<Card> = mutableListOf(),
        var progressFrom: Int = 0,
        var progressTo: Int = 0
) {
    /**
     * The first match by id wins; it returns null when no card matches, unlike the other interval
     * lookups, which default to 0.
     */
    fun getHardInterval(cardId: String): Int? {
        return cards.firstOrNull { it.id == cardId }?.hardInterval
    }

    fun getGoodInterval(cardId: String): Int {
        return cards.firstOrNull { it.id == cardId }?.goodInterval ?: 0
    }

    fun getCurrentInterval(cardId: String): Int {
        return cards.firstOrNull { it.id == cardId }?.currentInterval ?: 0
    }

    fun getCurrentCard(cardId: String): Card? {
        return cards.firstOrNull { it.id == cardId }
    }
}
