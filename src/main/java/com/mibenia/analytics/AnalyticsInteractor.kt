/*
 * Forwards analytics calls to Firebase Analytics and writes each one to the Timber debug log
 * first. The Firebase instance is built lazily on the first call to any method, and the collection
 * flag is set at that point.
 */
package com.mibenia.analytics

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.mibenia.BuildConfig
import com.mibenia.analytics.action.AnalyticEvent
import timber.log.Timber

class AnalyticsInteractor {

    private val logTag = "AnalyticsInteractor"

    // Collection is only enabled for release builds
    private val analytics by lazy {
        Firebase.analytics.apply {
            setAnalyticsCollectionEnabled(BuildConfig.BUILD_TYPE == "release")
        }
    }

    fun logEvent(event: AnalyticEvent) {
        Timber.d("logEvent $event")
        // Each param call inside the event's block adds one parameter to this Firebase event.
        analytics.logEvent(event.name) {
            event.block.invoke(this)
        }
    }

    fun setUserProps(props: HashMap<String, String>) {
        Timber.d("setUserProps $props")
        // Each map entry becomes its own user property call.
        for ((k, v) in props) {
            analytics.setUserProperty(k, v)
        }
    }

    fun setUserId(id: String?) {
        Timber.d("setUserId $id")
        analytics.setUserId(id)
    }

    fun reset() {
        Timber.d("reset")
        analytics.resetAnalyticsData()
    }
}
