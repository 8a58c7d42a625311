/*
 * Tracks the stage of a card-suggestion flow and counts consecutive skips, switching stage on a
 * fifth skip or on a don't-know answer and reporting the new stage through the callback.
 */
package com.mibenia.service

import com.mibenia.data.model.Stage
import timber.log.Timber

class SuggestionStageState {

    enum class Action {
        Add,
        Skip,
        DontKnow
    }

    val logTag = "SuggestionStageState"

    fun reduced(action: Action, actionFunction: Any.(Stage) -> Unit) {
        // A count left at 5 by the previous call is cleared first, so the sixth skip in a row
        // counts as 1 again.
        when(skippedCards) {
            5 -> skippedCards = 0
        }
        when(action) {
            Action.Add -> { skippedCards = 0 }
            Action.Skip -> {
                skippedCards++
                when(skippedCards) {
                    5 -> {
                        stage = Stage.HeatMap
                        actionFunction(this, stage)
                    }
                }
            }
            Action.DontKnow -> {
                stage = Stage.Index
                actionFunction(this, stage)
            }
        }
        Timber.d("reduced action: ${action.name} skippedCards: $skippedCards state: $stage")
    }

    var stage: Stage = Stage.Anki

    var skippedCards = 0

    init {
        Timber.d("create")
    }

    fun add() {
        reduced(Action.Add) { }
    }

}

fun SuggestionStageState.getStageName(): String = stage.stageName
