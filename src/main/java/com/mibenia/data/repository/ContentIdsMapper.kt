package com.mibenia.data.repository

import com.mibenia.data.model.Content

import io.reactivex.functions.Function

class ContentIdsMapper(private val contentList: List<Content>) : Function<List<Long>, List<String>> {
    /**
     * Ignores the incoming Long list and returns contentList ids in their order.
     */
    override fun apply(it: List<Long>) = contentList.map { content -> content.id }
}
