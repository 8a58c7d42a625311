/*
 * Base fragment that opens DialogWebViewFragment for a dictionary URL. Requests go through a
 * subject, so bursts are throttled. Subclasses call showDictionaryScreen after onViewCreated has
 * subscribed, or the URL is dropped.
 */
package com.mibenia.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

abstract class DictionaryFragment<T>(@LayoutRes contentLayoutId: Int)
    : RequestStoragePermissionsFragment<T>(contentLayoutId) {

    private var dialogFragmentManager: FragmentManager? = null
    private val updateSubject = PublishSubject.create<String>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // throttleFirst keeps the first URL in each one-second window, so two taps 300 ms apart
        // open one dialog, and bindToLifecycle ends the stream with the view.
        updateSubject
            .throttleFirst(1, TimeUnit.SECONDS)
            .filter { dialogFragmentManager != null }
            .bindToLifecycle(view)
            .subscribe({
                val dialogFragment = DialogWebViewFragment(it)
                dialogFragment.show(dialogFragmentManager!!, "DialogWebViewFragment")
            }, {
                it.printStackTrace()
            })
    }

    protected fun showDictionaryScreen(
        dictionaryUrl: String?,
        fragmentManager: FragmentManager
    ) {
        dialogFragmentManager = fragmentManager
        // A null URL becomes an empty string because RxJava 2 subjects reject null items.
        updateSubject.onNext(dictionaryUrl ?: "")
    }
}
