// Stand-in for androidx.paging.RxPagedListBuilder (androidx.paging:paging-rxjava2, not served here).
package androidx.paging

import androidx.arch.core.executor.ArchTaskExecutor
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Builds a PagedList from a new DataSource of the factory, and again each time that data source
 * is invalidated. Lists are built (their first page loaded) on the arch IO executor; pages are
 * announced on the main thread.
 */
class RxPagedListBuilder<Key, Value>(
    private val dataSourceFactory: DataSource.Factory<Key, Value>,
    private val config: PagedList.Config
) {

    fun buildFlowable(backpressureStrategy: BackpressureStrategy): Flowable<PagedList<Value>> {
        val fetchExecutor = ArchTaskExecutor.getIOThreadExecutor()
        return Observable.create<PagedList<Value>> { emitter ->
            val lock = Any()
            var dataSource: DataSource<Key, Value>? = null
            lateinit var onInvalidated: DataSource.InvalidatedCallback

            fun next(): PagedList<Value> = synchronized(lock) {
                dataSource?.removeInvalidatedCallback(onInvalidated)
                val source = dataSourceFactory.create()
                source.addInvalidatedCallback(onInvalidated)
                dataSource = source
                PagedList.Builder(source, config)
                    .setFetchExecutor(fetchExecutor)
                    .setNotifyExecutor(ArchTaskExecutor.getMainThreadExecutor())
                    .build()
            }

            onInvalidated = DataSource.InvalidatedCallback {
                fetchExecutor.execute {
                    try {
                        if (!emitter.isDisposed) emitter.onNext(next())
                    } catch (e: Exception) {
                        emitter.tryOnError(e)
                    }
                }
            }
            emitter.setCancellable {
                synchronized(lock) { dataSource?.removeInvalidatedCallback(onInvalidated) }
            }
            emitter.onNext(next())
        }.subscribeOn(Schedulers.from(fetchExecutor)).toFlowable(backpressureStrategy)
    }
}
