/*
 * Filter that lets through only strings of length one or more.
 */
package com.mibenia.data.repository

import io.reactivex.functions.Predicate

object NonEmptyStringPredicate : Predicate<String> {
    override fun test(it: String): Boolean {
        return it.length > 0
    }
}
