/*
 * Mutable holder of the preview screen's loaded content, learning-deck flag and error.
 */
package com.mibenia.ui.fragments.cards

import com.mibenia.data.model.ContentModel

class PreviewCardState(
    var content: ContentModel? = null,
    var inLearningDeck: Boolean = false,
    var error: Int? = null
)
