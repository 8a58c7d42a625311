/*
 * Mutable outcome of a flag request: whether it succeeded, plus an optional integer error.
 */
package com.mibenia.ui.fragments.flag

data class FlagCardResultModel(
        var result: Boolean = false,
        var error: Int? = null
)
