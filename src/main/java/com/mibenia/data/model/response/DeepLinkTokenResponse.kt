/*
 * Carries deep-link token fields, each nullable and defaulting to null when absent.
 */
package com.mibenia.data.model.response

data class DeepLinkTokenResponse(
    val invitedBy: String? = null,
    val invitedName: String? = null,
    val accessToken: String? = null,
    val type: String? = null
)
