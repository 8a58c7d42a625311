package com.mibenia.service

import com.tonyodev.fetch2core.Extras

/**
 * Missing keys read as 0 here and as an empty string below.
 */
fun Extras.getInt(key: String) = getInt(key, 0)

fun Extras.getString(key: String): String = getString(key, "")
