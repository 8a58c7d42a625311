/*
 * Turns repository streams and settings actions into three BehaviorSubjects that a view can
 * observe. On construction it subscribes to userRepository.observe(), maps each DataResult to a
 * UserResultState and, when a user is present, publishes the (appType, endDate) pair before the
 * user state. Each action starts an Rx chain and hands its Disposable to addDisposable. The
 * cache-size and cache-clearing work runs on the io scheduler and delivers on the main thread, and
 * clearCache ends by calling loadCachedSize to refresh the size.
 */
package com.mibenia.ui.fragments.settings.viewmodel

import android.content.Context

import com.mibenia.AppViewModel
import com.mibenia.MMApplication
import com.mibenia.R
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.data.DataResult
import com.mibenia.data.model.DictionaryEntity
import com.mibenia.data.model.UserEntity
import com.mibenia.data.repository.CourseRepository
import com.mibenia.data.repository.UserRepository
import com.mibenia.service.LoadFileService
import com.mibenia.ui.fragments.settings.model.CachedResultState
import com.mibenia.ui.fragments.settings.model.UserResultState
import com.mibenia.util.FileUtil

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.io.File

class SettingsViewModel(
    private val analytics: AnalyticsInteractor,
    private val userRepository: UserRepository,
    private val courseRepository: CourseRepository,
    private val context: Context,
    private val loadFileService: LoadFileService
) : AppViewModel() {
    val userStateSubject: BehaviorSubject<UserResultState> = BehaviorSubject.create()
    val subscriptionStateSubject: BehaviorSubject<Pair<UserEntity.Subscription.SubscribedOn, String>> =
        BehaviorSubject.create()
    val cachedDataState: BehaviorSubject<CachedResultState> = BehaviorSubject.create()

    init {
        observePaymentStatus()
    }

    private fun observePaymentStatus() {
        val d = userRepository.observe()
            .map {
                // Success carries the user with no error. Error yields a state with only
                // R.string.error set, so user is null and handleSubscriptionStatus emits nothing.
                when (it) {
                    is DataResult.Success -> UserResultState(user = it.data, null)
                    is DataResult.Error -> UserResultState(error = R.string.error)
                }
            }
            .doOnNext { handleSubscriptionStatus(it.user) }
            .subscribe(userStateSubject::onNext)
        addDisposable(d)
    }

    private fun handleSubscriptionStatus(user: UserEntity?) {
        user?.let {
            // A missing subscription maps to Undefined with an empty end date, so every non-null
            // user still produces a pair.
            val appType = user.subscription?.appType ?: UserEntity.Subscription.SubscribedOn.Undefined
            val endDate = user.subscription?.endDate ?: ""

            val status = Pair(appType, endDate)
            subscriptionStateSubject.onNext(status)
        }
    }

    fun logout(): Single<Boolean> {
        // Logout delegates only when context is an MMApplication; otherwise the result is a Single
        // of false.
        return (context as? MMApplication)?.logout() ?: Single.just(false)
    }

    fun selectDictionary(entity: DictionaryEntity) {
        val d = courseRepository.selectDictionary(entity.teamId, entity.id)
            .subscribe({ user ->
                trackSelectedCourse(user)
                userRepository.updateState(user)
            }, Throwable::printStackTrace)

        addDisposable(d)
    }

    fun restoreSubscription() {
        val d = userRepository.restoreSubscription()
            .subscribe { _, error -> updateUserStateByError(error) }

        addDisposable(d)
    }

    /**
     * Mutates the current state object in place rather than building a new one. A null error
     * clears the field; a failure sets R.string.error_restore_purchase.
     */
    private fun updateUserStateByError(error: Throwable?) {
        val state = userStateSubject.value ?: UserResultState()
        state.error = error?.let { R.string.error_restore_purchase }
        userStateSubject.onNext(state)
    }

    fun loadCachedSize() {
        // If the app directory cannot be resolved, the Maybe completes empty and no size state is
        // emitted.
        val d = Maybe.just(context)
            .flatMap { ctx ->
                FileUtil.getAppDirectory(ctx)?.let {
                    Maybe.just(it)
                } ?: Maybe.empty()
            }
            .map { file -> formatSize(folderSize(file)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { size ->
                    cachedDataState.onNext(CachedResultState(size))
                },
                { err ->
                    err.printStackTrace()
                }
            )

        addDisposable(d)
    }

    /**
     * Recursively sums file lengths under directory. A null listFiles result, for a non-directory
     * or an unreadable one, counts as zero.
     */
    private fun folderSize(directory: File): Long {
        var length: Long = 0
        directory.listFiles()?.forEach { file ->
            length += if (file.isFile) {
                file.length()
            } else
                folderSize(file)
        }
        return length
    }

    /**
     * Divides by 1024 at most twice, truncating each time. For example, 900 gives "900" and
     * 1,500,000 becomes 1464 KB and then "1MB". 2,147,483,648 becomes 2048 MB, and the separator
     * loop then turns it into "2,048MB".
     */
    private fun formatSize(sizeInput: Long): String {
        var size = sizeInput
        var suffix: String? = null

        if (size >= 1024) {
            suffix = "KB"
            size /= 1024
            if (size >= 1024) {
                suffix = "MB"
                size /= 1024
            }
        }

        val resultBuffer = StringBuilder(size.toString())

        // Insert thousands separators from the right
        var commaOffset = resultBuffer.length - 3
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',')
            commaOffset -= 3
        }

        if (suffix != null) resultBuffer.append(suffix)
        return resultBuffer.toString()
    }

    fun clearCache() {
        // Only plain files directly inside the app directory are deleted, and subdirectories are
        // left in place. The list of delete results only marks completion before
        // loadFileService.deleteAll runs.
        val d = Flowable.just(context)
            .flatMap {
                Flowable.fromIterable(
                    FileUtil.getAppDirectory(context)
                        ?.listFiles()
                        ?.toMutableList()
                        ?: mutableListOf<File>()
                )
            }
            .filter { file -> file.isFile }
            .map { file -> file.delete() }
            .toList()
            .doOnSuccess {
                loadFileService.deleteAll()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loadCachedSize() }, Throwable::printStackTrace)

        addDisposable(d)
    }

    private fun trackSelectedCourse(user: UserEntity) {
        // Nothing is tracked for a user without a course. A null dictionary name is sent as the
        // text "null" through toString.
        user.course?.let { course ->
            val courseEventProps: HashMap<String, String> = hashMapOf(
                "preferred_dictionary" to course.dictionary?.name.toString()
            )
            analytics.setUserProps(courseEventProps)
        }
    }
}
