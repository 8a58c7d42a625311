/*
 * Contract for an event: its Firebase name, a parameter-building block, and log text.
 */
package com.mibenia.analytics.action

import com.google.firebase.analytics.ktx.ParametersBuilder

interface AnalyticEvent {
    val name: String
    val block: (ParametersBuilder.() -> Unit)
    override fun toString(): String
}
