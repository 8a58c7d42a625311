/*
 * Builds the navigation action, which takes no arguments, from the heat map screen to adding
 * cards; the class cannot be instantiated.
 */
package com.mibenia.ui.fragments.addcards

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.mibenia.R

class HeatMapFragmentDirections private constructor() {
	companion object {
		fun actionHeatMapToAddCards(): NavDirections = ActionOnlyNavDirections(
				R.id.action_heat_map_to_add_cards
		)
	}
}
