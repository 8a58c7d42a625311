/*
 * Builds a paged deck list for the user's current course and publishes each PagedList as the
 * repository state. loadDecks cancels any earlier query. Then, for every user record the DAO
 * emits, it builds a new paged source over the API with that record's course id and the search
 * text. A failure publishes an Error state and ends the query. The query is tracked outside the
 * base CompositeDisposable, so dispose cancels it separately.
 */
package com.mibenia.data.repository

import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import com.mibenia.data.datasource.DecksDataSourceFactory
import com.mibenia.data.model.DeckEntity
import com.mibenia.db.UserDAO
import com.mibenia.service.APIService
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class DecksRepository @Inject constructor(
	private val api: APIService,
	private val userDAO: UserDAO
) : BaseRepository<PagedList<DeckEntity>>(){

	private var queryDisposable: Disposable? = null
	private val pageSize = 10

	private val logTag = "DecksRepository"

	/**
	 * A user with no course maps to an empty course id, which is still passed to the factory.
	 * Pages and the initial load hold 10 items, with a prefetch distance of 1. DROP discards lists
	 * that arrive faster than they are requested.
	 */
	fun loadDecks(searchText: String?= null){
		Timber.d("loadDecks: $searchText ")
		// Only one query may feed the state, so the previous one is cancelled before a new search
		// starts.
		queryDisposable?.dispose()
//			whenever search condition is changed, reload the decks
		queryDisposable = userDAO.query()
			.map { return@map it.course?.id ?:"" }
			.flatMap { courseId ->
				RxPagedListBuilder(
					DecksDataSourceFactory(
						api,
						courseId,
						searchText
					),
					PagedList.Config.Builder()
						.setPageSize(pageSize)
						.setPrefetchDistance(1)
						.setInitialLoadSizeHint(pageSize)
						.build()
				).buildFlowable(BackpressureStrategy.DROP)
			}.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				Timber.i("loaded count: ${it.size}")
				updateState(it)
			},{
				// After an error the stream has ended, so loadDecks must be called again to get
				// more updates.
				updateState(null)
				it.printStackTrace()
			})
	}

	override fun dispose() {
		super.dispose()
		// queryDisposable is not in the CompositeDisposable, so super.dispose alone would leave it
		// running.
		queryDisposable?.dispose()
	}

	fun logout(): Completable {
		// This completes at once, but the state is set to Error only when the Completable is
		// subscribed.
		return Completable.complete().doOnComplete {
			Timber.i("logout")
			updateState(null)
		}
	}
}
