/*
 * Supplies card content, turning stored Content rows into ContentModel with the user's course
 * speak-language id (empty when the user has no course). loadCards publishes a paged list through
 * the BaseRepository state and keeps only one live list subscription in cardListSubscription. The
 * id lookups read the local DAO first and call the API only for ids not stored yet, saving fetched
 * rows without waiting for the save. dispose stops the list stream and the tracked saves, while
 * logout deletes all stored content and resets state to null.
 */
package com.mibenia.data.repository

import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import com.mibenia.data.datasource.CardsDataSourceFactory
import com.mibenia.data.model.Content
import com.mibenia.data.model.ContentModel
import com.mibenia.data.model.SuggestionCard
import com.mibenia.db.ContentDAO
import com.mibenia.db.UserDAO
import com.mibenia.service.APIService
import com.mibenia.service.IdListRequest
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class CardsRepository @Inject constructor(
        private val api: APIService,
        private val contentDAO: ContentDAO,
        private val userDAO: UserDAO
) : BaseRepository<PagedList<ContentModel>>() {

    private var cardListSubscription: Disposable? = null
    private val pageSize = 10
    private val logTag = "CardsRepository"

    fun loadCards(deckId: String? = null, searchText: String? = null) {
        // Cancelling the earlier list first means only the latest deck and search query can push
        // pages into state.
        cardListSubscription?.dispose()

        // querySingle emits one user, so each call builds one paged source for that user's course.
        // Pages and the first load hold 10 items, and the next page loads when one item from the
        // end is reached. DROP discards new lists while the main thread is still behind.
        cardListSubscription = userDAO.querySingle().toFlowable()
                .flatMap { user ->
                    RxPagedListBuilder(
                            CardsDataSourceFactory(api, contentDAO, deckId, user.course, searchText),
                            PagedList.Config.Builder()
                                    .setPageSize(pageSize)
                                    .setPrefetchDistance(1)
                                    .setEnablePlaceholders(false)
                                    .setInitialLoadSizeHint(pageSize)
                                    .build()
                    )
                            .buildFlowable(BackpressureStrategy.DROP)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            Timber.i("loaded count: " + it.size)
                            updateState(it)
                        },
                        { e ->
                            e.printStackTrace()
                            // A failed load sets state to null instead of keeping the old list.
                            updateState(null)
                        }
                )
    }

    fun getCardById(id: String): Flowable<ContentModel> {
        // switchMap drops the previous card query on every user emission, so the model always
        // carries the newest language id.
        return userDAO.query().map { it.course?.speakLanguageId ?: "" }
                .switchMap { langId -> contentDAO.queryById(id).map { ContentModel(it, langId) } }
    }

    fun getCardsByIdSingle(id: List<String>): Single<List<ContentModel>> {
        return userDAO.querySingle().map { it.course?.speakLanguageId ?: "" }
                .flatMap { langId ->
                    contentDAO.queryByIds(id).map { list -> list.map { ContentModel(it, langId) } }
                }
    }

    /**
     * The DAO or API list is zipped with the language id read once from the user, then each
     * Content becomes a ContentModel.
     */
    fun loadCardsById(requestIdList: List<String>): Single<List<ContentModel>> {
        return contentDAO.queryByIds(requestIdList)
                .flatMap { existData ->
                    if (requestIdList.size != existData.size) {
                        // Sizes differing means some ids are not stored. For a request [a, b, c]
                        // with only a stored, this fetches [b, c] and returns [b, c, a], with
                        // fetched rows first. The save runs unawaited, and its errors are only
                        // printed.
                        api.getContentById(getIdsToLoad(requestIdList, existData))
                                .doOnSuccess { contentDAO.save(it).subscribe({}, { e -> e.printStackTrace() }) }
                                .map { it.toMutableList().apply { addAll(existData) } }
                    } else {
                        Single.just(existData)
                    }
                }
                .zipWith(userDAO.querySingle().map { it.course?.speakLanguageId ?: "" },
                        BiFunction { content, langId -> content.map { ContentModel(it, langId) } }
                )
    }

    fun loadCardById(id: String): Single<ContentModel> {
        return contentDAO.isIdExist(id)
                .flatMap {
                    if (it) {
                        contentDAO.queryByIdSingle(id)
                    } else {
                        // An empty API response makes first() throw NoSuchElementException, which
                        // fails the returned Single.
                        api.getContentById(IdListRequest(id))
                                .doOnSuccess {
                                    contentDAO.save(it).subscribe(
                                            {},
                                            { e -> e.printStackTrace() })
                                }
                                .map { it.first() }
                    }
                }
                .zipWith(userDAO.querySingle().map { it.course?.speakLanguageId ?: "" },
                        BiFunction { content, langId -> ContentModel(content, langId) }
                )
    }

    private fun getIdsToLoad(requestIdList: List<String>, existData: List<Content>): IdListRequest {
        // Each requested id is kept unless some stored row has the same id, and repeated requested
        // ids stay repeated.
        val list = requestIdList.filterNot { existData.find { content -> content.id == it } != null }
        return IdListRequest(list)
    }

    fun saveAllSuggestions(suggestions: List<SuggestionCard>) {
        // Registering with addDisposable lets the base dispose cancel an unfinished save.
        addDisposable(
                contentDAO.save(suggestions.map { Content(it) })
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                { Timber.d("saveAllSuggestions: ${suggestions.size}") },
                                { e -> e.printStackTrace() }
                        ))
    }

    override fun dispose() {
        super.dispose()
        // The list subscription is never passed to addDisposable, so it has to be disposed
        // separately here.
        cardListSubscription?.dispose()
    }

    /**
     * Nothing is deleted until the caller subscribes, and state is cleared only after the deletion
     * completes.
     */
    fun logout(): Completable = contentDAO.deleteAll().doOnComplete {
        Timber.tag(logTag).i("logout")
        updateState(null)
    }

}
