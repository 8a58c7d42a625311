// Stand-in for androidx.paging.RxPagedListBuilder (androidx.paging:paging-rxjava2, not served here).
package androidx.paging

import androidx.arch.core.executor.ArchTaskExecutor
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

/**
 * Builds one PagedList from a new DataSource of the factory (the app's data sources are never
 * invalidated). The list is built (its first page loaded) on the arch IO executor; pages are
 * announced on the main thread.
 */
class RxPagedListBuilder<Key, Value>(
    private val dataSourceFactory: DataSource.Factory<Key, Value>,
    private val config: PagedList.Config
) {

    fun buildFlowable(backpressureStrategy: BackpressureStrategy): Flowable<PagedList<Value>> {
        val fetchExecutor = ArchTaskExecutor.getIOThreadExecutor()
        return Flowable.fromCallable {
            PagedList.Builder(dataSourceFactory.create(), config)
                .setFetchExecutor(fetchExecutor)
                .setNotifyExecutor(ArchTaskExecutor.getMainThreadExecutor())
                .build()
        }.subscribeOn(Schedulers.from(fetchExecutor))
    }
}
