/*
 * Fetches Content records for a list of string ids from the repository api and passes them to
 * updateContentSyncDate. It then saves them with contentDAO and emits the save's Long list.
 * SyncDateUpdater and SaveLostContents get this fetcher as owner so they can reach its repository.
 */
package com.mibenia.data.repository

import com.mibenia.service.IdListRequest

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

class LostContentFetcher(val repository: LearnDeckRepository) :
        Function<List<String>, SingleSource<out List<Long>>> {
    override fun apply(lostContentIdList: List<String>): SingleSource<out List<Long>> {
        return when (lostContentIdList.isEmpty()) {
            // Empty input skips the network request and emits an empty list.
            true -> Single.just(listOf())
            false ->
                repository
                        .api
                        .getContentById(IdListRequest(lostContentIdList))
                        .doOnSuccess(
                                SyncDateUpdater(
                                        this
                                )
                        )
                        .flatMap(
                                SaveLostContents(
                                        this
                                )
                        )
        }
    }
}
