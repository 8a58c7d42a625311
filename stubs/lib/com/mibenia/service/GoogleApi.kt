// Stand-in for the Google sign-in service (Google sign-in SDK, not served here): signs in a stand-in
// account, whose token the backend stand-in accepts for users/signin-social.
package com.mibenia.service

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class GoogleApi {

    private val tokens = PublishSubject.create<String>()

    /** The token of each sign-in. */
    fun connectToUpdates(): Observable<String> = tokens

    /** Signs the stand-in account in at once; no sign-in screen is shown. */
    fun getToken(fragment: Fragment) {
        tokens.onNext(TOKEN)
    }

    /** No sign-in activity is started, so no result is waited for. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /** The stand-in account keeps no session to end. */
    fun signOut(context: Context?) {
    }

    private companion object {
        const val TOKEN = "google-standin-token"
    }
}
