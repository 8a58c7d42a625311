/*
 * Pairs an optional list of selected cards with an optional integer error code.
 */
package com.mibenia.ui.fragments.cards

import com.mibenia.data.model.Content

data class LearnData(var selectedCards: List<Content>? = null, var error: Int? = null)
