// Stand-in for com.tonyodev.fetch2 Request, Download, Error and AbstractFetchListener (Fetch2 download library, not served here).
package com.tonyodev.fetch2

import android.net.Uri
import com.tonyodev.fetch2core.DownloadBlock
import com.tonyodev.fetch2core.Extras
import okhttp3.Call
import java.util.concurrent.atomic.AtomicInteger

/** Download url to the file at fileUri; every new request gets a new id. */
class Request(val url: String, val fileUri: Uri) {
    val id: Int = nextId.incrementAndGet()
    val file: String get() = fileUri.path ?: fileUri.toString()
    var extras: Extras = Extras(emptyMap())

    private companion object {
        val nextId = AtomicInteger()
    }
}

/** The state of an enqueued request, as handed to the listener. */
class Download internal constructor(val request: Request) {
    val id: Int get() = request.id
    val extras: Extras get() = request.extras
    val fileUri: Uri get() = request.fileUri

    /** 0..100, or -1 while the size is not known. */
    @Volatile
    var progress: Int = 0
        internal set

    @Volatile
    internal var status = Status.QUEUED

    @Volatile
    internal var call: Call? = null

    internal enum class Status { QUEUED, DOWNLOADING, PAUSED, COMPLETED, FAILED, DELETED }
}

enum class Error {
    /** The server answered with a status other than 2xx. */
    REQUEST_NOT_SUCCESSFUL,

    /** The connection or the file failed; the throwable tells how. */
    UNKNOWN
}

/** Callbacks of a Fetch instance, run on the main thread. */
open class AbstractFetchListener {

    open fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {}

    open fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {}

    open fun onCompleted(download: Download) {}

    open fun onError(download: Download, error: Error, throwable: Throwable?) {}
}
