/*
 * Pairs a learning-status response with an optional learn-deck update date kept as a plain string.
 */
package com.mibenia.ui.fragments.main

import com.mibenia.data.model.response.NowLearningStatusResponse

data class NowLearnState(
    var nowLearnResponse: NowLearningStatusResponse = NowLearningStatusResponse(),
    var learnDeckUpdateDate: String? = null
)
