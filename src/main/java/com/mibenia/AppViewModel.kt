/*
 * Base ViewModel that gathers Rx subscriptions in one CompositeDisposable, clearing them all when
 * the ViewModel is cleared or dispose is called.
 */
package com.mibenia

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import timber.log.Timber

open class AppViewModel : ViewModel() {
    private val disposable = CompositeDisposable()

    fun addDisposable(item: Disposable): Boolean {
        return disposable.add(item)
    }

    /**
     * JvmName stops this extension clashing on the JVM with the same-named member.
     */
    @JvmName("addDisposableOf")
    protected fun Disposable.addDisposable() = addDisposable(this)

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }

    open fun dispose() {
        disposable.clear()
        Timber.d("onCleared")
    }
}
