/*
 * Builds NavDirections for the two actions that leave the manage-cards screen, payment and
 * learn-faster; each carries no arguments, only its action id.
 */
package com.mibenia.ui.fragments.managecards

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.mibenia.R

class ManageCardsFragmentDirections private constructor() {
  companion object {
    fun actionManageToPayment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_manage_to_payment)

    fun actionManageToFaster(): NavDirections = ActionOnlyNavDirections(R.id.action_manage_to_faster)
  }
}
