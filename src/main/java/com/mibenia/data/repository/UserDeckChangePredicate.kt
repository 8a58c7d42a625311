/*
 * Compares two user snapshots and returns true only when learn language id, course id, daily card
 * limit and date offset all match. Any other field is ignored.
 */
package com.mibenia.data.repository

import com.mibenia.data.model.UserEntity

import io.reactivex.functions.BiPredicate

object UserDeckChangePredicate : BiPredicate<UserEntity, UserEntity> {
    override fun test(before: UserEntity, after: UserEntity): Boolean {

        val beforeDateOffset = before.dateOffset
        val afterDateOffset = after.dateOffset

        val beforeCourse = before.course
        val afterCourse = after.course

        // A null course maps to empty strings, so a missing course equals a course whose ids are
        // empty.
        val beforeLanguageId = beforeCourse?.learnLanguageId ?: ""
        val afterLanguageId = afterCourse?.learnLanguageId ?: ""

        val languageNotChanged = beforeLanguageId == afterLanguageId

        val beforeCourseId = beforeCourse?.id ?: ""

        val afterCourseId = afterCourse?.id ?: ""

        val courseIdNotChanged = beforeCourseId == afterCourseId

        val limitNotChanged = before.dailyCardLimit == after.dailyCardLimit

        val dateOffsetNotChanged = beforeDateOffset == afterDateOffset

        // Example: with the same course and a limit of 20 before and 30 after, limitNotChanged is
        // false, so the result is false.
        return languageNotChanged && courseIdNotChanged && limitNotChanged && dateOffsetNotChanged
    }

}
