/*
 * Builds argument-free navigation directions for the three actions out of the splash screen, each
 * wrapping one action id; the private constructor leaves the companion functions as the only entry
 * points.
 */
package com.mibenia.ui.fragments.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mibenia.R

class SplashFragmentDirections private constructor() {
  companion object {
    fun actionSplashToOnbloarding(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splash_to_onbloarding)

    fun actionSplashToMain(): NavDirections = ActionOnlyNavDirections(R.id.action_splash_to_main)

    fun actionSplashToCourse(): NavDirections = ActionOnlyNavDirections(R.id.action_splash_to_course)
  }
}
