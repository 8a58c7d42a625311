package com.mibenia.service

import android.app.Activity
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.data.repository.CourseRepository
import com.mibenia.data.repository.UserRepository
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject

/**
 * Hands the token of the link the app was opened with to UserRepository.validateToken, which
 * stores a referral or signs in with a login token, then reports idle so the splash screen goes on.
 */
class DeepLinkInteractor @Inject constructor(
        private val userRepository: UserRepository,
        private val courseRepository: CourseRepository,
        private val api: APIService,
        private val preferences: AppSharedPreferences,
        private val analyticsInteractor: AnalyticsInteractor
) {

    enum class Status {
        handling,
        idle
    }

    val stateSubject: BehaviorSubject<Status> = BehaviorSubject.create()

    /**
     * Reaches idle with or without a link; validation runs on in UserRepository, which prints its
     * own errors.
     */
    fun handleIntent(activity: Activity) {
        stateSubject.onNext(Status.handling)
        activity.intent?.data?.getQueryParameter("token")?.let { userRepository.validateToken(it) }
        stateSubject.onNext(Status.idle)
    }

    /**
     * Nothing is held here: UserRepository keeps the validation subscription.
     */
    fun dispose() {
    }
}
