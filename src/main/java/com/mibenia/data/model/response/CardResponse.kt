/*
 * Pairs a card's id with its content; both fields are mutable.
 */
package com.mibenia.data.model.response

import com.mibenia.data.model.Content

class CardResponse(
        var id: String,
        var card: Content)
