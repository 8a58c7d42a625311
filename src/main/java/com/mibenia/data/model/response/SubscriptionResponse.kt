package com.mibenia.data.model.response

import com.mibenia.data.model.UserEntity

/**
 * The subscription response containing the user's subscription details,
 * max available new cards, and subscription status.
 */
data class SubscriptionResponse(
    val subscription: UserEntity.Subscription?,
    val maxAvailableNewCards: Int = 0,
    val isSubscribed: Boolean = false,
)
