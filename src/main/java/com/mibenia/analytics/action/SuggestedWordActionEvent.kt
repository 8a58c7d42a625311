/*
 * Analytics event named suggested_word_reaction. It reports a suggested word's lemma, its
 * frequency index and whether the user knows it, with the last two sent as strings.
 */
package com.mibenia.analytics.action

import com.google.firebase.analytics.ktx.ParametersBuilder

class SuggestedWordActionEvent(
    private val lemma: String,
    private val frequencyIndex: Int,
    private val knowsIt: Boolean
) : AnalyticEvent {

    override val name: String = "suggested_word_reaction"

    override val block: ParametersBuilder.() -> Unit = {
        param("lemma", lemma)
        param("frequency_index", frequencyIndex.toString())
        param("knows_it", knowsIt.toString())
    }

    override fun toString(): String {
        // Prints the same string values that block sends, so the logged map matches the
        // parameters.
        return "name:$name parameters: ${
            mapOf(
                "lemma" to lemma,
                "frequency_index" to frequencyIndex.toString(),
                "knows_it" to knowsIt.toString()
            )
        }"
    }
}
