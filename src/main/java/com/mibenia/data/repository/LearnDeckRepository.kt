/*
 * Keeps the user's current learning deck in step with the local database, the server and
 * analytics. Building the repository starts three streams. The first combines the user's course
 * with the stored decks and picks or creates the deck that becomes state. The second takes later
 * deck changes, uploads decks newer than the stored deck sync date and checks them for a referral
 * activation. The third reacts to a new login token by calling loadActualState, which uploads
 * local decks and then pulls newer decks and content. Card edits go through learnAPI and are then
 * saved to learnDAO; none of them calls updateState, which only the first stream and logout do.
 * Preferences hold the deck and content sync dates that both directions read and advance.
 */
package com.mibenia.data.repository

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.mibenia.parseDateISO8601
import com.mibenia.toISO8601
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.analytics.action.AnalyticEvent
import com.mibenia.analytics.action.CardAddEvent
import com.mibenia.analytics.action.CardGradeEvent
import com.mibenia.analytics.action.CardRemoveEvent
import com.mibenia.analytics.action.NewCardsFinishedEvent
import com.mibenia.analytics.action.ReviewFinishedEvent
import com.mibenia.analytics.action.Source
import com.mibenia.data.model.Content
import com.mibenia.data.model.ContentModel
import com.mibenia.data.model.UserEntity
import com.mibenia.data.model.request.Card
import com.mibenia.data.model.response.LearnDeck
import com.mibenia.data.model.response.LoadVideoResponse
import com.mibenia.db.ContentDAO
import com.mibenia.db.LearnDAO
import com.mibenia.db.UserDAO
import com.mibenia.service.APIService
import com.mibenia.service.AppSharedPreferences
import com.mibenia.service.LearnAPI
import com.mibenia.service.LoadFileService
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import retrofit2.Response
import timber.log.Timber
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The current deck is kept as the BaseRepository state; every subscription below is registered
 * with addDisposable.
 */
class LearnDeckRepository(
    private val analytics: AnalyticsInteractor,
    internal val api: APIService,
    internal val learnDAO: LearnDAO,
    private val userDAO: UserDAO,
    internal val contentDAO: ContentDAO,
    internal val learnAPI: LearnAPI,
    private val preferences: AppSharedPreferences,
    private val loadFileService: LoadFileService
) : BaseRepository<LearnDeck>() {

    internal val logTag: String = "LearnDeckRepository"

    /**
     * Carries invited names from checkReferralActivated to observeReferralActivation; as a
     * PublishSubject it does not replay, so a subscriber misses names emitted before it
     * subscribed.
     */
    private val referralActivatedSubject = PublishSubject.create<String>()

    /**
     * Adds a line to the Crashlytics log that is attached to later crash reports.
     */
    private fun firebaseLog(log: String) {
        FirebaseCrashlytics.getInstance().log(log)
    }

    /**
     * All three subscriptions start during construction. In the store stream, skip(1) drops the
     * first emitted deck list, so only later lists are uploaded. throttleLast then passes on only
     * the newest list in each two-second window, so a burst of saves costs one upload round. In
     * the token stream, skip(1) likewise drops the first emitted token value, and the empty filter
     * keeps a cleared token from calling loadActualState.
     */
    init {

        // organize app state
        addDisposable(
            Flowable.combineLatest(
                userDAO.query()
                    .subscribeOn(Schedulers.io())
                    .distinctUntilChanged { previous, current -> previous.course?.id == current.course?.id }
                    .map {
                        // Only users whose course id differs from the previous emission get here,
                        // so edits to other user fields do not re-run deck selection; deck list
                        // changes still do.
                        firebaseLog("user: ${it.id} course: ${it.course?.id}")
                        // A missing course becomes an empty id, which the filter after
                        // combineLatest drops, so no deck is chosen or created until the user has
                        // a course.
                        it.course?.id.orEmpty()
                    }
                    .doOnNext { Timber.d(logTag, "Trigger update state by course changes distinct $it") },
                learnDAO.query()
                    .subscribeOn(Schedulers.io())
                    .doOnNext { Timber.d(logTag, "Trigger update state by LearnDAO changes ${it.size}") },
                BiFunction<String, List<LearnDeck>, Pair<String, List<LearnDeck>>> { courseId, decks ->
                    Pair(courseId, decks)
                }
            )
                .filter { it.first.isNotEmpty() }
                .subscribeOn(Schedulers.io())
                // The latest course and decks win: a deck still being created for an earlier
                // emission (on the main thread) must not replace a stored deck that came since.
                .switchMapSingle { (courseId, decks) ->
                    decks.find { it.courseId == courseId }
                        ?.let { learnDeck ->
                            Single.just(learnDeck)
                        } ?: this.createLearningDeck(courseId)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { updateState(it) },
                    { Timber.e(it) }
                )
        )

        // store all decks
        addDisposable(
            learnDAO.query()
                .skip(1)
                .throttleLast(2, TimeUnit.SECONDS, Schedulers.io())
                .doOnNext { Timber.d("Learn decks to store ${it.size}") }
                .flatMapSingle { decks ->
                    Flowable.fromIterable(decks)
                        .flatMapSingle { storeLearnDeckOnApi(it) }
                        .toList()
                }
                .doOnNext { updateTimeSyncDate(it) }
                .map { pairs -> pairs.map { it.first } }
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { checkReferralActivated(it) },
                    { Timber.e(it) }
                )

        )


        // Load actual state after user auth
        addDisposable(
            preferences.getString("key_token").asObservable()
                .skip(1)
                .filter { it.isNotEmpty() }
                .doOnNext { Timber.d("User token has changed") }
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { loadActualState() },
                    { Timber.e(it) }
                )
        )
    }

    /**
     * Only pairs flagged true count, meaning decks uploaded or accepted without a stored date.
     * Each is keyed by its operation time in millis, and the deck with the latest time has its
     * lastOperationDate written as the new deck sync date. Example: true decks at 10:00 and 11:00
     * and a false deck at 12:00 store 11:00. toMap keeps the last deck for equal millis, and an
     * empty or all-false list leaves the date unchanged.
     */
    private fun updateTimeSyncDate(deckResultPairs: List<Pair<LearnDeck, Boolean>>) {
        val stored = deckResultPairs
            .filter { it.second }
            .map {
                // An unparsable date ranks as the current time, yet the deck's own unparsed string
                // is what gets stored if it wins.
                val operationTimeMillis = it.first.lastOperationDate.parseDateISO8601()?.time ?: Date().time
                Pair(operationTimeMillis, it.first)
            }
            .toMap()

        stored.keys.maxOrNull()?.let { key ->
            stored[key]?.let { learnDeck ->
                preferences
                    .getString("key_deck_sync_date")
                    .apply {
                        Timber.d("Deck sync date ${learnDeck.lastOperationDate} has stored.")
                        set(learnDeck.lastOperationDate)
                    }
            }
        }
    }

    /**
     * Does nothing without a stored token. Local decks are pushed first and the sync date is
     * advanced before the server is asked for decks changed since that date. The two server loads
     * are then zipped, and the card ids still lacking content go to LostContentFetcher.
     */
    fun loadActualState() {
        if (preferences.getStringValue("key_token") == null) return

        addDisposable(
            learnDAO.querySingle()
                .flatMapPublisher { Flowable.fromIterable(it) }
                .flatMapSingle { learnDeck ->
                    storeLearnDeckOnApi(learnDeck)
                }
                .toList()
                .doOnSuccess { updateTimeSyncDate(it) }
                // load from server state
                .flatMap {
                    // Example: missing deck card ids [a, b, c] minus freshly loaded content ids
                    // [b] gives [a, c]. This removes ids whose content arrived in this same
                    // response, even if the local content query ran before that content was saved.
                    Single.zip(
                        loadLearnDeckSingle(),
                        getLoadContentSingle(),
                        BiFunction<List<String>, List<String>, List<String>> { deckCardIds, contentIds ->
                            deckCardIds.minus(contentIds)
                        }
                    )
                }
                .flatMap(LostContentFetcher(this))
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { Timber.d("Actual state has loaded") },
                    { Timber.e(it) }
                )
        )
    }

    /**
     * The date advances only when content actually came back, so an empty response keeps asking
     * from the same point. The value is the device's current time, not a server time.
     */
    internal fun updateContentSyncDate(list: List<Content>) {
        if (list.isNotEmpty()) {
            preferences
                .getString("key_content_sync_date")
                .set(Date().toISO8601())
        }
    }

    /**
     * Requests content changed since the content sync date, moves that date, saves the content and
     * then yields the ids of the content just received.
     */
    private fun getLoadContentSingle(): Single<List<String>> {
        return api.getContent(
            preferences.getStringValue(
                "key_content_sync_date"
            )
        )
            .doOnSuccess { updateContentSyncDate(it) }
            .flatMap { contentList ->
                contentDAO.save(contentList)
                    .map { contentList.map { content -> content.id } }
            }
    }

    /**
     * Fetches decks changed since the deck sync date and saves them in a separate subscription. It
     * then gathers the card ids of all returned decks and returns those whose content is not
     * stored locally. Example: cards [a, b, c] with content stored for [a] give [b, c]. An id
     * shared by two decks stays duplicated if it is missing.
     */
    private fun loadLearnDeckSingle(): Single<List<String>> {
        return preferences.getStringValue("key_deck_sync_date")
            .let { lastSyncDate ->
                api.getLearnDeckState(lastSyncDate)
            }.doOnSuccess { decks ->
                // Save state to local db
                saveLearnDeckData(decks)
            }.map { decks -> decks.flatMap { deck -> deck.cards.map { it.id } } }
            .flatMap { cardIds ->
                contentDAO.queryByIds(cardIds)
                    .subscribeOn(Schedulers.io())
                    .map { contentList -> contentList.map { it.id } }
                    .map { storedIds -> cardIds.minus(storedIds) }
            }
    }

    /**
     * The save runs apart from the caller's chain, so loading goes on whether it succeeds or
     * fails; a failure is only logged.
     */
    private fun saveLearnDeckData(deckList: List<LearnDeck>) {
        if (deckList.isEmpty()) return
        addDisposable(
            learnDAO.saveAll(deckList)
                .doOnSuccess { Timber.d("Learn decks have saved") }
                .map { deckList }
                .subscribeOn(Schedulers.io())
                .subscribe(BiConsumer { _, error -> error?.let { Timber.e(it) } })
        )
    }

    /**
     * Compares the deck's lastOperationDate with the stored deck sync date. If no sync date exists
     * or it cannot be parsed, the deck is accepted as stored without any request. A strictly newer
     * deck is uploaded. Otherwise it is flagged false and left untouched. Example: with a sync
     * date of 10:00, a deck at 10:05 is uploaded, while one at 10:00 or one with an unparsable
     * date is not.
     */
    internal fun storeLearnDeckOnApi(learnDeck: LearnDeck): Single<Pair<LearnDeck, Boolean>> {
        val lastStoredSyncDate = preferences.getString("key_deck_sync_date").get()
        val lastOperationTime = lastStoredSyncDate
            .parseDateISO8601()?.time ?: 0
        val currentTimestamp = learnDeck.lastOperationDate.parseDateISO8601()?.time ?: 0
        Timber.i("stored last operation date $lastStoredSyncDate")
        Timber.i("deck id ${learnDeck.id}  last operation date ${learnDeck.lastOperationDate}")
        return when {
            lastOperationTime == 0L -> {
                // Flagging true here lets updateTimeSyncDate set the first sync date from the
                // local decks.
                Single.just(Pair(learnDeck, true))
            }

            (currentTimestamp > lastOperationTime) -> {
                // The counts go to analytics as strings on every upload.
                val eventProps = hashMapOf(
                    "learned_sentences" to learnDeck.sentencesLearned.toString(),
                    "cards_in_learning_deck" to learnDeck.cards.size.toString()
                )
                analytics.setUserProps(eventProps)
                // The pair carries the deck the server returns, not the local one, so callers work
                // with the server's version.
                api.storeLearningDeckContent(
                    learnDeck.courseId,
                    learnDeck
                )
                    .map { Pair(it, true) }
            }

            else -> {
                Single.just(Pair(learnDeck, false))
            }
        }
    }

    /**
     * Does nothing when no deck is in state. The updated deck from learnAPI is saved, but state is
     * not set here.
     */
    fun removeCards(items: List<ContentModel>) {
        getStateData()?.let { learnDeck ->
            addDisposable(
                learnAPI.removeMultipleCards(learnDeck, items.map { it.id })
                    .flatMap {
                        Timber.i(logTag, "cards count to update ${it.cards.size}")
                        learnDAO.save(it).subscribeOn(Schedulers.io())
                    }
                    .subscribe(
                        { Timber.d("Cards have removed") },
                        { Timber.e(it) }
                    )
            )
        }
    }

    /**
     * A null item is ignored; failures are only logged.
     */
    fun removeCard(item: ContentModel?) {
        item?.let { content ->
            addDisposable(
                removeCardSingle(content)
                    .subscribe(
                        { Timber.d("Card has removed") },
                        { Timber.e(it) }
                    )
            )
        }
    }

    /**
     * With no deck in state the Single fails with IllegalStateException instead of emitting
     * nothing.
     */
    fun removeCardSingle(content: ContentModel): Single<LearnDeck> {
        return getStateData()?.let { learnDeck ->
            learnAPI.removeCard(learnDeck, content.id)
                .flatMap { deck ->
                    Timber.i(logTag, "cards count to update ${deck.cards.size}")
                    // Maps to the updated deck so callers receive it rather than the result of the
                    // save.
                    learnDAO.save(deck).subscribeOn(Schedulers.io()).map { deck }
                }
        } ?: Single.error(IllegalStateException("Can't remove. Learn deck is not initialized."))
    }


    /**
     * The video download starts alongside the add request and runs separately, so a failed
     * download does not stop the card from being added, nor the reverse.
     */
    fun addCard(item: ContentModel?) {
        item?.let { content ->
            getStateData()?.let { learnDeck ->
                downloadFile(content)
                addDisposable(
                    learnAPI.addMultipleCards(learnDeck, listOf(content.id))
                        .flatMap { deck ->
                            Timber.i(logTag, "card ${content.id} added, cards count to update ${deck.cards.size}")
                            learnDAO.save(deck).subscribeOn(Schedulers.io())
                        }
                        .subscribe(
                            { Timber.d("Card has added") },
                            { Timber.e(it) }
                        )
                )
            }
        }
    }


    /**
     * Takes card ids directly rather than content models and, unlike addCard, downloads no files.
     */
    fun addCardsMultiple(items: List<String>) {
        getStateData()?.let { learnDeck ->
            addDisposable(
                learnAPI.addMultipleCards(learnDeck, items)
                    .flatMap {
                        Timber.i(logTag, "cards count to update ${it.cards.size}")
                        learnDAO.save(it).subscribeOn(Schedulers.io())
                    }
                    .subscribe(
                        { Timber.d("Cards have added") },
                        { Timber.e(it) }
                    )
            )
        }
    }

    /**
     * Mutates the deck held in state before saving it; a null count still saves the deck
     * unchanged.
     */
    fun setWordsCount(knownWordsCount: Int?) {
        getStateData()?.let { learnDeck ->
            addDisposable(
                learnDAO.save(
                    learnDeck.apply {
                        knownWordsCount?.let { knownWords = it }
                    }
                )
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { Timber.d("Known words count has saved") },
                        { Timber.e(it) }
                    )
            )
        }
    }

    /**
     * Passes true for hasPermission; responses other than Success and Error are ignored.
     */
    private fun downloadFile(content: ContentModel) {
        addDisposable(
            loadFileService.load(content.id, content.videoURL, true)
                .subscribe({
                    if (it is LoadVideoResponse.Success) {
                        Timber.i(logTag, "File ${it.uri} has loaded successfully")
                    } else if (it is LoadVideoResponse.Error) {
                        Timber.i(logTag, "File ${it.uri} loading error")
                    }
                }, { Timber.e(it) })
        )
    }


    /**
     * Uses the user's daily card limit and date offset together with the deck from
     * getUserLearnDeckPairSingle.
     */
    fun getNowLearningStatus() = getUserLearnDeckPairSingle()
        .flatMap {
            learnAPI.getNowLearningStatus(
                it.second,
                it.first.dailyCardLimit,
                it.first.dateOffset
            ).subscribeOn(AndroidSchedulers.mainThread())
        }

    /**
     * With no deck in state this completes without emitting. The analytics card is looked up in
     * the state deck, while the grade is applied to the deck loaded with the user. Each deck
     * emitted by learnAPI.mark is saved and then passed on.
     */
    fun mark(cardId: String, reaction: LearnAPI.CardAction, lifeTimeInSeconds: Long): Flowable<LearnDeck> =
        getStateData()?.let { learnDeck ->
            getUserLearnDeckPairSingle()
                .toFlowable()
                .flatMap { (user, deck) ->
                    logAction(learnDeck.cards.find { it.id == cardId }, reaction, lifeTimeInSeconds)
                    learnAPI.mark(deck, cardId, reaction, user.dateOffset)
                        .flatMapSingle { updatedDeck ->
                            learnDAO.save(updatedDeck).subscribeOn(Schedulers.io()).map { updatedDeck }
                        }
                }
        } ?: Flowable.empty()

    /**
     * Used by the first init stream whenever no stored deck matches the course; the learnAPI call
     * is subscribed on the main thread.
     */
    internal fun createLearningDeck(courseId: String): Single<LearnDeck> =
        learnAPI.createLearningDeck(courseId)
            .subscribeOn(AndroidSchedulers.mainThread())

    /**
     * A card that cannot be found produces no grade event.
     */
    internal fun logAction(card: Card?, action: LearnAPI.CardAction, lifeTimeInSeconds: Long) {
        card?.let {
            analytics.logEvent(CardGradeEvent(it, action, lifeTimeInSeconds))
        }
    }

    private fun getLearningCards() = getStateData()?.cards

    /**
     * False when there is no deck, no content or no content id.
     */
    fun cardInDeck(content: ContentModel?) =
        getLearningCards()?.let { cards ->
            content?.id?.let { id -> cards.any { it.id == id } }
        } ?: false

    /**
     * Toggles the card and logs the matching event before the request, so the event is logged even
     * if the request later fails. A null card goes down the add branch, where it logs nothing and
     * adds nothing.
     */
    fun updateSelection(card: ContentModel?, source: Source) {
        if (cardInDeck(card)) {
            card?.let {
                analytics.logEvent(CardRemoveEvent(it, source))
            }
            removeCard(card)
        } else {
            card?.let {
                analytics.logEvent(CardAddEvent(it, source))
            }
            addCard(card)
        }
    }

    /**
     * Same inputs as getNowLearningStatus, plus the daily deck type.
     */
    fun getDailyModel(type: LearnAPI.DailyDeckType) = getUserLearnDeckPairSingle()
        .flatMap {
            learnAPI.getDailyModel(
                it.second,
                it.first.dailyCardLimit,
                type,
                it.first.dateOffset
            ).subscribeOn(AndroidSchedulers.mainThread())
        }

    /**
     * When no stored deck matches the user's course, a new deck is created for it.
     */
    private fun getUserLearnDeckPairSingle(): Single<Pair<UserEntity, LearnDeck>> = userDAO.querySingle()
        .flatMap(UserCourseDeckLoader(this))
        .subscribeOn(Schedulers.io())

    /**
     * Emits every stored deck, not only the one for the current course.
     */
    fun queryLearnDecks(): Flowable<List<LearnDeck>> =
        learnDAO.query()

    /**
     * State is cleared only after every deck has been deleted; if deletion fails, state stays as
     * it was.
     */
    fun logout(): Completable =
        learnDAO
            .deleteAll()
            .doOnComplete {
                Timber.i(logTag, "logout")
                updateState(null)
            }


    fun loadFile(name: String, url: String, hasPermission: Boolean): Single<LoadVideoResponse> =
        loadFileService.load(name, url, hasPermission)

    fun loadFileAsync(name: String, url: String, hasPermission: Boolean) =
        loadFileService.addToQueue(name, url, hasPermission)

    fun observeLoadFile(): PublishSubject<LoadVideoResponse> =
        loadFileService.loadingStateSubject


    fun suggestChanges(cardId: String, sentence: String, translation: String) =
        api.suggestChanges(cardId, sentence, translation)

    /**
     * reasonText is optional and is sent as null when omitted.
     */
    fun flagCard(cardId: String, reason: Int, userId: String, reasonText: String? = null): Single<Response<Any>> =
        api.flagCard(cardId, reason, userId, reasonText)



    /**
     * Logs nothing when there is no deck. Review reports the deck's last missed-card completed
     * day; every other type reports half the progress using integer division, so 7 becomes 3.
     */
    fun trackCardsFinished(type: LearnAPI.DailyDeckType, progress: Int) {
        getStateData()?.let { deck ->
            val event: AnalyticEvent = when (type) {
                LearnAPI.DailyDeckType.Review -> {
                    ReviewFinishedEvent(
                        deck.lastMissedCardCompletedDay,
                        progress
                    )
                }
                else -> {
                    NewCardsFinishedEvent(
                        progress / 2
                    )
                }
            }
            analytics.logEvent(event)
        }
    }

    /**
     * distinct spans the subject's lifetime, so each invited name is emitted at most once. The
     * count is the stored extraDailyCardsLimit plus one.
     */
    fun observeReferralActivation(): Observable<Pair<String, Int>> =
        referralActivatedSubject
            .distinct()
            .filter { it.isNotEmpty() }
            .flatMapSingle { invitedName ->
                userDAO.querySingle()
                    .subscribeOn(Schedulers.io())
                    .map { user -> Pair(invitedName, (user.extraDailyCardsLimit ?: 0) + 1) }
            }


    /**
     * Only the first deck carrying a referral activation is reported. It is called after every
     * upload round with the decks returned from storeLearnDeckOnApi, so repeats are expected and
     * are dropped by distinct in observeReferralActivation.
     */
    private fun checkReferralActivated(deckList: List<LearnDeck>) {
        deckList.find { learnDeck ->
            learnDeck.referralActivated != null
        }?.referralActivated?.let {
            referralActivatedSubject.onNext(it.invitedName)
        }
    }

    // test activation
    private fun mockReferralActivated(deck: LearnDeck): LearnDeck {
        deck.referralActivated =
            Gson().fromJson(
                "{\"invitedBy\":\"000000000000000000000001\",\"invitedName\":\"sample_user\"}",
                LearnDeck.ReferralActivated::class.java
            )
        return deck
    }

    /**
     * Resets the deck for the state deck's course, saves the returned deck, then hands it on the
     * main thread to ResetLearnDeckConsumer, built from the deck as it was before the reset and
     * this repository.
     */
    fun resetLearnDeck() {
        getStateData()?.let { deck ->
            addDisposable(
                api.resetLearnDeck(deck.courseId)
                    .flatMap { resetDeck -> learnDAO.save(resetDeck).map { resetDeck } }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        ResetLearnDeckConsumer(deck, this),
                        { Timber.e(it) }
                    )
            )
        }
    }


}
