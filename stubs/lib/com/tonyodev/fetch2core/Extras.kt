// Stand-in for com.tonyodev.fetch2core Extras, MutableExtras and DownloadBlock (Fetch2 download library, not served here).
package com.tonyodev.fetch2core

/** String values a request carries to the listener callbacks. */
open class Extras(protected open val map: Map<String, String>) {

    fun getString(key: String, defaultValue: String): String = map[key] ?: defaultValue

    fun getInt(key: String, defaultValue: Int): Int = map[key]?.toIntOrNull() ?: defaultValue
}

class MutableExtras(override val map: MutableMap<String, String> = HashMap()) : Extras(map) {

    fun putString(key: String, value: String) {
        map[key] = value
    }

    fun putInt(key: String, value: Int) {
        map[key] = value.toString()
    }
}

/** A part of a download fetched on its own; this stand-in fetches each file in one piece. */
interface DownloadBlock
