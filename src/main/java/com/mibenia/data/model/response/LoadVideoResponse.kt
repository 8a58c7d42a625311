/*
 * Reports the outcome of loading a video as success, error or empty, each exposing its id and Uri
 * through the base class.
 */
package com.mibenia.data.model.response

import android.net.Uri

sealed class LoadVideoResponse(
    val id : String,
    val uri : Uri) {
    data class Success(val uriImpl: Uri, val idImpl: String) : LoadVideoResponse(idImpl, uriImpl)
    data class Error(val exception: Exception, val uriImpl: Uri, val idImpl: String) : LoadVideoResponse(idImpl, uriImpl)
    data class Empty(val uriImpl: Uri = Uri.parse(""), val idImpl: String = "") : LoadVideoResponse(idImpl, uriImpl)
}
