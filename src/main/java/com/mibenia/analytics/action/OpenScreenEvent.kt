/*
 * Sends screen_view with the screen type's paramName under screen_name. toString logs the same
 * pair for AnalyticsInteractor's debug line.
 */
package com.mibenia.analytics.action

import com.google.firebase.analytics.ktx.ParametersBuilder

class OpenScreenEvent(private val screenType: ScreenType) : AnalyticEvent {

    override val name: String = "screen_view"
    override val block: ParametersBuilder.() -> Unit = {
        param("screen_name", screenType.paramName)
    }

    override fun toString(): String = "name:$name parameters: ${mapOf(
        "screen_name" to screenType.paramName
    )}"
}
