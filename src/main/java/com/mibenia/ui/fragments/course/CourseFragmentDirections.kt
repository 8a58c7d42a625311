/*
 * Supplies the argument-free navigation action from the course screen to the main screen.
 */
package com.mibenia.ui.fragments.course

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mibenia.R

class CourseFragmentDirections private constructor() {
  companion object {
    fun actionCourseToMain(): NavDirections = ActionOnlyNavDirections(R.id.action_course_to_main)
  }
}
