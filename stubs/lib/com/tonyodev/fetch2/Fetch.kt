// Stand-in for com.tonyodev.fetch2 Fetch and FetchConfiguration (Fetch2 download library, not served here); downloads with OkHttp.
package com.tonyodev.fetch2

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tonyodev.fetch2.Download.Status
import okhttp3.OkHttpClient
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors

class FetchConfiguration private constructor(
    internal val progressReportingIntervalMillis: Long,
    internal val downloadConcurrentLimit: Int
) {
    /**
     * The context is not kept, while the library's builder holds it to open Fetch's database.
     */
    class Builder(context: Context) {
        private var progressReportingIntervalMillis = 2000L
        private var downloadConcurrentLimit = 1

        /** This stand-in writes no log either way. */
        fun enableLogging(enabled: Boolean) = this

        fun setProgressReportingInterval(progressReportingIntervalMillis: Long) =
            apply { this.progressReportingIntervalMillis = progressReportingIntervalMillis }

        fun setDownloadConcurrentLimit(downloadConcurrentLimit: Int) =
            apply { this.downloadConcurrentLimit = downloadConcurrentLimit }

        fun build() = FetchConfiguration(progressReportingIntervalMillis, downloadConcurrentLimit)
    }
}

/**
 * A download queue: enqueued requests start in order, at most downloadConcurrentLimit at a time,
 * each streamed from its url into its file. A resumed download starts its file again. Listeners
 * are called on the main thread.
 */
class Fetch private constructor(private val configuration: FetchConfiguration) {

    private val client = OkHttpClient()
    private val executor = Executors.newCachedThreadPool { Thread(it, "fetch-download").apply { isDaemon = true } }
    private val mainHandler = Handler(Looper.getMainLooper())
    private val listeners = CopyOnWriteArraySet<AbstractFetchListener>()
    /**
     * Downloads are held only in memory, so none outlive this instance. The library's Fetch stores
     * them in a database and finds them again after the app restarts.
     */
    private val downloads = LinkedHashMap<Int, Download>()
    private val running = HashSet<Int>()

    object Impl {
        fun getInstance(fetchConfiguration: FetchConfiguration): Fetch = Fetch(fetchConfiguration)
    }

    fun addListener(listener: AbstractFetchListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: AbstractFetchListener) {
        listeners.remove(listener)
    }

    fun enqueue(request: Request) {
        synchronized(this) { downloads[request.id] = Download(request) }
        startQueued()
    }

    /** Stops a queued or running download. */
    fun pause(id: Int) {
        synchronized(this) {
            val download = downloads[id] ?: return
            if (download.status == Status.QUEUED || download.status == Status.DOWNLOADING) {
                download.status = Status.PAUSED
                download.call?.cancel()
            }
        }
    }

    /** Queues a paused download again; other states are left as they are. */
    fun resume(id: Int) {
        synchronized(this) {
            val download = downloads[id] ?: return
            if (download.status == Status.PAUSED) download.status = Status.QUEUED
        }
        startQueued()
    }

    /** Stops and forgets every download and deletes their files. */
    fun deleteAll() {
        val all = synchronized(this) {
            downloads.values.onEach { it.status = Status.DELETED }.toList().also { downloads.clear() }
        }
        all.forEach {
            it.call?.cancel()
            File(it.request.file).delete()
        }
    }

    private fun startQueued() {
        val starting = synchronized(this) {
            val free = configuration.downloadConcurrentLimit - running.size
            downloads.values.filter { it.status == Status.QUEUED }.take(maxOf(0, free)).onEach {
                it.status = Status.DOWNLOADING
                running.add(it.id)
            }
        }
        starting.forEach { download -> executor.execute { run(download) } }
    }

    private fun run(download: Download) {
        val file = File(download.request.file)
        try {
            file.parentFile?.mkdirs()
            val call = client.newCall(okhttp3.Request.Builder().url(download.request.url).build())
            synchronized(this) {
                if (download.status != Status.DOWNLOADING) return
                download.call = call
            }
            tell { it.onStarted(download, emptyList(), 1) }
            call.execute().use { response ->
                if (!response.isSuccessful) {
                    fail(download, Error.REQUEST_NOT_SUCCESSFUL, IOException("HTTP ${response.code} for ${download.request.url}"))
                    return
                }
                val body = response.body ?: throw IOException("No body for ${download.request.url}")
                var done = 0L
                val total = body.contentLength()
                var reportedNanos = System.nanoTime()
                FileOutputStream(file).use { out ->
                    val input = body.byteStream()
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        out.write(buffer, 0, read)
                        done += read
                        val now = System.nanoTime()
                        if ((now - reportedNanos) / 1_000_000 >= configuration.progressReportingIntervalMillis) {
                            reportedNanos = now
                            download.progress = if (total > 0) (done * 100 / total).toInt() else -1
                            tell { it.onProgress(download, -1L, -1L) } // time left and speed: unknown
                        }
                    }
                }
                synchronized(this) {
                    if (download.status != Status.DOWNLOADING) return
                    download.status = Status.COMPLETED
                }
                download.progress = 100
                tell { it.onCompleted(download) }
            }
        } catch (e: Exception) {
            // a cancelled call of a paused or deleted download is no error
            fail(download, Error.UNKNOWN, e)
        } finally {
            download.call = null
            synchronized(this) { running.remove(download.id) }
            if (download.status == Status.DELETED) file.delete()
            startQueued()
        }
    }

    private fun fail(download: Download, error: Error, throwable: Throwable) {
        synchronized(this) {
            if (download.status != Status.DOWNLOADING) return
            download.status = Status.FAILED
        }
        tell { it.onError(download, error, throwable) }
    }

    private fun tell(call: (AbstractFetchListener) -> Unit) {
        mainHandler.post { listeners.forEach(call) }
    }
}
