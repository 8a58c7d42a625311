/*
 * Concatenates two id lists into a new ArrayList, with t1's items first. Duplicates are kept, and
 * neither input is changed.
 */
package com.mibenia.data.repository

import io.reactivex.functions.BiFunction

object MergeContentIdLists :
        BiFunction<List<String>, List<String>, List<String>> {
    override fun apply(t1: List<String>, t2: List<String>): List<String> {
        val result = ArrayList<String>()
        result.addAll(t1)
        result.addAll(t2)
        return result
    }
}
