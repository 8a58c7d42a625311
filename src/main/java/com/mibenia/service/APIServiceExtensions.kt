/*
 * Lets callers pass a whole CourseEntity: the call uses its id and stamps every returned card with
 * the course's speakLanguageId.
 */
package com.mibenia.service

import com.mibenia.data.model.CourseEntity
import com.mibenia.data.model.SuggestionCard
import io.reactivex.Single

fun APIService.getSuggestedCards(
    course: CourseEntity,
    index: Int? = null,
    pageSize: Int = APIService.pageSize,
    stage: String? = null,
    lemmaFilter: String? = null,
    ignoredLemmas: Set<String>? = null
): Single<List<SuggestionCard>> {
    return getSuggestedCards(course.id, index, pageSize, stage, lemmaFilter, ignoredLemmas).map {
        // Mutates each card in place, then returns the same list.
        it.forEach { it.languageId = course.speakLanguageId }
        it
    }
}
