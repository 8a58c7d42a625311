// Stand-in for the Facebook login service (Facebook SDK, not served here): logs in a stand-in
// account, whose token the backend stand-in accepts for users/signin-social.
package com.mibenia.service

import android.content.Intent
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class FacebookApi {

    private val tokens = PublishSubject.create<String>()

    /** The access token of each login. */
    fun connectToUpdates(): Observable<String> = tokens

    /** Logs the stand-in account in at once; no login screen is shown. */
    fun getUserEmail(fragment: Fragment) {
        tokens.onNext(TOKEN)
    }

    /** No login activity is started, so no result is waited for. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /** The stand-in account keeps no session to end. */
    fun logout() {
    }

    private companion object {
        const val TOKEN = "facebook-standin-token"
    }
}
