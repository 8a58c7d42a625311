/*
 * Keeps a repository's latest value as a DataResult and pushes each change to subscribers through
 * a BehaviorSubject, so a new observer gets the most recent result at once. Subclasses publish
 * with updateState, read the current value through state or getStateData, and register their Rx
 * subscriptions with addDisposable so that dispose can cancel them together.
 */
package com.mibenia.data.repository

import com.mibenia.data.DataResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

open class BaseRepository<T> {
	/**
	 * A BehaviorSubject replays only the last item to new subscribers, so observers get nothing
	 * until updateState has been called once.
	 */
	private val updateSubject: BehaviorSubject<DataResult<T>> = BehaviorSubject.create()
	val state : DataResult<T>?
		get() = _state
	private var _state : DataResult<T>? = null
	private var disposable : CompositeDisposable = CompositeDisposable()

	// Resolves to the static type of the receiver, i.e. BaseRepository when called from here
	private inline fun <reified T> T.logTag(): String {
		return T::class.java.simpleName
	}

	/**
	 * Returns false for a null subscription and otherwise the result of the CompositeDisposable's
	 * add.
	 */
	open fun addDisposable(subscription: Disposable?) : Boolean{
		return if(subscription!=null){
			this.disposable.add(subscription)
		}else false
	}
	open fun dispose() {
		Timber.i(logTag(), "dispose")
		// clear disposes the tracked subscriptions but keeps the container usable, so
		// addDisposable still works afterwards.
		disposable.clear()
	}
	/**
	 * Gives data only for a Success state, so no state yet and an Error state both return null.
	 */
	open fun getStateData(): T? {
		return when(val _state = state){
			is DataResult.Success ->{
				_state.data
			}
			else ->{
				null
			}
		}
	}

	open fun updateState(newState: T?) {
		Timber.i("${logTag()} Update state $newState")
		// A null value is published as an Error wrapping IllegalStateException, not as an empty
		// Success.
		_state = if(newState == null){
			DataResult.Error(IllegalStateException("${logTag()} state is null now"))
		}else{
			DataResult.Success(newState)
		}
		updateSubject.onNext(_state!!)
	}
	open fun observe() : Observable<DataResult<T>>{
		// If the stream errors, the error is turned into one Error item and the stream completes.
		// Subscription runs on the io scheduler and items arrive on the main thread.
		return updateSubject.onErrorResumeNext { throwable:Throwable-> Observable.just(DataResult.Error(IllegalStateException(throwable)))}
			.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
	}

}
