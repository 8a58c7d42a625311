/*
 * Navigation actions from registration to main or course, matching the ids onAuthResult uses; the
 * private constructor leaves only the companion factories.
 */
package com.mibenia.ui.fragments.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mibenia.R

class RegisterFragmentDirections private constructor() {
  companion object {
    fun actionRegisterToMain(): NavDirections =
        ActionOnlyNavDirections(R.id.action_register_to_main)

    fun actionRegisterToCourse(): NavDirections =
        ActionOnlyNavDirections(R.id.action_register_to_course)
  }
}
