/*
 * Publishes which tutorial step to show by combining the skipped flag with the stored position,
 * where -1 means no tutorial; subclasses read it from tutorialSubject.
 */
package com.mibenia.ui.viewmodel

import com.mibenia.AppViewModel
import com.mibenia.asObservableSafety
import com.mibenia.service.AppSharedPreferences
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

open class TutorialViewModel(
    private val preferences: AppSharedPreferences
) : AppViewModel() {

    /**
     * A BehaviorSubject replays its latest value, so a view that subscribes after the preferences
     * load still gets it.
     */
    protected val tutorialSubject = BehaviorSubject.create<Int>()

    init {
        Observable.combineLatest(
            preferences.getBoolean("key_tutorial_skipped")
                .asObservableSafety(),
            preferences.getInteger(
                "key_tutorial_position",
                1
            ).asObservableSafety(),
            BiFunction<Boolean, Int, Int> { skipped, position ->
                when (skipped) {
                    // Skipping overrides any stored position, e.g. skipped=true with position 3
                    // gives -1.
                    true -> -1
                    else -> position
                }
            }
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                tutorialSubject.onNext(it)
            }, {
                // An error ends the stream, so -1 hides the tutorial instead of leaving
                // subscribers without a value.
                tutorialSubject.onNext(-1)
                it.printStackTrace()
            }).let { addDisposable(it) }
    }
}
