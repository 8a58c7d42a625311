/*
 * Adapts SuggestionCardsInteractor for a heat-map screen: it forwards user actions to the
 * interactor and exposes its subjects, deriving only the word list itself.
 */
package com.mibenia.ui.viewmodel

import com.mibenia.AppViewModel
import com.mibenia.data.model.Stage
import com.mibenia.data.model.SuggestionCard
import com.mibenia.data.model.WordEntity
import com.mibenia.service.SuggestionCardsInteractor
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class HeatMapViewModel(
        private val suggestionsInteractor: SuggestionCardsInteractor
) : AppViewModel() {
    val suggestionsList = BehaviorSubject.create<List<WordEntity>>()

    init {
        // Keeps the first list of each emission, or an empty list when there is none, and drops
        // values equal to the previous one so unchanged words are not re-sent; the subscription is
        // disposed with the view model.
        suggestionsInteractor.heatMapWordsSubject
                .map { it.firstOrNull() ?: emptyList<WordEntity>() }
                .distinctUntilChanged()
                .subscribe({
                    suggestionsList.onNext(it)
                }, {
                    it.printStackTrace()
                }).addDisposable()

    }

    fun knowAllWords() {
        suggestionsInteractor.iKnowAllWords()
    }

    /**
     * Null words are ignored here and in dontKnow and iKnow, so the interactor only receives a
     * real word.
     */
    fun getSentencesByWord(word: WordEntity?) {
        if (word != null) {
            suggestionsInteractor.getSentencesByWord(word)
        }
    }

    fun observeSentences(): BehaviorSubject<List<SuggestionCard>> = suggestionsInteractor.dataSubject.cardsSubject

    fun observeStage(): BehaviorSubject<Stage> = suggestionsInteractor.stageSubject

    fun observeWordForms(): Observable<List<String>> = suggestionsInteractor.wordFormsSubject.map { it.wordForms }

    fun dontKnow(word: WordEntity?) {
        if (word != null) {
            suggestionsInteractor.dontKnow(word)
        }
    }

    fun iKnow(word: WordEntity?) {
        if (word != null) {
            suggestionsInteractor.iKnow(word)
        }
    }

    fun sync() {
        suggestionsInteractor.sync()
    }
}
