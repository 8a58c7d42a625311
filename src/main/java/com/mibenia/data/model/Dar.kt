package com.mibenia.data.model

/**
 * The display size of a card's video; only its height/width ratio is used.
 */
data class Dar(
    val width: Double = 16.0,
    val height: Double = 9.0
)
