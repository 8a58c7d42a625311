/*
 * Sends invitation_activated with no parameters; its log text shows an empty map.
 */
package com.mibenia.analytics.action

import com.google.firebase.analytics.ktx.ParametersBuilder

class InvitationActivated : AnalyticEvent {

    override val name: String = "invitation_activated"
    override val block: ParametersBuilder.() -> Unit = {
    }

    override fun toString(): String = "name:$name ${emptyMap<String, Any>()}"
}
