package com.mibenia.data.repository

import com.mibenia.data.model.Content

import io.reactivex.functions.Function

internal object ContentIdsMapper : Function<List<Content>, List<String>> {

    /**
     * Keeps input order; an empty content list yields an empty id list.
     */
    override fun apply(it: List<Content>): List<String> = it.map { it.id }
}
