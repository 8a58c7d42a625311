/*
 * Loads suggestion cards from the API into an observable, word-grouped list and records the user's
 * reactions to them (add, skip, don't know, know all) in PendingData until sync sends them to the
 * learn deck and the server. SuggestionStageState holds the current stage, and the stage decides
 * what loadNextSuggestions and refreshSuggestions send to the API. The block passed to
 * state.reduced updates the stage subject and the frequency index. The UI reads everything through
 * the public subjects, which are written on the main thread apart from the work done on io. After
 * sync, reset puts the stage back to Anki and clears the cards and heat map, but it leaves the
 * words count as it is.
 */
package com.mibenia.service

import android.text.TextUtils
import com.mibenia.data.DataResult
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.analytics.action.SuggestedAction
import com.mibenia.analytics.action.SuggestedActionEvent
import com.mibenia.analytics.action.SuggestedWordActionEvent
import com.mibenia.analytics.action.SuggestedWordExhaustedEvent
import com.mibenia.data.model.CourseEntity
import com.mibenia.data.model.Stage
import com.mibenia.data.model.SuggestionCard
import com.mibenia.data.model.SuggestionGroup
import com.mibenia.data.model.WordEntity
import com.mibenia.data.model.WordFormsEntity
import com.mibenia.data.model.frequencyIndex
import com.mibenia.data.model.lemma
import com.mibenia.data.model.toUnknownWord
import com.mibenia.data.model.response.LoadVideoResponse
import com.mibenia.data.repository.CardsRepository
import com.mibenia.data.repository.LearnDeckRepository
import com.mibenia.data.repository.UserRepository
import com.mibenia.subListFrom
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import timber.log.Timber

/**
 * The init block forwards file-loading states and known-word totals into subjects, and every
 * subscription is collected in one CompositeDisposable.
 */
class SuggestionCardsInteractor @Inject constructor(
        private val api: APIService,
        private val analytics: AnalyticsInteractor,
        private val userRepository: UserRepository,
        private val learnDeckRepository: LearnDeckRepository,
        private val cardsRepository: CardsRepository,
        private val loadFileService: LoadFileService) {

    companion object {
        /**
         * Used both as the page size when fetching sentences for one word and as the limit for
         * exhaustedTicker. The ticker counts up on four iKnowAllWords calls, and the fifth call
         * logs the exhausted event and sets it back to 0.
         */
        private const val sentencesLimit = 4
        /**
         * On Anki loads, groups from index size minus this value are passed to subListFrom to
         * collect ignored lemmas; for example, 10 groups start at index 7.
         */
        private const val ankiStageLoadingOffset = 3
        private const val logTag = "SuggestionInteractor"
    }

    /**
     * Set back to 0 by the stage blocks in skip and dontKnow and after each exhausted event.
     */
    private var exhaustedTicker = 0
    /**
     * Written by skip, dontKnow and non-null loadSuggestions arguments, and read by
     * refreshSuggestions outside the Anki stage.
     */
    private var frequencyIndex: Int? = null
    private var state = SuggestionStageState()
    private var disposable = CompositeDisposable()
    private var dontKnowWord: WordEntity? = null
    /**
     * Set when a first batch arrives into an empty list and after every card reaction; it is sent
     * as the opened time of the next card.
     */
    private var cardAppearedTimestampMs = 0L

    // Reading the flag resets it
    var cardListHasAdded = false
        get() {
            val value = field
            field = false
            return value
        }

    val dataSubject = SuggestionObservableList()

    val wordFormsSubject = BehaviorSubject.create<WordFormsEntity>()

    val heatMapWordsSubject = BehaviorSubject.create<List<List<WordEntity>>>()

    val stageSubject = BehaviorSubject.createDefault(Stage.Anki)

    val wordsCountSubject = BehaviorSubject.createDefault(0)

    val loadingFileSubject = PublishSubject.create<LoadVideoResponse>()

    /**
     * Buffers reactions until sync or loadNextSuggestions pushes them; allKnownLemmas also keeps
     * the words counter from counting a lemma twice.
     */
    private val pendingToSyncData = PendingData()

    val observableDataGroups: Observable<List<SuggestionGroup>>
        get() = dataSubject.groupsSubject

    init {
        // An error is only printed, and it ends the forwarding.
        disposable.add(loadFileService
                .loadingStateSubject
                .subscribe({ data ->
                    loadingFileSubject.onNext(data)
                }, { it.printStackTrace() })
        )

        // An error result maps to 0, which replaces the running count built up by
        // incrementWordsCount.
        disposable.add(learnDeckRepository
                .observe()
                .map {
                    when (it) {
                        is DataResult.Success -> it.data.knownWords
                        is DataResult.Error -> 0
                    }
                }
                .subscribe({
                    wordsCountSubject.onNext(it)
                }, { it.printStackTrace() })
        )
    }

    /**
     * The argument is passed to the API as given, but it is stored only when non-null, so a null
     * request keeps the last stored index. With RxJava 2, an empty course Maybe makes
     * flatMapSingle signal NoSuchElementException, which is only printed.
     */
    private fun loadSuggestions(
            frequencyIndex: Int? = null,
            ignoredLemmas: Set<String>? = null) {

        frequencyIndex?.let { this.frequencyIndex = it }

        disposable.add(userRepository
                .getUserCourseMaybe()
                .subscribeOn(Schedulers.io())
                .flatMapSingle {
                    api.getSuggestedCards(
                            course = it,
                            index = frequencyIndex,
                            stage = state.getStageName(),
                            ignoredLemmas = ignoredLemmas)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    // Checked before addAll, so the timer starts only when the first batch makes
                    // cards visible.
                    if (dataSubject.isEmpty()) {
                        cardAppearedTimestampMs = System.currentTimeMillis()
                    }
                }
                .subscribe({
                    Timber.d("on data ${it.size}")
                    dataSubject.addAll(it)
                }, { it.printStackTrace() })
        )
    }

    /**
     * Appends the fetched rows to the current heat map rather than replacing it; for example, 1
     * existing row plus 2 fetched rows gives 3. An empty course id ends in an error that is only
     * printed.
     */
    private fun loadHeatMapWords(frequencyIndex: Int? = null) {
        disposable.add(userRepository
                .getUserCourseSingle()
                .subscribeOn(Schedulers.io())
                .filter { it.isNotEmpty() }
                .flatMapSingle {
                    api.getHeatMap(
                            courseId = it,
                            frequencyIndex = frequencyIndex)
                }
                .map {
                    // Reads the subject's current value on the io thread, so rows emitted
                    // meanwhile on main are included or lost depending on timing.
                    val list = heatMapWordsSubject.value?.toMutableList() ?: mutableListOf()
                    list.addAll(it)
                    list
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    heatMapWordsSubject.onNext(it)
                }, { it.printStackTrace() }))
    }

    fun add(item: SuggestionCard,
            index: Int,
            bySwipe: Boolean) {

        trackCardReaction(item, index, SuggestedAction.Add, bySwipe)
        addAll(listOf(item))
    }

    /**
     * The increment must be computed before addUnknownCards, because that call puts the cards'
     * lemmas into allKnownLemmas, which would make the difference 0.
     */
    fun addAll(cardList: List<SuggestionCard>) {
        incrementWordsCount(getKnownWordsIncrement(cardList))
        pendingToSyncData.addUnknownCards(cardList)
        state.add()
    }

    fun skip(item: SuggestionCard,
             index: Int,
             bySwipe: Boolean) {

        trackCardReaction(item, index, SuggestedAction.Skip, bySwipe)
        // Counts before addKnownCard for the same reason as in addAll.
        incrementWordsCount(getKnownWordsIncrement(listOf(item)))
        pendingToSyncData.addKnownCard(item)
        // The block publishes the new stage, restarts loading from the skipped card's frequency
        // index with a fresh heat map, and empties the card list.
        state.reduced(SuggestionStageState.Action.Skip) {
            exhaustedTicker = 0
            stageSubject.onNext(state.stage)
            logState()
            frequencyIndex = item.frequencyIndex()
            loadHeatMapWords()
            dataSubject.clear()
        }
    }

    /**
     * For example, cards with known lemmas [a,b] and [b,c] and a stored set {a} give distinct
     * [a,b,c], minus {a} leaves [b,c], so the result is 2.
     */
    private fun getKnownWordsIncrement(cardList: List<SuggestionCard>): Int {
        val increment = cardList.flatMap { it.knownLemmas }.distinct()
        val counted = increment.minus(pendingToSyncData.allKnownLemmas)
        Timber.d("Known words counter stored:[${TextUtils.join(
                "|", pendingToSyncData.allKnownLemmas)}]")
        Timber.d("Known words counter adding:[${TextUtils.join(
                "|", increment)}]")
        Timber.d("Known words counter diff:${counted.size}")
        return counted.size
    }

    private fun incrementWordsCount(wordsCount: Int) {
        // The subject starts at 0, so it holds a value unless it has been terminated.
        val words = wordsCountSubject.value!!
        wordsCountSubject.onNext(words + wordsCount)
    }

    fun dontKnow(word: WordEntity) {
        trackWordReaction(word, false)
        dontKnowWord = word
        // The block moves the frequency index one past the unknown word; for example, index 120
        // becomes 121, so later loads continue after it.
        state.reduced(SuggestionStageState.Action.DontKnow) {
            exhaustedTicker = 0
            stageSubject.onNext(state.stage)
            logState()
            frequencyIndex = word.frequencyIndex + 1
        }
    }

    private fun logState() {
        Timber.d("New state :${stageSubject.value?.stageName}")
    }

    fun setActiveDownload(name: String) {
        loadFileService.setActive(name)
    }

    fun loadFileAsync(item: SuggestionCard, hasPermission: Boolean) {
        loadFileService.addToQueue(item.id, item.videoURL, hasPermission)
    }

    /**
     * Returns to the initial Anki stage and empties cards and heat map; pending data and the words
     * count are left untouched.
     */
    private fun reset() {
        cardListHasAdded = false
        dontKnowWord = null
        frequencyIndex = null
        state = SuggestionStageState()
        dataSubject.clear()
        heatMapWordsSubject.onNext(listOf())
        stageSubject.onNext(Stage.Anki)
        logState()
    }

    fun logout() {
        pendingToSyncData.clearAll()
    }

    fun refreshSuggestions() {
        // In the Anki stage null is sent, and the stored index survives because loadSuggestions
        // ignores null; other stages reuse the stored index.
        loadSuggestions(frequencyIndex = if (state.stage == Stage.Anki) {
            null
        } else {
            frequencyIndex
        })
        // Only empties the heat map; a later skip or iKnowAllWords near the end of the heat map
        // loads it again.
        heatMapWordsSubject.onNext(listOf())
    }

    fun sync() {
        val unknownCardIds = pendingToSyncData.unknownCardIds
        val knownLemmas = pendingToSyncData.knownLemmas

        // The count and added card ids go to the learn deck right away, while the known lemmas are
        // sent asynchronously.
        learnDeckRepository.setWordsCount(wordsCountSubject.value)
        learnDeckRepository.addCardsMultiple(unknownCardIds.toList())

        disposable.add(
                markDataAsKnownSingle()
                        .map {
                            "Words Lemmas:$knownLemmas were marked as known."
                        }
                        .subscribe({
                            // Runs only after the server call succeeds, so unknownCardIds and
                            // allKnownLemmas stay pending if it fails.
                            pendingToSyncData.clearAll()
                            Timber.d("$logTag, $it")
                        }, { it.printStackTrace() }))
        // Runs immediately, without waiting for the server call above.
        reset()
    }

    fun iKnowAllWords() {
        // The 10 is added even when there is no heat map row to consume.
        incrementWordsCount(10)
        val mWords = heatMapWordsSubject.value?.toMutableList()
        if (mWords.isNullOrEmpty()) {
            return
        }

        mWords.first().let {
            pendingToSyncData.addKnownLemmas(it)
            mWords.removeAt(0)

            // When one row is left, more rows are fetched starting from the frequency index of
            // that row's first word, so the heat map keeps going.
            if (mWords.size == 1) {
                loadHeatMapWords(mWords.last().first().frequencyIndex)
            }

            if (exhaustedTicker != sentencesLimit) {
                exhaustedTicker++
            } else {
                trackHeatMapExhausted()
            }

            heatMapWordsSubject.onNext(mWords)
        }
    }

    /**
     * Empty sync data skips the network call but still succeeds. On success, only knownLemmas and
     * knownCards are cleared; the added card ids are kept for learn deck sync.
     */
    private fun markDataAsKnownSingle(): Single<HashMap<String, Any>> {
        return userRepository
                .getUserCourseSingle()
                .subscribeOn(Schedulers.io())
                .filter { it.isNotEmpty() }
                .flatMapSingle {
                    val syncData = pendingToSyncData.getSyncData()

                    if (syncData.isEmpty()) {
                        Single.just(syncData)
                    } else {
                        api.markKnown(it, syncData)
                    }
                }
                .doOnSuccess {
                    pendingToSyncData.clearPendingData()
                }
    }

    /**
     * Replaces the visible cards with up to sentencesLimit cards for the word, and publishes its
     * forms alongside them.
     */
    fun getSentencesByWord(
            word: WordEntity) {

        disposable.add(userRepository
                .getUserCourseMaybe()
                .subscribeOn(Schedulers.io())
                .flatMapSingle {
                    getCardsWordFormsRequestTemp(it, word)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    dataSubject.clear()
                    dataSubject.addAll(it.first)
                    wordFormsSubject.onNext(it.second)
                }, { it.printStackTrace() })
        )
    }

    /**
     * Zips Index-stage sentences with the word forms; a failure to get the forms becomes an empty
     * WordFormsEntity, so only the card request can fail the pair.
     */
    private fun getCardsWordFormsRequest(
            course: CourseEntity,
            word: WordEntity): Single<Pair<List<SuggestionCard>, WordFormsEntity>> {

        val sentenceRequestSubject = getCardsByWordRequest(course, word, sentencesLimit)
        return sentenceRequestSubject
                .zipWith(api
                        .getWordForms(course.learnLanguageId!!, word.lemma)
                        .onErrorReturn { WordFormsEntity() },
                        BiFunction<List<SuggestionCard>, WordFormsEntity, Pair<List<SuggestionCard>, WordFormsEntity>>
                        { t1, t2 -> Pair(t1, t2) })
    }

    private fun getCardsWordFormsRequestTemp(
            course: CourseEntity,
            word: WordEntity): Single<Pair<List<SuggestionCard>, WordFormsEntity>> {

        // No stage is sent here. Each returned card is rewritten so that its only unknown word is
        // the requested one, built with the fetched forms.
        return api.getSuggestedCards(
                course = course,
                pageSize = sentencesLimit,
                lemmaFilter = word.lemma)
                .zipWith(api
                        .getWordForms(course.learnLanguageId!!, word.lemma)
                        .onErrorReturn { WordFormsEntity() },
                        BiFunction<List<SuggestionCard>, WordFormsEntity, Pair<List<SuggestionCard>, WordFormsEntity>>
                        { list, form -> Pair(list.map { filterUnknownWordsByLemma(it, word, form) }, form) })
    }

    /**
     * Copies every field except unknownWords, so the grouping in SuggestionObservableList puts all
     * of these cards under the requested word.
     */
    private fun filterUnknownWordsByLemma(card: SuggestionCard, word: WordEntity, wordForms: WordFormsEntity): SuggestionCard{
        return SuggestionCard(
                id = card.id,
                cardWeight = card.cardWeight,
                unknownWords = listOf(word.toUnknownWord(wordForms)),
                artworkURL = card.artworkURL,
                coverURL = card.coverURL,
                dar = card.dar,
                deleted = card.deleted,
                sentence = card.sentence,
                title = card.title,
                translations = card.translations,
                languageId = card.languageId,
                videoURL = card.videoURL,
                knownLemmas = card.knownLemmas)
    }

    fun getCardsByWordRequest(
            course: CourseEntity,
            word: WordEntity,
            pageSize: Int): Single<List<SuggestionCard>> {

        // Always asks for the Index stage, whatever the current stage is.
        return api.getSuggestedCards(
                course = course,
                pageSize = pageSize,
                stage = Stage.Index.stageName,
                lemmaFilter = word.lemma)
    }

    fun loadNextSuggestions() {
        when (state.stage) {
            // In Anki, pending known data is pushed first, so the next request runs after the
            // server has it.
            Stage.Anki -> markDataAsKnownSingle()

            Stage.Index -> {
                Single.just(String())
            }

            else -> null
        }?.map {
            // Uses the current groups at the time the upstream succeeds; in Anki that is on the io
            // thread.
            dataSubject.groupsSubject.value ?: mutableListOf()
        }?.map {
            getFrequencyIndexIgnoredLemmasPair(it)
        }?.subscribe({
            loadSuggestions(it.first, it.second)
        }, { it.printStackTrace() })
    }

    /**
     * No groups gives index 0 and no ignored lemmas. In Anki the index is null and the trailing
     * groups' lemmas are ignored. In other stages the last group's frequency index is used.
     */
    private fun getFrequencyIndexIgnoredLemmasPair(groups: List<SuggestionGroup>)
            : Pair<Int?, Set<String>?> {

        return when {
            groups.isEmpty() -> {
                Pair(0, setOf())
            }

            state.stage == Stage.Anki -> {
                val mCount = getIndex(groups)
                val lemmas = groups.subListFrom(mCount).mapNotNull { it.lemma() }.toSet()

                Timber.d("Get ignored lemmas from position:$mCount found card: $lemmas")
                Pair(null, lemmas)
            }

            else -> {
                val index = groups.last().frequencyIndex()
                Pair(index, null)
            }
        }
    }

    /**
     * For example, 2 groups give 0, and 7 groups give 4.
     */
    private fun getIndex(list: List<SuggestionGroup>): Int {
        return if (list.size < ankiStageLoadingOffset) {
            0
        } else {
            list.size - ankiStageLoadingOffset
        }
    }

    /**
     * Deletes the broken cached file, queues the download again with permission granted, and makes
     * it the active download.
     */
    fun onVideoPlayingError(card: SuggestionCard?) {
        card?.let {
            loadFileService.deleteFile(it.id)
            loadFileAsync(it, true)
            setActiveDownload(it.id)
        }
    }

    /**
     * Only logs analytics; nothing is recorded for sync.
     */
    fun iKnow(wordEntity: WordEntity) {
        trackWordReaction(wordEntity, true)
    }

    /**
     * The words count changes only if the learn deck observer in init emits after the reset.
     */
    fun resetKnownWordsCount() {
        pendingToSyncData.clearAll()
        learnDeckRepository.resetLearnDeck()
    }

    private fun trackCardReaction(card: SuggestionCard,
                                  index: Int,
                                  action: SuggestedAction,
                                  bySwipe: Boolean) {
        analytics.logEvent(
                SuggestedActionEvent(
                        action = action,
                        cardId = card.id,
                        cardOpenedTimestamp = cardAppearedTimestampMs,
                        isSwiped = bySwipe,
                        index = index,
                        stage = state.stage))
        // Restarts the timer so the next card's time runs from this reaction.
        cardAppearedTimestampMs = System.currentTimeMillis()
    }

    private fun trackWordReaction(word: WordEntity, knowsIt: Boolean) {
        analytics.logEvent(
                SuggestedWordActionEvent(
                        lemma = word.lemma,
                        frequencyIndex = word.frequencyIndex,
                        knowsIt = knowsIt))
    }

    private fun trackHeatMapExhausted() {
        analytics.logEvent(SuggestedWordExhaustedEvent())
        exhaustedTicker = 0
    }

    /**
     * allKnownLemmas only grows between clearAll calls and drives counter deduplication.
     * knownLemmas and knownCards hold what the next markKnown call sends. unknownCardIds holds
     * added cards until sync succeeds.
     */
    inner class PendingData {
        val allKnownLemmas = mutableSetOf<String>()
        val knownLemmas = mutableSetOf<String>()
        val knownCards = mutableSetOf<SuggestionCard>()
        val unknownCardIds = mutableSetOf<String>()

        /**
         * Returns true when at least one lemma was new to the pending set.
         */
        fun addKnownLemmas(newWords: List<WordEntity>): Boolean{
            val lemmas = newWords.map { it.lemma }
            allKnownLemmas.addAll(lemmas)
            return knownLemmas.addAll(lemmas)
        }

        fun addUnknownCards(newCards: List<SuggestionCard>): Boolean {
            newCards.forEach { allKnownLemmas.addAll(it.knownLemmas) }
            return unknownCardIds.addAll(newCards.map { it.id })
        }

        fun addKnownCard(newCard: SuggestionCard): Boolean {
            allKnownLemmas.addAll(newCard.knownLemmas)
            return knownCards.add(newCard)
        }

        fun clearPendingData() {
            knownLemmas.clear()
            knownCards.clear()
        }

        /**
         * The cardIds entry is the union of skipped and added card ids. The lemmas entry is the
         * live knownLemmas set, not a copy.
         */
        fun getSyncData(): HashMap<String, Any> {
            val cardIds = HashSet<String>().apply {
                addAll(knownCards.map { it.id })
                addAll(unknownCardIds)
            }
            return hashMapOf(Pair("cardIds", cardIds), Pair("lemmas", knownLemmas))
        }

        fun clearAll() {
            allKnownLemmas.clear()
            unknownCardIds.clear()
            knownLemmas.clear()
            knownCards.clear()
        }
    }

    /**
     * Holds the cards in arrival order and keeps a grouped view; both subjects emit the same
     * mutable instances they hold.
     */
    inner class SuggestionObservableList {
        private val list = mutableListOf<SuggestionCard>()
        private var groups = mutableListOf<SuggestionGroup>()

        val cardsSubject: BehaviorSubject<List<SuggestionCard>> = BehaviorSubject.createDefault(list)
        val groupsSubject: BehaviorSubject<List<SuggestionGroup>> = BehaviorSubject.createDefault(groups)

        fun addAll(elements: List<SuggestionCard>) {
            // Cards are saved to the repository before they are added to the in-memory list.
            cardsRepository.saveAllSuggestions(elements)

            Timber.d("Add all data: ${list.size} new data: ${elements.size}")
            list.addAll(elements)
            Timber.d("Add all after: ${list.size}")

            // Regroups the whole list on every add by each card's first unknown word. Cards with
            // none share a default UnknownWord group, and distinct drops repeated cards within a
            // group.
            groups = list
                    .groupBy { it.unknownWords.firstOrNull() ?: SuggestionCard.UnknownWord() }
                    .map { SuggestionGroup(it.value.distinct()) }
                    .toMutableList()

            Timber.d("Grouping lemma: End group lemmas: ${TextUtils.join(
                    "|", groups.map { it.lemma() })} count groups: ${groups.size}")

            cardsSubject.onNext(list)
            groupsSubject.onNext(groups)
        }

        fun isEmpty() = list.isEmpty()

        /**
         * Clears the current groups list in place and re-emits both instances, so subscribers see
         * the empty state.
         */
        fun clear() {
            list.clear()
            groups.clear()
            cardsSubject.onNext(list)
            groupsSubject.onNext(groups)
        }
    }
}
