/*
 * The two reactions to a suggested card; SuggestedActionEvent sends them lowercased as add or
 * skip.
 */
package com.mibenia.analytics.action

enum class SuggestedAction { Add, Skip }
