/*
 * Analytics event named sign_in. Its single type parameter is the name of the given authorization
 * type, and toString prints the same pair.
 */
package com.mibenia.analytics.action

import com.google.firebase.analytics.ktx.ParametersBuilder

class SignInEvent(private val type: AuthorizationType) : AnalyticEvent {

    override val name: String = "sign_in"

    override val block: ParametersBuilder.() -> Unit = {
        param("type", type.name)
    }

    override fun toString(): String {
        return "name:$name ${ mapOf("type" to type.name)}"
    }
}
