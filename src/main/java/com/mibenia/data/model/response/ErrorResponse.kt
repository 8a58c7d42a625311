/*
 * Holds the message text of an error reply.
 */
package com.mibenia.data.model.response

data class ErrorResponse(
    val message: String
)
