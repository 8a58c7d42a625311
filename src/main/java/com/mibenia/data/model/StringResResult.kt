/*
 * Holds a message with an optional title, either as Int resource ids or as ready strings.
 */
package com.mibenia.data.model

sealed class StringResResult {
    data class StringResource(val title:Int? = null, val message: Int): StringResResult()
    data class StringVal(val title:String? = null, val message: String): StringResResult()
}
