/*
 * Decides whether to show a rate-the-app prompt and keeps all of its state in app preferences.
 * That state is a ready flag, a consumed flag, a show-attempt level stored as an Attempt ordinal,
 * a login timestamp and a remind timestamp. handleRateStatus re-runs checkState each time the
 * ready preference emits, and checkState emits true only when all four conditions hold.
 * updateAttemptStatus steps the level from DAY through WEEK to MONTH, and once at MONTH it marks
 * the prompt consumed, which blocks all later prompts.
 */
package com.mibenia.service

import com.f2prateek.rx.preferences2.Preference
import com.mibenia.asObservableSafety
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

class RatePopupInteractor @Inject constructor(private val preferences: AppSharedPreferences) {

    /**
     * The emitted flag value itself is ignored; each emission just triggers a fresh check of every
     * condition.
     */
    fun handleRateStatus() : Observable<Boolean> {
        return preferences.getBoolean("key_rate_popup_ready")
                .asObservableSafety()
                .flatMap {
                    checkState()
                }
    }

    fun setRatePopupReady() {
        preferences.getBoolean("key_rate_popup_ready")
                .let { it.set(true) }
    }

    private fun checkState() : Observable<Boolean> {
        val rateReadyPref = preferences.getBoolean("key_rate_popup_ready")
        val rateConsumedPref = preferences.getBoolean("key_rate_popup_consumed")

        val hasRateContent = rateReadyPref.get()
        val leftDay = isLeftDay()
        val needRemind = needRemind()
        val notRateAlready = rateConsumedPref.get() == false
        logNeedRateStatus(hasRateContent, leftDay, needRemind, notRateAlready)
        // When the combined result is false, the filter drops it and the stream completes without
        // emitting; when it is true, true arrives on the main thread about 2.5 seconds later.
        return Observable.just(hasRateContent && leftDay && needRemind && notRateAlready)
                .observeOn(Schedulers.computation())
                .filter { it }
                .delay(2500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun updateAttemptStatus() {
        // Ordinal 0 (DAY) is the default until a level is stored; for example, a stored 0 becomes
        // 1 (WEEK) and a stored 1 becomes 2 (MONTH).
        val showAttemptPref = preferences.getInteger("key_rate_show_attempt", Attempt.DAY.ordinal)
        when {
            showAttemptPref.get() < Attempt.MONTH.ordinal -> {
                // Steps on from the stored value, which outlives this instance (one per start of the app).
                showAttemptPeriodValue = showAttemptPref.get() + 1
                showAttemptPref
                        .let {
                            it.set(showAttemptPeriodValue)
                            logAttemptValue(it)
                        }
            }
            else -> {
                // At MONTH the stored level stays at 2 and only the consumed flag changes.
                showAttemptPeriodValue = 0
                setRatedAlready()
            }
        }
    }

    /**
     * Mirrors the last level written by updateAttemptStatus and is read only for logging.
     */
    private var showAttemptPeriodValue: Int = 0
    enum class Attempt(var dayCount: Int) {
        DAY(1),
        WEEK(7),
        MONTH(30)
    }

    private fun logNeedRateStatus(hasRateContent: Boolean, leftDay: Boolean, needRemind: Boolean, notRateAlready: Boolean) {
        Timber.d("hasRateContent $hasRateContent leftDay $leftDay needRemind $needRemind notRateAlready $notRateAlready")
        Timber.d("show ${hasRateContent && leftDay && needRemind && notRateAlready}")
    }

    private fun logAttemptValue(showingAttemptPref: Preference<Int>) {
        Timber.d("attempt $showAttemptPeriodValue attempt pref ${showingAttemptPref.get()}")
    }

    fun updateRemindTimestamp() {
        val needRemindTimestampPref = preferences.getLong("key_remind_timestamp")
        // The stored ordinal must stay in 0..2 or the array lookup throws; updateAttemptStatus
        // never stores a value above 2.
        val reminderStep = Attempt.values()[preferences.getInteger("key_rate_show_attempt", Attempt.DAY.ordinal).get()]
        val nextRemindTimestamp = System.currentTimeMillis() + reminderStep.dayCount

        needRemindTimestampPref.set(nextRemindTimestamp)
    }

    private fun isLeftDay() : Boolean{
        val currentTimestamp = System.currentTimeMillis()
        // When no login time is stored, the fallback is UTC midnight at the start of the previous
        // day. For example, at 10.5 days since epoch this gives 9 days, an interval of 1.5 days,
        // which truncates to 1 and passes.
        val oneDayTimestamp = TimeUnit.DAYS.toMillis(TimeUnit.MILLISECONDS.toDays(currentTimestamp) - 1)
        val loginTimestampPref = preferences.getLong("key_login_timestamp", oneDayTimestamp)
        val loginTimestamp = loginTimestampPref.get()

        val login2currentTimeInterval = currentTimestamp - loginTimestamp

        return TimeUnit.MILLISECONDS.toDays(login2currentTimeInterval) >= Attempt.DAY.dayCount
    }

    private fun needRemind() : Boolean {
        val currentTimestamp = System.currentTimeMillis()

        val oneDayTimestamp = TimeUnit.DAYS.toMillis(TimeUnit.MILLISECONDS.toDays(currentTimestamp) - 1)
        val lastRemindTimestamp = preferences.getLong("key_remind_timestamp", oneDayTimestamp).get()
        val showingAttemptValue = preferences.getInteger("key_rate_show_attempt", Attempt.DAY.ordinal).get()
        val lastRemind2currentTimeInterval = currentTimestamp - lastRemindTimestamp
        return TimeUnit.MILLISECONDS.toDays(lastRemind2currentTimeInterval) >= Attempt.values()[showingAttemptValue].dayCount
    }

    fun setRatedAlready() {
        preferences.getBoolean("key_rate_popup_consumed")
                .let { it.set(true) }
    }
}
