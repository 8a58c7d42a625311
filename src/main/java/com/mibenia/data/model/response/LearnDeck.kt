/*
 * Holds one user's deck for a course: cards, counters, stage and an optional record of who invited
 * them. Every field has a default, so a deck can be built with no arguments, starting at
 * Stage.Anki.
 */
package com.mibenia.data.model.response

import com.mibenia.data.model.Stage
import com.mibenia.data.model.request.Card

data class LearnDeck(
    val id: String = "",
    val cards: MutableList<Card> = mutableListOf(),
    val courseId: String = "",
    val createdAt: String = "",
    val lastMissedCardCompletedDay: Int = 0,
    var lastOperationDate: String = "",
    val sentencesLearned: Int = 0,
    val updatedAt: String = "",
    val userId: String = "",
    var referralActivated: ReferralActivated? = null,
    var knownWords: Int = 0,
    val skippedCards: Int = 0,
    val stage: Stage = Stage.Anki
) {
    // Copy of this deck with null entries removed from the card list.
    fun nullSafetyDataCopy(): LearnDeck {
        // Arguments are positional and must follow constructor order; only the card list is
        // rebuilt, and the other values are passed on as they are.
        return LearnDeck(
            id,
            cards.filterNotNull().toMutableList(),
            courseId,
            createdAt,
            lastMissedCardCompletedDay,
            lastOperationDate,
            sentencesLearned,
            updatedAt,
            userId,
            referralActivated,
            knownWords,
            skippedCards,
            stage )
    }

    data class ReferralActivated(
    val invitedBy: String,
    val invitedName: String
    )
}
