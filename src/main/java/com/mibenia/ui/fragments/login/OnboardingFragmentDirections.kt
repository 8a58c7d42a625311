/*
 * Provides argument-free NavDirections for the four onboarding actions: register, login, main and
 * course. The private constructor means they are reached only through the companion object.
 */
package com.mibenia.ui.fragments.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mibenia.R

class OnboardingFragmentDirections private constructor() {
  companion object {
    public fun actionOnboardingToRegister(): NavDirections =
        ActionOnlyNavDirections(R.id.action_onboarding_to_register)
    public fun actionOnboardingToLogin(): NavDirections =
        ActionOnlyNavDirections(R.id.action_onboarding_to_login)
    public fun actionOnboardingToMain(): NavDirections =
        ActionOnlyNavDirections(R.id.action_onboarding_to_main)
    public fun actionOnboardingToCourse(): NavDirections =
        ActionOnlyNavDirections(R.id.action_onboarding_to_course)
  }
}
