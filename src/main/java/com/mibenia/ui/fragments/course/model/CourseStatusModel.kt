/*
 * Holds the course-picker screen state: the chosen course, the offered courses, the source
 * languages, an onboarding flag and an optional error code.
 */
package com.mibenia.ui.fragments.course.model

import com.mibenia.data.model.CourseEntity
import com.mibenia.data.model.CourseLanguageEntity

class CourseStatusModel(

        var selectedCourse: CourseEntity? = null,
        var availableCourses: List<CourseEntity>? = null,
        var fromLanguages: List<CourseLanguageEntity>? = null,
        var isOnboarding: Boolean = false,
        var error: Int ? = null

) {

    /**
     * Each null argument keeps the current value, so copyBy cannot clear a field to null, while
     * isOnboarding falls back to false, not to its current value; copyBy(errorArg = 3) keeps both
     * course fields and the language list, sets error to 3 and isOnboarding to false.
     */
    fun copyBy(
            selectedCourseArg: CourseEntity? = null,
            availableCoursesArg: List<CourseEntity>? = null,
            fromLanguagesArg: List<CourseLanguageEntity>? = null,
            isOnboardingArg: Boolean = false,
            errorArg: Int? = null)
            = CourseStatusModel(
            selectedCourseArg ?: this.selectedCourse,
            availableCoursesArg ?: this.availableCourses,
            fromLanguagesArg ?: this.fromLanguages,
            isOnboardingArg,
            errorArg ?: this.error
    )




    /**
     * Prints only the ids of the course and language entities, not their full contents.
     */
    override fun toString(): String {

        return "CourseStatusModel(selectedCourse=${selectedCourse?.id}, " +
                "availableCourses=${availableCourses?.map { it?.id }}, " +
                "fromLanguages=${fromLanguages?.map { it?.id }}, " +
                "isOnboarding=$isOnboarding, " +
                "error=$error" +
                ")"

    }}
