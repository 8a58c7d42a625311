/*
 * Sends the logout event with no parameters; its log text shows an empty map.
 */
package com.mibenia.analytics.action

import com.google.firebase.analytics.ktx.ParametersBuilder

class LogoutEvent : AnalyticEvent {

    override val name: String = "logout"
    override val block: ParametersBuilder.() -> Unit = {
    }

    override fun toString(): String = "name:$name parameters: ${emptyMap<String, Any>()}"
}
