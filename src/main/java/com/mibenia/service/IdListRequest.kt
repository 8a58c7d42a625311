/*
 * Holds a list of string ids, built from a given list or from one id wrapped in a single-item
 * list.
 */
package com.mibenia.service

class IdListRequest {
    val ids: List<String>

    constructor(ids: List<String>) {
        this.ids = ids
    }

    constructor(id: String) : this(arrayListOf(id))
}
