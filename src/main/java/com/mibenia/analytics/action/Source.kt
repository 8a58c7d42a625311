/*
 * Enumerates the source values, each constant named in lowercase with underscores.
 */
package com.mibenia.analytics.action

enum class Source {
    list,
    preview,
    edit_deck,
    learning,
    search_list
}
