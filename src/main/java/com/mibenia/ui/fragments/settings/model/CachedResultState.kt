/*
 * Mutable holder for the formatted size string that loadCachedSize emits.
 */
package com.mibenia.ui.fragments.settings.model

class CachedResultState(var value: String? = null)
