/*
 * Callback for a single-valued store: it prints the error if one is present and ignores the value.
 */
package com.mibenia.data.repository

import io.reactivex.functions.BiConsumer

internal object StoreErrorLogger : BiConsumer<Long?, Throwable?> {

    override fun accept(l: Long?, e: Throwable?) {
        e?.printStackTrace()
    }
}
