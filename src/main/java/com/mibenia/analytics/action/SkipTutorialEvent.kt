/*
 * Analytics event named skip_tutorial. It sends the skipped tutorial's paramName under type, and
 * toString prints the same pair.
 */
package com.mibenia.analytics.action

import com.google.firebase.analytics.ktx.ParametersBuilder

class SkipTutorialEvent(private val type: OnBoardingTutorialType) : AnalyticEvent {

    override val name: String = "skip_tutorial"

    override val block: ParametersBuilder.() -> Unit = {
        param("type", type.paramName)
    }

    override fun toString(): String {
        return "name:$name parameters: ${mapOf("type" to type.paramName)}"
    }
}
