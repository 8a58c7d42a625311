/*
 * Holds a payment outcome as a user entity or an integer error, both null by default.
 */
package com.mibenia.ui.fragments.payment.model

import com.mibenia.data.model.UserEntity

data class PaymentResult(
    val success: UserEntity? = null,
    val error: Int? = null
)
