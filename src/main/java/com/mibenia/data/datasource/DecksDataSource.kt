/*
 * Loads deck entities page by page from the API for one course id and optional search text, keyed
 * by page number. loadInitial requests page 1, and loadAfter requests the page that getKey derives
 * from the last loaded item. Both pass the response through mapJsonToList, which stamps each item
 * with the header paging values. Every subscription joins one CompositeDisposable, and failures
 * reach paging as empty results.
 */
package com.mibenia.data.datasource

import androidx.paging.ItemKeyedDataSource
import com.mibenia.data.model.DeckEntity
import com.mibenia.service.APIService
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response
import timber.log.Timber

class DecksDataSource constructor(
    private val apiService: APIService,
    private val courseId: String,
    private val searchText: String? = null
) : ItemKeyedDataSource<Int, DeckEntity>() {
    private val compositeDisposable = CompositeDisposable()

    init {
        // An invalidated source is never asked again, so its requests are dropped.
        addInvalidatedCallback { compositeDisposable.dispose() }
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<DeckEntity>
    ) {
        Timber.d("loadInitial [key: ${params.requestedInitialKey} size:${params.requestedLoadSize}]")
        // Keeping the subscription here lets invalidation cancel a request that is still in
        // flight.
        compositeDisposable.add(
            apiService.loadDecks(
                page = 1,
                perPage = params.requestedLoadSize,
                teamId = courseId,
                search = searchText
            )
                .map {
                    val list = mapJsonToList(it).toMutableList()
                    // Prepend a header entry carrying the paging info of the first page
                    list.firstOrNull()?.let { card ->
                        val nonContentCard= DeckEntity(
                            id = "Header",
                            page = card.page,
                            count = card.count
                        )
                        // Index 0 puts the header ahead of the decks. Because it copies page 1,
                        // getKey on it yields 2. It is added only when the page has at least one
                        // deck, so an empty first page stays empty.
                        list.add(0,nonContentCard)
                    }
                    list
                }
                .subscribe(
                    {
                        Timber.d("loadInitial result ${it.size}")
                        callback.onResult(it)
                    },
                    {
                        Timber.d("loadInitial error ")
                        // A failed first load still answers the callback, with an empty list,
                        // rather than leaving paging waiting.
                        callback.onResult(emptyList())
                        it.printStackTrace()
                    }
                )
        )
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<DeckEntity>
    ) {
        Timber.d("loadAfter [key: ${params.key} size:${params.requestedLoadSize}]")
        compositeDisposable.add(
            apiService.loadDecks(
                page = params.key,
                perPage = params.requestedLoadSize,
                teamId = courseId,
                search = searchText
            )
                .map {
                    mapJsonToList(it).toMutableList()
                }
                .filter {
                    // For an empty page the Maybe completes without a value, and the completion
                    // handler below turns that into an empty result.
                    it.isNotEmpty()
                }
                .subscribe(
                    {
                        Timber.d("loadAfter result ${it.size}")
                        callback.onResult(it)
                    },
                    {
                        Timber.d(it,"loadAfter error ")
                        callback.onResult(emptyList())
                        it.printStackTrace()
                    },
                    // An empty page ends paging too.
                    { callback.onResult(emptyList()) }
                )
        )
    }

    /**
     * Reads the current-page and total-count headers, defaulting to 1 and 0, and writes them into
     * each body item in place. For example, headers 3 and 57 give every item page 3 and count 57.
     * A non-numeric header makes toInt throw inside map, which sends the caller to its error
     * handler.
     */
    private fun mapJsonToList(response: Response<List<DeckEntity>>): List<DeckEntity> {
        val page =
            response.headers().get("x-pagination-current-page")?.toInt() ?: 1
        val count =
            response.headers().get("x-pagination-total-count")?.toInt() ?: 0
        // Retrofit gives a null body for unsuccessful responses, and those become an empty page
        // here.
        val list = response.body() ?: emptyList()
        list.forEach { item ->
            item.page = page
            item.count = count
        }
        return list
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<DeckEntity>
    ) {
        // Only logs, and the callback is never called, so earlier pages never load.
        Timber.d("loadBefore [key: ${params.key} size:${params.requestedLoadSize}]")
    }

    /**
     * An item stamped with page 2 gives key 3, which loadAfter then requests.
     */
    override fun getKey(item: DeckEntity): Int {
        return item.page + 1
    }
}
