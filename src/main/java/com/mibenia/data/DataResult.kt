/*
 * Holds an outcome as either a Success with non-null data or an Error with its exception, each
 * printed readably.
 */
package com.mibenia.data

sealed class DataResult<out T> {
    data class Success<out T : Any>(val data: T) : DataResult<T>()
    data class Error(val exception: Exception) : DataResult<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
        }
    }
}
