/*
 * Looks up source languages of a CourseStatusModel by code or list position, treating a null list
 * as empty or absent.
 */
@file:JvmName("CourseStatusModelKt")

package com.mibenia.ui.fragments.course.model

import com.mibenia.data.model.CourseLanguageEntity

/**
 * Pairs each language with its index and returns the first whose code equals code, or null if none
 * matches.
 */
fun CourseStatusModel.getLanguageByCode(code: String? ): Pair<Int, CourseLanguageEntity>? =
        ( fromLanguages ?: emptyList() ).withIndex()
        .map{ (index, language)-> Pair( index, language ) }
        .firstOrNull { it.second?.code == code  }

// 0 when there are no languages, -1 when the selected course's language is not among them
fun CourseStatusModel.getSelectedCoursePosition(): Int =
        selectedCourse?.speakLanguage?.code .let { code->
            (fromLanguages ?: return 0).indexOfFirst { language -> language?.code == code }
        }

/**
 * Returns null when the list is null and throws for an out-of-range position.
 */
fun CourseStatusModel.getLanguageByPosition(position: Int ) = fromLanguages?.get( position )
