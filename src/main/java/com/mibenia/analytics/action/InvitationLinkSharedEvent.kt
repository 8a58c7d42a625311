/*
 * Sends invitation_link_shared with no parameters, logging only the event name and an empty map.
 */
package com.mibenia.analytics.action

import com.google.firebase.analytics.ktx.ParametersBuilder

class InvitationLinkSharedEvent : AnalyticEvent {

    override val name: String = "invitation_link_shared"
    override val block: ParametersBuilder.() -> Unit = {
    }

    override fun toString(): String = "name:$name ${emptyMap<String, Any>()}"
}
