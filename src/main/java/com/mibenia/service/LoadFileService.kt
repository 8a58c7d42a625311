/*
 * Downloads named video files and reports the outcomes through two Rx subjects: per-name success
 * or error, and (name, progress) pairs. addToQueue hands each download to a shared Fetch instance
 * and records it by name in downloadingQueueDM. The Fetch listener then retries failures, emits
 * results, drops finished entries and resumes another download. setActive picks which queued names
 * fill the active, next and previous slots, resuming those and pausing the rest, and those slots
 * decide what resumes after a download ends. load is a separate path that copies a URL straight
 * into the app directory without Fetch or the queue.
 */
package com.mibenia.service

import android.content.Context
import android.net.Uri

import com.mibenia.data.model.response.LoadVideoResponse
import com.mibenia.util.FileUtil
import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.DownloadBlock
import com.tonyodev.fetch2core.Extras
import com.tonyodev.fetch2core.MutableExtras

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.io.File
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

import org.apache.commons.io.FileUtils

import timber.log.Timber

class LoadFileService(var context: Context) {
    private val logTag = "LoadFileService"
    private val EXTRAS_NAME = "name"
    private val EXTRAS_ATTEMPT = "attempt"
    /**
     * The attempt extra starts at 0 because the key is missing, so a download runs at most four
     * times. Attempts 0, 1 and 2 are retried, and a failure at attempt 3 is reported.
     */
    private val MAX_ATTEMPTS = 3

    /**
     * These slots are filled by setActive and re-pointed by retryLoading. A slot is cleared when
     * the download whose id it holds completes or finally fails.
     */
    private var prevAction: DownloadFileAction? = null
    private var activeAction: DownloadFileAction? = null
    private var nextAction: DownloadFileAction? = null

    val loadingStateSubject: PublishSubject<LoadVideoResponse> = PublishSubject.create()
    val progressUpdateStateSubject: PublishSubject<Pair<String, Int>> = PublishSubject.create()
    /**
     * Every download handed to Fetch, keyed by file name, from enqueue until it completes or
     * finally fails. It is written from the io scheduler in addToQueue as well as from the
     * listener.
     */
    private val downloadingQueueDM = ConcurrentHashMap<String, DownloadFileAction>()

    data class DownloadFileAction(
        val downloadId: Int,
        val name: String,
        val fetchRequest: Request
    )

    private val disposable = CompositeDisposable()


    /**
     * Created on first access, and the init block forces creation so the listener is attached at
     * construction. Progress is reported every 100 ms, and at most three downloads run at once.
     */
    private val fetch: Lazy<Fetch> = lazy {
        val fetchConfiguration: FetchConfiguration =
            FetchConfiguration.Builder(context)
                .enableLogging(false)
                .setProgressReportingInterval(100)
                .setDownloadConcurrentLimit(3)
                .build()
        Fetch.Impl.getInstance(fetchConfiguration)
    }

    private val fetchListener = object : AbstractFetchListener() {
        override fun onProgress(
            download: Download,
            etaInMilliSeconds: Long,
            downloadedBytesPerSecond: Long
        ) {
            // The name comes from the request extras, so a request without that extra reports
            // progress under an empty name.
            val progress = download.progress
            val fileName = getString(download.extras, EXTRAS_NAME)
            Timber.d("Downloading progress: $progress name: $fileName")
            progressUpdateStateSubject.onNext(Pair(fileName, progress))
        }


        override fun onStarted(
            download: Download, downloadBlocks: List<DownloadBlock>,
            totalBlocks: Int
        ) {
            super.onStarted(download, downloadBlocks, totalBlocks)
            Timber.d("Downloading started: ${getString(download.extras, EXTRAS_NAME)}")
        }

        override fun onCompleted(download: Download) {
            val fileName = getString(download.extras, EXTRAS_NAME)
            Timber.d("Downloading complete: $fileName")
            // Success carries the Fetch file URI. The entry is removed before
            // startNextDownloading, so the finished id cannot be picked to resume again.
            loadingStateSubject.onNext(LoadVideoResponse.Success(download.fileUri, fileName))
            removeFromQueue(download)
            startNextDownloading()
        }


        override fun onError(download: Download, error: com.tonyodev.fetch2.Error, throwable: Throwable?) {
            // A failed download is retried until its attempt count reaches MAX_ATTEMPTS; only then
            // is the error reported and the next queued download started.
            if (getInt(download.extras, EXTRAS_ATTEMPT) < MAX_ATTEMPTS) {
                retryLoading(download)
                return
            }
            val fileName = getString(download.extras, EXTRAS_NAME)
            val exception = throwable?.let { Exception(it) }
                ?: IllegalAccessException("Something went wrong during the downloading the file: ")
            loadingStateSubject.onNext(
                LoadVideoResponse.Error(
                    exception,
                    download.fileUri,
                    fileName
                )
            )
            removeFromQueue(download)

            // The partial file is deleted after the Error is emitted, and removeFromQueue has
            // already cleared any slot holding this id.
            val file = File(download.request.file)
            file.delete()
            Timber.d("Downloading error. Clear: $fileName. File: ${file.path} removed: ${file.exists()}")
            startNextDownloading()
        }

        // Replaces a failed download with a fresh Request for the same URL and target URI,
        // carrying the name and an attempt count raised by one. The old file is deleted first so
        // the retry starts from nothing. The map entry for the name, and whichever slot held the
        // old download id, are pointed at the new action so setActive and startNextDownloading see
        // the retry.
        private fun retryLoading(download: Download) {
            val fileName = getString(download.extras, EXTRAS_NAME)
            val attempt = getInt(download.extras, EXTRAS_ATTEMPT)

            val previousRequest = download.request
            File(previousRequest.file).delete()
            val retryRequest = Request(previousRequest.url, previousRequest.fileUri)
            val extras = MutableExtras()
            extras.putString(EXTRAS_NAME, fileName)
            extras.putInt(EXTRAS_ATTEMPT, attempt + 1)
            retryRequest.extras = extras
            val action = DownloadFileAction(retryRequest.id, fileName, retryRequest)
            downloadingQueueDM[fileName] = action

            val downloadId = download.id
            when {
                downloadId == activeAction?.downloadId -> {
                    activeAction = action
                }
                downloadId == nextAction?.downloadId -> {
                    nextAction = action
                }
                downloadId == prevAction?.downloadId -> {
                    prevAction = action
                }
            }
            Timber.tag(logTag).i("Downloading restarted name $fileName id: ${retryRequest.id}")

            fetch.value.enqueue(retryRequest)
        }

        // Clears every slot holding this id, not just the first match, then removes the map entry
        // under the name stored in the extras.
        private fun removeFromQueue(download: Download) {
            if (download.id == activeAction?.downloadId) {
                activeAction = null
            }
            if (download.id == nextAction?.downloadId) {
                nextAction = null
            }
            if (download.id == prevAction?.downloadId) {
                prevAction = null
            }
            val fileName = getString(download.extras, EXTRAS_NAME)
            downloadingQueueDM.remove(fileName)
        }
    }

    init {
        // fetchListener is read here, so its declaration must stay above this block for it to be
        // initialized in time.
        fetch.value.addListener(fetchListener)
    }

    /**
     * Chooses one id in priority order: active, next, previous, then any queued entry. It resumes
     * that id through Fetch and returns it, or returns null without doing anything when nothing is
     * queued.
     */
    private fun startNextDownloading(): Int? {
        val id = activeAction?.downloadId ?: nextAction?.downloadId ?: prevAction?.downloadId
        ?: downloadingQueueDM.values.firstOrNull()?.downloadId
        id?.let { fetch.value.resume(it) }
        return id
    }

    /**
     * Positions come from a HashSet copy of the keys, so neighbours follow the set's iteration
     * order, not the order the names were added. Example: if the set iterates a, b, c, d and name
     * is c, then d becomes next, b previous, c active, and a is paused. If name is absent, indexOf
     * is -1, so the item at index 0 becomes next and all the others are paused. Slots with no
     * match keep their old values.
     */
    fun setActive(name: String) {
        Timber.d("Set active name: $name")
        HashSet(downloadingQueueDM.keys).also {
            val indexOf = it.indexOf(name)

            it.forEachIndexed { index, value ->
                when (index) {
                    indexOf + 1 -> {
                        downloadingQueueDM[value].also {
                            nextAction = it
                            it?.let { fetch.value.resume(it.downloadId) }
                        }
                    }
                    indexOf - 1 -> {
                        downloadingQueueDM[value].also {
                            prevAction = it
                            it?.let { fetch.value.resume(it.downloadId) }
                        }
                    }
                    else -> {
                        if (value == name) {
                            downloadingQueueDM[value].also {
                                activeAction = it
                                it?.let { fetch.value.resume(it.downloadId) }
                            }
                        } else {
                            downloadingQueueDM[value].also { it?.let { fetch.value.pause(it.downloadId) } }
                        }
                    }
                }
            }

        }
    }

    /**
     * A missing permission is reported as an Error on loadingStateSubject, and a name already in
     * the map is ignored. Otherwise the path is resolved on the io scheduler. A null path ends the
     * chain with nothing emitted. An existing file emits Success on the main thread. A missing
     * file is registered and enqueued with Fetch, and its result arrives later through the
     * listener.
     */
    fun addToQueue(name: String, url: String, hasPermission: Boolean) {
        if (!hasPermission) {
            val exception =
                IllegalAccessException("Permissions to read/write external storage has no granted")
            loadingStateSubject.onNext(LoadVideoResponse.Error(exception, Uri.parse(url), name))
            return
        }
        if (downloadingQueueDM.get(name) != null) {
            Timber.tag(logTag).i("AddToQueue file: $name has already added.")
            return
        }
        disposable.add(
            Maybe.just(name)
                .flatMap { fileName ->
                    FileUtil.getFilePath(context, fileName)
                        ?.let { filePath -> Maybe.just(filePath) } ?: Maybe.empty()
                }
                .map { filePath ->
                    val file = File(filePath)
                    val uri = Uri.fromFile(file)
                    val isExist = file.exists()
                    Timber.tag(logTag).i("Is file $file exists $isExist")
                    when {
                        isExist -> LoadVideoResponse.Success(
                            Uri.fromFile(
                                file
                            ), name
                        )
                        else -> {
                            val request = Request(url, uri)
                            val extras = MutableExtras()
                            extras.putString(EXTRAS_NAME, name)
                            // Only the name is stored here, so getInt later reads the attempt
                            // count as 0.
                            request.extras = extras
                            val action = DownloadFileAction(request.id, name, request)
                            downloadingQueueDM[name] = action
                            Timber.tag(logTag).i("DownloadFileAction added name $name id: ${request.id}")
                            fetch.value.enqueue(request)
                            // The subscriber drops Empty; it only marks that the download was
                            // handed to Fetch.
                            LoadVideoResponse.Empty()
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when (it) {
                        is LoadVideoResponse.Success -> loadingStateSubject.onNext(it)
                        else -> {}
                    }
                }, {
                    // Failures in this chain are only printed, and no Error reaches
                    // loadingStateSubject on this path.
                    it.printStackTrace()
                })
        )
    }

    fun dispose() {
        // After this call, no listener callbacks reach this service, so the subjects and slots
        // stop updating. clear lets the composite take new subscriptions afterwards.
        fetch.value.removeListener(fetchListener)
        disposable.clear()
    }

    fun deleteAll() {
        // Only Fetch is affected; downloadingQueueDM and the three slots are left as they are.
        fetch.value.deleteAll()
    }

    fun deleteFile(id: String) {
        // This is the same name.mp4 file in the app directory that load checks and writes.
        val file = File(FileUtil.getAppDirectory(context), "$id.mp4")
        file.delete()
    }

    /**
     * Returns at once with an Error when permission is missing, or with Success for a cached file
     * after touching its modification time. Otherwise the copy runs on the io scheduler when
     * subscribed, with 10000 ms connect and read timeouts. Any failure becomes an Error value
     * rather than a Single error.
     */
    fun load(name: String, url: String, hasPermission: Boolean): Single<LoadVideoResponse> {
        if (!hasPermission) {
            val exception =
                IllegalAccessException("Permissions to read/write external storage has no granted")
            return Single.just(LoadVideoResponse.Error(exception, Uri.parse(url), name))
        }
        val file =
            File(FileUtil.getAppDirectory(context), "$name.mp4")

        val isExist = file.path.let {
            val isExist = file.exists()
            Timber.tag(logTag).i("Is file $it exists $isExist")
            isExist
        }

        return when {
            isExist -> {
                file.setLastModified(System.currentTimeMillis())
                Single.just(LoadVideoResponse.Success(Uri.fromFile(file), name))
            }
            else -> {
                Single.just(file.path)
                    .map {
                        try {
                            FileUtils.copyURLToFile(URL(url), file, 10000, 10000)
                            LoadVideoResponse.Success(Uri.fromFile(file), name)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // A partial file would pass the exists() check of the next load.
                            file.delete()
                            LoadVideoResponse.Error(e, Uri.parse(url), name)
                        }
                    }
                    .subscribeOn(Schedulers.io())
            }
        }
    }
}

/**
 * A missing key reads as 0, which is how a download added by addToQueue starts at attempt 0.
 */
fun getInt(extras: Extras, key: String) = extras.getInt(key, 0)

/**
 * A missing name reads as an empty string, which is then used as the map key for removal and as
 * the name in emitted results.
 */
fun getString(extras: Extras, key: String): String = extras.getString(key, "")
