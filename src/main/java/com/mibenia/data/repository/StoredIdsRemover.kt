/*
 * Returns the card ids given at construction minus those in the emitted list, so [a, b, c] minus
 * [b] gives [a, c].
 */
package com.mibenia.data.repository

import io.reactivex.functions.Function

internal class StoredIdsRemover(private val cardIdList: List<String>) : Function<List<String>, List<String>> {

    override fun apply(it: List<String>): List<String> = cardIdList - it
}
