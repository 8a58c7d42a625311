/*
 * Loads cards page by page from the API for the Paging library, filtered by an optional deck,
 * course and search text. Each response has every card stamped with the page number and total
 * count read from the pagination headers. The cards are then cached through the DAO on an IO
 * thread and wrapped in ContentModel with the course's speak language. The first load asks for
 * page 1 and prepends a header row, and later loads use the key from getKey, which is an item's
 * page plus one.
 */
package com.mibenia.data.datasource

import androidx.paging.ItemKeyedDataSource
import com.mibenia.data.model.Content
import com.mibenia.data.model.ContentModel
import com.mibenia.data.model.CourseEntity
import com.mibenia.db.ContentDAO
import com.mibenia.service.APIService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import timber.log.Timber

class CardsDataSource(
    private val api: APIService,
    private val contentDAO: ContentDAO,
    private val deckId: String? = null,
    private val course: CourseEntity? = null,
    private val searchText: String? = null
) : ItemKeyedDataSource<Int, ContentModel>() {

    private val logTag = "CardsDataSource"

    /**
     * Holds the subscriptions of the initial load and of each cache save.
     */
    private val disposable = CompositeDisposable()

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<ContentModel>
    ) {
        Timber.d(logTag, "$this loadInitial [key: ${params.requestedInitialKey} size:${params.requestedLoadSize}]")
        disposable.add(api.loadContent(1, params.requestedLoadSize, deckId = deckId, courseId = course?.id, search = searchText)
            .map { mapJsonToList(it).toMutableList() }
            // the header row carries the paging info of the first card
            .map { list ->
                val card = list.firstOrNull()
                card?.let {
                    // Example: if the first card came from page 1 with a total count of 40, a
                    // Header row with page 1 and count 40 is inserted at index 0, so getKey on it
                    // gives 2.
                    list.add(0, Content("Header", page = card.page, count = card.count))
                }
                list
            }
            .doOnSuccess { saveContent(it) }
            .map { list -> list.map { ContentModel(it, course?.speakLanguageId) } }
            .subscribe({
                Timber.d("loadInitial result ${it.size}")

                callback.onResult(it)
            }, {
                Timber.d("loadInitial error")
                // On failure an empty list is passed, so the callback is still answered.
                callback.onResult(emptyList())
                it.printStackTrace()
            }))
    }

    private fun saveContent(contents: List<Content>) {
        Timber.i(logTag, "save cards: ${contents.map { it.id }}")
        disposable.add(contentDAO.save(contents)
            .subscribeOn(Schedulers.io())
            .subscribe({}, { it.printStackTrace() })
        )
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<ContentModel>
    ) {
        Timber.d(logTag, "loadAfter  [key: ${params.key} size:${params.requestedLoadSize}]")
        api.loadContent(params.key, params.requestedLoadSize, deckId = deckId, courseId = course?.id, search = searchText)
            .map { mapJsonToList(it) }
            .doOnSuccess { saveContent(it) }
            .map { list -> list.map { ContentModel(it, course?.speakLanguageId) } }
            .subscribe({
                Timber.d("loadAfter result ${it.size}")
                callback.onResult(it)
            }, {
                Timber.d("loadAfter error")
                callback.onResult(emptyList())
                it.printStackTrace()
            })
    }

    private fun mapJsonToList(response: Response<List<Content>>): List<Content> {
        // Missing headers default to page 1 and count 0. A non-numeric header value makes toInt
        // throw, and that reaches the subscriber's error branch.
        val page = response.headers().get("x-pagination-current-page")?.toInt() ?: 1
        val totalCount = response.headers().get("x-pagination-total-count")?.toInt() ?: 0
        return response.body().orEmpty().map {
            it.page = page
            it.count = totalCount
            it
        }
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<ContentModel>) {
        Timber.d("loadBefore $params")
    }

    override fun getKey(item: ContentModel): Int {
        // The next key is the page after this item's page; for example, an item from page 3 yields
        // key 3 + 1 = 4 for loadAfter.
        return item.page + 1
    }
}
