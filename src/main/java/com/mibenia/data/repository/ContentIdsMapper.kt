/*
 * Maps Content lists to their string ids. ContentIdsMapper discards its Long-list input and uses
 * the list captured at construction, while ContentListIdsMapper uses its input.
 */
package com.mibenia.data.repository

import com.mibenia.data.model.Content

import io.reactivex.functions.Function

class ContentIdsMapper(private val contentList: List<Content>) : Function<List<Long>, List<String>> {
    override fun apply(it: List<Long>) = contentList.map { content -> content.id }
}

internal object ContentListIdsMapper : Function<List<Content>, List<String>> {

    override fun apply(it: List<Content>): List<String> = it.map { it.id }
}
