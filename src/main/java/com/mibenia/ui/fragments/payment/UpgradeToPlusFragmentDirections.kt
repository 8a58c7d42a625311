/*
 * Wraps the upgrade-to-payment action in a NavDirections object with no arguments; the private
 * constructor leaves the companion factory as the only entry.
 */
package com.mibenia.ui.fragments.payment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mibenia.R

class UpgradeToPlusFragmentDirections private constructor() {
  companion object {
    fun actionUpgradeToPlusToPayment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_upgrade_to_plus_to_payment)
  }
}
