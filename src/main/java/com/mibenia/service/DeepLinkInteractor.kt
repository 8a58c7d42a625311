package com.mibenia.service

import android.app.Activity
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.data.repository.CourseRepository
import com.mibenia.data.repository.UserRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject

/**
 * Hands the token of the link the app was opened with to UserRepository.validateToken, which
 * stores a referral or signs in with a login token, and reports idle once that is done so the
 * splash screen goes on.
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
     * Reaches idle at once without a link, and on the main thread once UserRepository has handled
     * the link's token (it prints its own errors).
     */
    fun handleIntent(activity: Activity) {
        stateSubject.onNext(Status.handling)
        val token = activity.intent?.data?.getQueryParameter("token")
            ?: return stateSubject.onNext(Status.idle)
        userRepository.validateToken(token) {
            AndroidSchedulers.mainThread().scheduleDirect { stateSubject.onNext(Status.idle) }
        }
    }

    /**
     * Nothing is held here: UserRepository keeps the validation subscription.
     */
    fun dispose() {
    }
}
