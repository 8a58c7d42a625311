/*
 * Turns the user's selected course into one screen state held in a BehaviorSubject. Each course
 * repository emission re-reads the user data. The selected course is then looked up, checked
 * against the available languages and speak courses, and packed into a CourseStatusModel. Screens
 * read the state through getState or getStateSubject. selectSpeakLanguage rewrites the cached
 * state directly, while selectCourse only goes through the user repository.
 */
package com.mibenia.ui.viewmodel

import com.mibenia.AppViewModel
import com.mibenia.R
import com.mibenia.data.DataResult
import com.mibenia.data.model.CourseEntity
import com.mibenia.data.repository.CourseRepository
import com.mibenia.data.repository.UserRepository
import com.mibenia.ui.fragments.course.model.CourseStatusModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class CourseViewModel(private val courseRepository: CourseRepository, private val userRepository: UserRepository)
    : AppViewModel() {

    val logTag = "CourseViewModel"

    private val stateSubject = BehaviorSubject.create<CourseStatusModel>()

    init {
        val disposable = courseRepository.observe()
                .switchMap {
                    userRepository.observe()
                }
                .map {
                    // A user without a course and a failed user load both become an empty id,
                    // which later marks the state as onboarding.
                    when (it) {
                        is DataResult.Success -> {
                            it.data.course?.id ?: ""
                        }
                        is DataResult.Error -> {
                            ""
                        }
                    }
                }
                .flatMap { courseId ->

                    courseRepository.findCourse(courseId)
                        .doOnSuccess {
                            val languagesEmpty = courseRepository.availableLanguages.isEmpty()
                            val speakCoursesEmpty = courseRepository.getSpeakCoursesByLanguageId(it.speakLanguageId).isEmpty()
                            val errorMessage = when {
                                languagesEmpty -> {
                                    "Available Languages are empty"
                                }
                                speakCoursesEmpty -> {
                                    "Speak Courses are empty"
                                }
                                else -> {
                                    null
                                }
                            }
                            // require throws IllegalArgumentException when either list is empty,
                            // skipping the map below and landing in onErrorReturn, so the screen
                            // gets an error state instead of a half-filled model.
                            require(errorMessage == null) { errorMessage.toString() }
                        }
                        .map {
                            // Null languages are dropped, and the last flag is true only when no
                            // course id was found.
                            CourseStatusModel(
                                it,
                                courseRepository.getSpeakCoursesByLanguageId(it.speakLanguageId),
                                courseRepository.availableLanguages.filterNotNull(),
                                courseId.isEmpty()
                            )
                        }
                        .onErrorReturn {
                            // Catching errors inside flatMap keeps the outer stream alive, so a
                            // failed lookup emits an error state and later user changes are still
                            // handled.
                            CourseStatusModel(
                                error = R.string.error
                            )
                        }
                        .toObservable()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ state ->
                    stateSubject.onNext(state)
                }, { throwable ->
                    throwable.printStackTrace()
                })

        addDisposable(disposable)
    }

    fun selectCourse(course: CourseEntity?) {

        course?.let {
            userRepository.selectCourse(it.id)
        }
    }

    fun selectSpeakLanguage(id: String) {
        val speakCourses = courseRepository.getSpeakCoursesByLanguageId(id)

        // Does nothing until a first state exists; otherwise the course becomes the first speak
        // course for the language (null for an empty list), keeping languages, onboarding flag and
        // error.
        stateSubject.value?.let {
            val newState = it.copyBy(
                speakCourses.firstOrNull(),
                speakCourses,
                it.fromLanguages,
                it.isOnboarding,
                it.error
            )
            stateSubject.onNext(newState)
        }
    }

    fun getState(): CourseStatusModel {
        // Falls back to a default model before any state has been emitted.
        return stateSubject.value ?: CourseStatusModel()
    }

    fun getStateSubject(): BehaviorSubject<CourseStatusModel> {
        return stateSubject
    }

    fun reloadCourse() {
        courseRepository.reloadCourse()
    }
}
