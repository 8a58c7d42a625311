/*
 * Analytics event named suggested_word_exhausted that carries no parameters: its block is empty
 * and toString prints only the name.
 */
package com.mibenia.analytics.action

import com.google.firebase.analytics.ktx.ParametersBuilder

class SuggestedWordExhaustedEvent : AnalyticEvent {

    override val name: String = "suggested_word_exhausted"

    override val block: ParametersBuilder.() -> Unit = { }

    override fun toString(): String {
        return "name:${name}"
    }
}
