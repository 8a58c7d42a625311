/*
 * Sends a consider_purchase event with no parameters and logs an empty parameter map.
 */
package com.mibenia.analytics.action

import com.google.firebase.analytics.ktx.ParametersBuilder

class ConsiderPurchaseEvent(private val cardsCount: Int) : AnalyticEvent {

    override val name: String = "consider_purchase"
    override val block: ParametersBuilder.() -> Unit = {
    }

    override fun toString(): String = "name:$name parameters: ${emptyMap<String, Any>()}"
}
