/*
 * Flat-map step that saves fetched Content through the owner's repository contentDAO and emits
 * that save's Long list.
 */
package com.mibenia.data.repository

import com.mibenia.data.model.Content

import io.reactivex.SingleSource
import io.reactivex.functions.Function

class SaveLostContents(private val owner: LostContentFetcher) :
        Function<List<Content>, SingleSource<out List<Long>>> {
    override fun apply(it: List<Content>) = owner.repository.contentDAO.save(it)
}
