/*
 * Logs a fixed up-to-date message at debug level; the Long id list itself is not used.
 */
package com.mibenia.data.repository

import io.reactivex.functions.Consumer

import timber.log.Timber

object UpToDateLogger : Consumer<List<Long>> {
    override fun accept(contentIds: List<Long>) {
        Timber.d("Learning state is up-to-date")
    }
}
