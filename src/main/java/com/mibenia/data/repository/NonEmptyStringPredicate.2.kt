package com.mibenia.data.repository

import io.reactivex.functions.Predicate

internal object NonEmptyStringPredicate : Predicate<String> {

    /**
     * Drops only empty strings; strings of just whitespace still pass.
     */
    override fun test(it: String): Boolean = it.isNotEmpty()
}
