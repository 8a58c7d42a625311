/*
 * Keeps the signed-in user in sync between the server API, the local user table, shared
 * preferences and Google Play Billing, and exposes the results as Rx streams. Sign-in methods
 * store the returned access token and then fetch the user, whose state is pushed through
 * updateState into the base repository and saved locally. Construction starts long-lived
 * subscriptions: to the stored user, to billing purchase updates and to two preference keys.
 * Purchases are sent to the server, acknowledged with the billing library, and can apply a pending
 * daily card limit held in desiredCardsCount. A detected loss of subscription is written to a
 * preference flag, which in turn feeds subscriptionEndSubject.
 */
package com.mibenia.data.repository

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.gen.rxbilling.client.PurchasesUpdate
import com.gen.rxbilling.client.RxBillingImpl
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.asObservableSafety
import com.mibenia.data.model.CourseEntity
import com.mibenia.data.model.UserEntity
import com.mibenia.data.model.request.SubscriptionRequest
import com.mibenia.data.model.response.DeepLinkTokenResponse
import com.mibenia.data.model.response.FriendEntity
import com.mibenia.data.model.response.SubscriptionResponse
import com.mibenia.db.UserDAO
import com.mibenia.service.APIService
import com.mibenia.service.AppSharedPreferences
import im.crisp.client.Crisp
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import javax.inject.Inject

/**
 * Extends BaseRepository, whose updateState, getStateData and addDisposable the methods below use;
 * every background subscription here is registered with addDisposable so that dispose can end it.
 */
class UserRepository @Inject constructor(
        private val analytics: AnalyticsInteractor,
        internal val api: APIService,
        private val userDAO: UserDAO,
        private val rxBilling: RxBillingImpl,
        private val preferences: AppSharedPreferences
) : BaseRepository<UserEntity>() {

    private val billingTag = "Payment"

    /**
     * Daily card limit the user asked for but that the server has not yet accepted; it is cleared
     * when an update succeeds, when it exceeds maxAvailableNewCards, on logout, or when purchase
     * handling fails.
     */
    var desiredCardsCount: Int? = null

    /**
     * Emits a pair of whether the subscription has just ended and the current daily card limit; as
     * a BehaviorSubject it replays the last pair to new subscribers.
     */
    val subscriptionEndSubject: BehaviorSubject<Pair<Boolean, Int>> = BehaviorSubject.create()
    /**
     * Set only once the billing connection succeeds, so it stays null if the connection fails.
     */
    private var billingClient: BillingClient? = null

    private val logTag = "UserRepository"
    /**
     * In-memory copy of the last friend list fetched, returned first by getInvitedFriendList and
     * emptied on logout.
     */
    private val invitedFriends = arrayListOf<FriendEntity>()

    init {
        // Passes a stored user on only when its id or dailyCardLimit changes, so other field edits
        // do not re-send the identity to Crashlytics, analytics and Crisp.
        addDisposable(
            userDAO.query()
                .distinctUntilChanged { t1, t2 -> 
                    t1.id == t2.id && t1.dailyCardLimit == t2.dailyCardLimit
                }
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        with(it) {
                            FirebaseCrashlytics.getInstance().setUserId(id)
                            analytics.setUserId(id)
                            analytics.setUserProps(hashMapOf("daily_cards" to "$dailyCardLimit"))
                            // Email and username are optional; Crisp is given only the ones
                            // present.
                            email?.let { Crisp.setUserEmail(it) }
                            username?.let { Crisp.setUserNickname(it) }
                        }
                    },
                    { e -> e.printStackTrace() }
                )
        )
        // Each of these calls adds its own long-lived subscription.
        connectToBillingAPI()
        observePurchaseUpdates()
        observeSubscriptionStatus()
        observeDateOffset()
    }

    private fun observeDateOffset() {
        addDisposable(
            preferences.getInteger("key_debug_date_offset")
                .asObservableSafety()
                .skip(1)
                .flatMapMaybe {
                    val user = getStateData()
                    // Does nothing when no user is loaded or the offset already matches, which
                    // prevents a repeat request for the same value.
                    if (user != null && user.dateOffset != it) {
                        updateUserDateOffset(user, it).toMaybe()
                    } else {
                        Maybe.empty()
                    }
                }
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { e -> e.printStackTrace() })
        )
    }

    private fun observeSubscriptionStatus() {
        addDisposable(
            preferences.getBoolean("key_subscription_end_now")
                .asObservableSafety()
                .flatMapSingle { subscriptionEnd ->
                    getUserSingle()
                        .map { it.dailyCardLimit }
                        .onErrorReturn { 5 }
                        .map { cardLimit ->
                            Pair(subscriptionEnd, cardLimit)
                        }
                        .subscribeOn(Schedulers.io())
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    subscriptionEndSubject.onNext(it)
                }, {
                    it.printStackTrace()
                })
        )
    }

    fun login(login: String, password: String) =
        api.login(
            hashMapOf(
                "login" to login,
                "password" to password
            ).handleFCMToken()
        )
            .flatMap {
                storeToken(it.accessToken)
                requestUserStatusSingle()
            }
            .doOnError { updateState(null) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun register(email: String, password: String) =
        api.register(
            hashMapOf(
                "email" to email,
                "password" to password
            ).handleInviteParams().handleFCMToken()
        )
            .flatMap {
                storeToken(it.accessToken)
                requestUserStatusSingle()
            }
            .doOnError { updateState(null) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    private fun signInSocial(networkType: String, token: String) =
        api.signinSocial(
            hashMapOf(
                "client" to networkType,
                "token" to token
            ).handleInviteParams().handleFCMToken()
        )
            .flatMap {
                storeToken(it.accessToken)
                requestUserStatusSingle()
            }
            .doOnError { updateState(null) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Adds invitedBy only when a stored referral has one; with the default empty object, or a null
     * invitedBy, the map is left unchanged.
     */
    private fun HashMap<String, String>.handleInviteParams() = apply {
        preferences.getObject(
            "key_referral_invited_by",
            DeepLinkTokenResponse()
        ).get().let { this["invitedBy"] = it.invitedBy ?: return@let }
    }

    /**
     * Sends the push token as deviceToken only when a non-empty one is stored.
     */
    private fun HashMap<String, String>.handleFCMToken() = apply {
        val fcmToken = preferences.getString("key_fcm_token").get()
        if (fcmToken.isNotEmpty()) this["deviceToken"] = fcmToken
    }

    /**
     * A null token changes nothing, so the stored referral survives failed sign-ins; once a token
     * is saved the referral is removed, so invitedBy is sent with at most one successful sign-up.
     */
    fun storeToken(token: String?) {
        token?.let {
            preferences.getString("key_token").set(it)
            preferences.getObject("key_referral_invited_by", DeepLinkTokenResponse()).delete()
        }
    }

    fun loginFacebook(token: String): Single<UserEntity> =
        signInSocial("facebook", token)

    fun loginGoogle(token: String): Single<UserEntity> =
        signInSocial("google", token)

    // Billing API implementation
    private fun connectToBillingAPI() {
        // Connects once at construction; the client is kept so dispose can end the connection.
        addDisposable(
            rxBilling.connect()
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        billingClient = it
                        Timber.i("connection result ${it.isReady}")
                    },
                    { it.printStackTrace() }
                )
        )
    }

    /**
     * Only successful purchase updates go on; each purchase becomes its own server request, and
     * after the server accepts it the purchase is acknowledged and any pending desired limit is
     * sent.
     */
    private fun observePurchaseUpdates() {
        addDisposable(
            observeBilling()
                .doOnNext { Timber.i("purchase update code: ${it.code} purchase: ${it.purchases}") }
                .filter { it is PurchasesUpdate.Success }
                .flatMapIterable { it.purchases }
                .map { SubscriptionRequest(it) }
                // Submitting user billing params to the server
                .flatMap { param ->
                    api.subscribe(param)
                        // Acknowledging the purchase with the billing library
                        .doOnSuccess { consumeSubscription(param.getPurchaseToken()) }
                        .doOnSuccess { updateByDesiredLimit() }
                        .toFlowable()
                        .subscribeOn(Schedulers.io())
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        getStateData()?.let { updateState(it.updateBy(response)) }
                        Timber.i("subscription OK response $response")
                    },
                    {
                        // The pending limit is dropped on any error so it is not applied later.
                        desiredCardsCount = null
                        it.printStackTrace()
                    }
                )
        )
    }

    fun observeBilling() = rxBilling.observeUpdates()

    /**
     * No request when no limit is pending.
     */
    internal fun updateByDesiredLimit() {
        desiredCardsCount?.let { updateUserDailyLimit(it.toString()) }
    }

    /**
     * Acknowledges a purchase by its token; the result is only logged.
     */
    internal fun consumeSubscription(purchaseToken: String) {
        val acknowledgePayload = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()

        addDisposable(
            rxBilling.acknowledge(acknowledgePayload)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        Timber.d("acknowledge subscription success")
                    },
                    {
                        Timber.d("acknowledge subscription error")
                        it.printStackTrace()
                    }
                )
        )
    }

    /**
     * On success, saves the user through updateState and loads the referral link; on failure,
     * falls back to the user in the local table.
     */
    fun requestUserStatusSingle() = api.getUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { updateState(it) }
            .doOnSuccess { loadReferralLink() }
            .doOnError { loadCachedStatus() }

    /**
     * Emits an empty string when the stored user has no course.
     */
    fun getUserCourseSingle(): Single<String> =
            userDAO.querySingle()
                    .map { it.course?.id ?: "" }

    /**
     * Completes empty when the stored user has no course, so the non-null assertion never sees
     * null.
     */
    fun getUserCourseMaybe(): Maybe<CourseEntity> =
            getUserSingle()
                    .filter { it.course != null }
                    .map { it.course!! }

    fun getUserSingle(): Single<UserEntity> = userDAO.querySingle()

    /**
     * Calls the base updateState directly, so the cached user is not saved back to the table or
     * compared for a subscription change.
     */
    private fun loadCachedStatus() {
        addDisposable(
                userDAO.query()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { super.updateState(it) },
                                { it.printStackTrace() }
                        )
        )
    }

    /**
     * Without a token, clears the state instead of calling the API.
     */
    fun loadUserStatus() {
        if (isAuthorized()) {
            addDisposable(
                requestUserStatusSingle()
                    .flatMap {
                        // Applies the pending limit only if the fresh user allows it; for example,
                        // 15 with maxAvailableNewCards 20 sends "15", while 30 is dropped and
                        // nothing is sent.
                        desiredCardsCount?.let { desiredCardsCount ->
                            if (desiredCardsCount <= it.maxAvailableNewCards) updateUserSingle(desiredCardsCount.toString())
                            else {
                                this.desiredCardsCount = null
                                Single.just("")
                            }

                        } ?: Single.just("").also { this.desiredCardsCount = null }
                    }
                    .subscribe { _, error -> error?.printStackTrace() }
            )
        } else {
            updateState(null)
        }
    }

    /**
     * Sends the limit and stores the returned user as the new state.
     */
    fun updateUserDailyLimit(dailyCardLimit: String) {
            addDisposable(
                    updateUserSingle(dailyCardLimit)
                            .subscribe(
                                    { updateState(it) },
                                    { it.printStackTrace() }
                            )
            )
    }

    /**
     * On failure the pending limit is applied locally through setDailyCardCount, if it is within
     * the allowed maximum.
     */
    private fun updateUserSingle(dailyCardLimit: String): Single<UserEntity> =
        api.updateUser(hashMapOf("dailyCardLimit" to dailyCardLimit))
            .doOnSuccess { desiredCardsCount = null }
            .doOnError { setDailyCardCount(desiredCardsCount) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * After the server accepts the new offset, saves a copy of the given user with that offset and
     * emits the original user object.
     */
    private fun updateUserDateOffset(user: UserEntity, newOffset: Int): Single<UserEntity> =
            api.updateUserDateOffset(hashMapOf("dateOffset" to newOffset.toString()))
                    .subscribeOn(Schedulers.io())
                    .doOnSuccess {
                        userDAO.save(
                            user.copy(
                                dateOffset = newOffset
                            )
                        )
                            .subscribe({}, { e -> e.printStackTrace()})
                    }
                    .map { user }

    /**
     * Ignores null and over-limit counts; otherwise sets the limit on the current state object
     * itself and pushes that same object back through updateState.
     */
    private fun setDailyCardCount(count: Int?) {
        count?.takeIf { !isAboveCardLimit(it) }
            ?.let { getStateData()?.dailyCardLimit = it }
            ?.let { updateState(getStateData()) }
    }

    /**
     * Uses 0 when no user is loaded, so with maxAvailableNewCards 20 a count of 25 is above, and
     * with no user any positive count is above.
     */
    fun isAboveCardLimit(count: Int) = count > (getStateData()?.maxAvailableNewCards ?: 0)

    /**
     * Sends the last subscription purchase known to the billing library to the server and merges
     * the response into the current user.
     */
    fun restoreSubscription(): Single<SubscriptionResponse> =
            getSubscriptionHistory()
                    .flatMap { api.subscribe(it).subscribeOn(Schedulers.io()) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { response -> getStateData()?.let { updateState(it.updateBy(response)) } }

    /**
     * Fails with IllegalStateException when the billing library returns no subscription purchases.
     */
    private fun getSubscriptionHistory(): Single<SubscriptionRequest> =
            rxBilling.getPurchases(BillingClient.SkuType.SUBS)
                    .map { purchasesList ->
                        purchasesList.lastOrNull()?.let { purchase -> SubscriptionRequest(purchase) }
                                ?: throw IllegalStateException("The user has no subscription")
                    }

    /**
     * Ends the billing connection before the base class disposes its subscriptions.
     */
    override fun dispose() {
        billingClient?.endConnection()
        super.dispose()
    }

    /**
     * Before saving, compares the stored user with the new one; if no user is stored, the new
     * state stands in, so no change is detected.
     */
    override fun updateState(newState: UserEntity?) {
        super.updateState(newState)
        newState?.let {state ->
            addDisposable(
                userDAO.querySingle()
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn { state }
                    .doOnSuccess {
                        Timber.tag(logTag).d("stored subscription status: ${it.isSubscribed} API subscription status: ${state.isSubscribed}")
                        // A stored subscribed user replaced by an unsubscribed one sets the flag
                        // that observeSubscriptionStatus turns into a subscriptionEndSubject
                        // event.
                        if (!state.isSubscribed && it.isSubscribed) {
                            preferences.getBoolean("key_subscription_end_now").set(true)
                        }
                    }
                    .flatMapCompletable { userDAO.save(state).subscribeOn(Schedulers.io()) }
                    .subscribe(
                        { Timber.d("updateState $state") },
                        { e -> e.printStackTrace() }
                    )
            )
        }
    }

    /**
     * Returns a Completable, so nothing is deleted until it is subscribed; the in-memory reset
     * runs only after the delete completes.
     */
    fun logout() =
            userDAO.deleteAll()
                    .doOnComplete {
                        Timber.i("logout")
                        desiredCardsCount = null
                        invitedFriends.clear()
                        updateState(null)
                    }

    /**
     * Resets the flag, which makes observeSubscriptionStatus emit a pair with false.
     */
    fun subscriptionEndConsumed() {
        preferences.getBoolean("key_subscription_end_now").set(false)
    }

    /**
     * The server returns the updated user, which is tracked in analytics, used to reload the
     * referral link and then stored as state.
     */
    fun selectCourse(courseId: String) {
        addDisposable(
            api.selectCourse(courseId)
                    .subscribeOn(Schedulers.io())
                .doOnSuccess { trackSelectedCourse(it) }
                .doOnSuccess { loadReferralLink() }
                    .subscribe(
                        { updateState(it) },
                        { it.printStackTrace() }
                    )
        )
    }

    private fun trackSelectedCourse(user: UserEntity) {
        // Sends nothing when the user has no course; missing language or dictionary parts are sent
        // as the text null.
        val course = user.course ?: return
        analytics.setUserProps(
            hashMapOf(
                "learning_language" to "${course.learnLanguage?.code}",
                "base_language" to "${course.speakLanguage?.code}",
                "preferred_dictionary" to "${course.dictionary?.name}"
            )
        )
    }

    /**
     * onHandled runs after success or failure; token types other than referral and login are
     * ignored.
     */
    fun validateToken(token: String, onHandled: () -> Unit = {}) {
        addDisposable(
            api.validateToken(token)
                .subscribeOn(Schedulers.io())
                .doFinally(onHandled)
                .subscribe({
                    when (it.type) {
                        "referral" -> { handleReferralLink(it) }
                        "login" -> { handleAutoLoginLink(it) }
                    }
                }, {
                    it.printStackTrace()
                })
        )
    }

    private fun handleReferralLink(response: DeepLinkTokenResponse) {
        // Saved so that handleInviteParams can add the inviter to the next sign-up or social
        // sign-in.
        preferences.getObject("key_referral_invited_by", DeepLinkTokenResponse()).set(response)
    }

    private fun handleAutoLoginLink(response: DeepLinkTokenResponse) {
        // Without an access token the link does nothing; otherwise the token is stored and the
        // user is fetched as after a normal sign-in.
        response.accessToken?.let {
            preferences.getString("key_token").set(it)
            addDisposable(
                requestUserStatusSingle()
                    .subscribe({ }, { e -> e.printStackTrace() })
            )
        }
    }

    /**
     * Emits twice: first a copy of the cached list, which is empty before the first fetch, and
     * then the server list.
     */
    fun getInvitedFriendList(): Flowable<List<FriendEntity>> {
        return Single.merge<List<FriendEntity>>(
            Single.just(invitedFriends.toList()),
            api.getInvitedFriends().map { it.toMutableList() }
                .zipWith(userDAO.querySingle(), BiFunction { list, user ->
                    user.invited?.referral?.invitedName?.let {
                            list.add(
                                FriendEntity(invitedName = it)
                            )
                        }
                    return@BiFunction list
                })
                .doOnSuccess {
                    // Replaces the cache so the next call starts from this list.
                    invitedFriends.clear()
                    invitedFriends.addAll(it)
                }
                .subscribeOn(Schedulers.io())

        )
    }

    private fun loadReferralLink() {
        addDisposable(
            api.getReferralLink()
                .subscribeOn(Schedulers.io())
                .subscribe({
                                // Stores an empty string when the response has no referralLink
                                // entry.
                                preferences.getString("key_referral_link").set(it["referralLink"] ?: "")
                           }, {
                    it.printStackTrace()
                })
        )
    }

    /**
     * Inviter name from the stored referral, or the default object's value when none is stored.
     */
    val invitedBy get() = preferences.getObject("key_referral_invited_by", DeepLinkTokenResponse()).get().invitedName

    /**
     * Checks only that a token is stored, not whether the server still accepts it.
     */
    fun isAuthorized() = preferences.getStringValue("key_token") != null
}
