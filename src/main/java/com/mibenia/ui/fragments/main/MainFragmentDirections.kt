/*
 * Supplies the navigation requests the main screen can issue. Each companion factory wraps one
 * action id in a NavDirections. Only the learn-deck action also carries an argument bundle. The
 * navigation component reads the id and the arguments from the returned object.
 */
package com.mibenia.ui.fragments.main

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mibenia.R

/**
 * The private constructor leaves the companion factories as the only way to get these directions.
 */
class MainFragmentDirections private constructor() {
  private data class ActionMainToLearnDeck(
    val keyType: Int = 0
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_main_to_learn_deck

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The key must match the argument name the destination reads; calling
        // actionMainToLearnDeck() with no argument stores key_type 0.
        result.putInt("key_type", this.keyType)
        return result
      }
  }

  companion object {
    fun actionMainToSettings(): NavDirections = ActionOnlyNavDirections(R.id.action_main_to_settings)

    fun actionMainToManageCards(): NavDirections =
        ActionOnlyNavDirections(R.id.action_main_to_manage_cards)

    fun actionMainToCourse(): NavDirections = ActionOnlyNavDirections(R.id.action_main_to_course)

    fun actionMainToStreak(): NavDirections = ActionOnlyNavDirections(R.id.action_main_to_streak)

    fun actionMainToDeckList(): NavDirections = ActionOnlyNavDirections(R.id.action_main_to_deckList)

    fun actionMainToLearnDeck(keyType: Int = 0): NavDirections = ActionMainToLearnDeck(keyType)

    fun actionMainToEditLearnDeck(): NavDirections =
        ActionOnlyNavDirections(R.id.action_main_to_edit_learn_deck)

    fun actionMainToOnboarding(): NavDirections =
        ActionOnlyNavDirections(R.id.action_main_to_onboarding)

    fun actionMainToFaster(): NavDirections = ActionOnlyNavDirections(R.id.action_main_to_faster)

    fun actionMainToAddNewCards(): NavDirections =
        ActionOnlyNavDirections(R.id.action_main_to_add_new_cards)
  }
}
