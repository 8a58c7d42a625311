/*
 * Application entry point that builds the Dagger graph and sets up logging, crash reporting,
 * analytics and the Crisp chat client at startup, and offers a logout chain across the
 * repositories. init must inject before anything reads the lateinit fields, because
 * setAnalyticsEnvironment and logout use them. logout runs each repository's sign-out in sequence,
 * then clears preferences, logs the event and schedules an analytics reset a minute later.
 */
package com.mibenia

import android.app.Application
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.analytics.action.LogoutEvent
import com.mibenia.data.repository.CardsRepository
import com.mibenia.data.repository.CourseRepository
import com.mibenia.data.repository.DecksRepository
import com.mibenia.data.repository.FCMRepository
import com.mibenia.data.repository.LearnDeckRepository
import com.mibenia.data.repository.UserRepository
import com.mibenia.di.component.DaggerApplicationComponent
import com.mibenia.service.AppSharedPreferences
import com.mibenia.service.SuggestionCardsInteractor
import com.mibenia.util.ApiEnvironment
import com.squareup.leakcanary.LeakCanary
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import im.crisp.client.Crisp
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

class MMApplication : Application(), HasAndroidInjector {

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var deckRepository: DecksRepository

    @Inject
    lateinit var cardsRepository: CardsRepository

    @Inject
    lateinit var courseRepository: CourseRepository

    @Inject
    lateinit var learnRepository: LearnDeckRepository

    @Inject
    lateinit var suggestionCardsInteractor: SuggestionCardsInteractor

    @Inject
    lateinit var fcmRepository: FCMRepository

    @Inject
    lateinit var preferences: AppSharedPreferences

    @Inject
    lateinit var analytics: AnalyticsInteractor

    override fun onCreate() {
        super.onCreate()
        init()
    }

    fun init() {

        // Without a global handler, errors RxJava cannot deliver, such as those raised after
        // disposal, would crash the app; here they are only printed.
        RxJavaPlugins.setErrorHandler { e: Throwable? -> e?.printStackTrace() }

        // Injection fills every @Inject field and must precede setAnalyticsEnvironment, which
        // reads analytics and preferences.
        DaggerApplicationComponent.builder()
            .application(this)
            .build()
            .inject(this)

        // Debug disables Crashlytics collection and adds the Timber debug tree and LeakCanary;
        // Staging and Release only enable collection.
        when (getEnvironment()) {
            AppEnvironment.Staging, AppEnvironment.Release -> {
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
            }
            AppEnvironment.Debug -> {
                Timber.plant(Timber.DebugTree())

                LeakCanary.install(this)

                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false)
            }
        }

        setAnalyticsEnvironment()

        Crisp.configure(
            this,
            "YOUR_CRISP_WEBSITE_ID"
        )
    }

    private fun setAnalyticsEnvironment() {
        analytics.setUserProps(
            hashMapOf(
                "environment" to  when (preferences.getEnvironment().get()!!) {
                    ApiEnvironment.production -> "prod"
                    else -> "dev"
                }
            )
        )
    }

    override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector

    @Suppress("CheckResult")
    fun logout(): Single<Boolean> {
        // The Completable becomes a Single of true so the steps can chain with flatMap; each waits
        // for the previous one, and any error ends the chain before the cleanup steps run.
        return deckRepository.logout()
            .toSingleDefault(true)
            .doOnSuccess { suggestionCardsInteractor.logout() }
            .flatMap { fcmRepository.logout() }
            .flatMap { userRepository.logout().toSingleDefault(true) }
            .flatMap { cardsRepository.logout().toSingleDefault(true) }
            .flatMap { courseRepository.logout().toSingleDefault(true) }
            .flatMap { learnRepository.logout().toSingleDefault(true) }
            .doOnSuccess { preferences.clear() }
            .doOnSuccess { analytics.logEvent(LogoutEvent()) }
            .doOnSuccess { resetAnalyticsDelayed() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun resetAnalyticsDelayed() {
        // Timer fires on RxJava's computation scheduler by default; the subscription is not kept,
        // so disposing logout's Single does not cancel it.
        Single.timer(1, TimeUnit.MINUTES)
            .subscribe({
                analytics.reset()
            }, { it.printStackTrace() })
    }

}
