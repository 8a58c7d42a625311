/*
 * Analytics event named sign_up that sends whether the user was referred, as the text true or
 * false.
 */
package com.mibenia.analytics.action

import com.google.firebase.analytics.ktx.ParametersBuilder

class SignUpEvent(private val wasReferred: Boolean) : AnalyticEvent {

    override val name: String = "sign_up"

    override val block: ParametersBuilder.() -> Unit = {
        param("was_referred", wasReferred.toString())
    }

    override fun toString(): String {
        return "name:$name ${emptyMap<String, Any>()}"
    }
}
