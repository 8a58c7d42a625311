/*
 * Holds a success flag and an optional string resource id for an error.
 */
package com.mibenia.ui.fragments.suggestchanges

import androidx.annotation.StringRes

data class SuggestChangesResultModel(
    var result: Boolean = false,
    @StringRes
    var error: Int? = null
)
