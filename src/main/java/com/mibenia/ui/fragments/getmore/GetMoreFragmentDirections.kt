/*
 * Builds the navigation directions for the two actions that leave the get-more screen. The private
 * constructor means callers use only the companion functions.
 */
package com.mibenia.ui.fragments.getmore

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mibenia.R

class GetMoreFragmentDirections private constructor() {
  companion object {
    fun actionGetMoreToUpgradeToPlus(): NavDirections =
        ActionOnlyNavDirections(R.id.action_get_more_to_upgrade_to_plus)

    fun actionGetMoreToInviteFriend(): NavDirections =
        ActionOnlyNavDirections(R.id.action_get_more_to_invite_friend)
  }
}
