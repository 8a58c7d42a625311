/*
 * Error handler that prints each throwable's stack trace and does nothing else.
 */
package com.mibenia.data.repository

import io.reactivex.functions.Consumer

object AddCardErrorConsumer: Consumer<Throwable> {
    override fun accept(it: Throwable) {
        it.printStackTrace()
    }
}
