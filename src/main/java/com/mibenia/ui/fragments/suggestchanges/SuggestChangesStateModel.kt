/*
 * Holds optional content, null by default, and an optional string resource id for an error.
 */
package com.mibenia.ui.fragments.suggestchanges

import androidx.annotation.StringRes
import com.mibenia.data.model.ContentModel

data class SuggestChangesStateModel(
    var content: ContentModel? = null,
    @StringRes
    var error: Int? = null
)
