package com.mibenia.analytics.action

import com.google.firebase.analytics.ktx.ParametersBuilder

class SkipTutorialEvent(private val type: OnBoardingTutorialType) : AnalyticEvent {

    override fun getName() = "skip_tutorial"

    /**
     * Sends paramName rather than the enum name, matching what toString prints.
     */
    override fun getBlock(): ParametersBuilder.() -> Unit = {
        param("type", type.paramName)
    }

    override fun toString(): String {
        return "name:$name parameters: ${mapOf("type" to type.paramName)}"
    }
}
