/*
 * Builds the view models for the learning screens from one set of injected repositories and
 * services. The create method checks the requested class against each known view model in a fixed
 * order and constructs the first match. Each constructor receives the same dependency instances
 * this factory holds. The result is cast unchecked to the requested type, and a class matching no
 * branch throws IllegalArgumentException.
 */
package com.mibenia.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.data.repository.CardsRepository
import com.mibenia.data.repository.DecksRepository
import com.mibenia.data.repository.LearnDeckRepository
import com.mibenia.data.repository.UserRepository
import com.mibenia.service.AppSharedPreferences
import com.mibenia.service.SuggestionCardsInteractor

import javax.inject.Inject

class LearnViewModelFactory @Inject constructor(
        private val analytics: AnalyticsInteractor,
        private val decksRepository: DecksRepository,
        private val cardsRepository: CardsRepository,
        private val learnDeckRepository: LearnDeckRepository,
        private val userRepository: UserRepository,
        private val preferences: AppSharedPreferences,
        private val suggestionInteractor: SuggestionCardsInteractor) : ViewModelProvider.Factory {

    /**
     * isAssignableFrom asks whether the requested class is the same as, or a supertype of, each
     * candidate, and the first true branch wins. Asking for ViewModel itself therefore yields a
     * DecksViewModel, and a supertype shared by several candidates gets whichever is checked
     * first. The "as T" casts are unchecked, so a wrong pairing would only fail where the caller
     * uses the result.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(DecksViewModel::class.java) -> (DecksViewModel(decksRepository)
                    as T)
            modelClass.isAssignableFrom(SearchViewModel::class.java) -> (SearchViewModel(decksRepository, cardsRepository)
                    as T)
            modelClass.isAssignableFrom(SearchResultViewModel::class.java) -> (SearchResultViewModel(decksRepository, learnDeckRepository, cardsRepository)
                    as T)
            modelClass.isAssignableFrom(CardListViewModel::class.java) -> (CardListViewModel(learnDeckRepository, cardsRepository)
                    as T)
            // Among the view models built here, only this one receives preferences, which it
            // passes on to TutorialViewModel.
            modelClass.isAssignableFrom(LearnDeckViewModel::class.java) -> (LearnDeckViewModel(analytics, learnDeckRepository, userRepository, cardsRepository, preferences)
                    as T)
            modelClass.isAssignableFrom(PreviewCardViewModel::class.java) -> (PreviewCardViewModel(analytics, userRepository, cardsRepository, learnDeckRepository)
                    as T)
            modelClass.isAssignableFrom(EditLearnDeckViewModel::class.java) -> (EditLearnDeckViewModel(analytics, learnDeckRepository, userRepository, cardsRepository)
                    as T)
            modelClass.isAssignableFrom(AddCardsListViewModel::class.java) -> (AddCardsListViewModel(userRepository, suggestionInteractor, analytics)
                    as T)
            modelClass.isAssignableFrom(AddCardsViewModel::class.java) -> (AddCardsViewModel(suggestionInteractor, userRepository,analytics)
                    as T)
            modelClass.isAssignableFrom(HeatMapViewModel::class.java) -> (HeatMapViewModel(suggestionInteractor)
                    as T)
            modelClass.isAssignableFrom(SuggestChangesViewModel::class.java) -> (SuggestChangesViewModel(cardsRepository, learnDeckRepository)
                    as T)
            modelClass.isAssignableFrom(FlagCardViewModel::class.java) -> (FlagCardViewModel(learnDeckRepository, userRepository)
                    as T)
            else -> {
                // The message does not name the requested class.
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }

    }
}
