/*
 * Gives the three navigation actions out of the login screen as NavDirections without arguments.
 * The private constructor leaves only the companion functions.
 */
package com.mibenia.ui.fragments.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mibenia.R

class LoginFragmentDirections private constructor() {
  companion object {
    fun actionLoginToRegister(): NavDirections =
        ActionOnlyNavDirections(R.id.action_login_to_register)

    fun actionLoginToMain(): NavDirections = ActionOnlyNavDirections(R.id.action_login_to_main)

    fun actionLoginToCourse(): NavDirections = ActionOnlyNavDirections(R.id.action_login_to_course)
  }
}
