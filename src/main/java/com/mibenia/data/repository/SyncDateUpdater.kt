/*
 * Side effect in LostContentFetcher that hands each fetched Content list to the repository's
 * updateContentSyncDate before the list is saved.
 */
package com.mibenia.data.repository

import com.mibenia.data.model.Content

import io.reactivex.functions.Consumer

class SyncDateUpdater(private val owner: LostContentFetcher) : Consumer<List<Content>> {
    override fun accept(list: List<Content>) {
        owner.repository.updateContentSyncDate(list)
    }
}
