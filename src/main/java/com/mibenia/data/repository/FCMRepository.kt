/*
 * Saves the Firebase messaging token in preferences under "key_fcm_token" and unregisters it from
 * the server on logout. The constructor starts the token fetch. logout reads the stored token and
 * calls the API only when it is non-empty. handleMessage sets the state to Error for every message
 * except one exact text.
 */
package com.mibenia.data.repository

import com.google.firebase.messaging.FirebaseMessaging
import com.mibenia.service.APIService
import com.mibenia.service.AppSharedPreferences
import io.reactivex.Single
import javax.inject.Inject
import timber.log.Timber

class FCMRepository @Inject constructor(
	private val api: APIService,
	private val preferences: AppSharedPreferences
) : BaseRepository<String>(){

	private val logTag = "FCMRepository"

	init {
		observeFCMToken()
	}

	private fun observeFCMToken() {
		FirebaseMessaging.getInstance().token
			.addOnCompleteListener { task ->
				if (task.isSuccessful) {
					// A failed task or a null result stores nothing.
					val token = task.result ?: return@addOnCompleteListener
					Timber.d("token received")
					preferences.getString("key_fcm_token").set(token)
				}
			}
	}

	fun logout(): Single<Boolean> {
		// Single.just reads the preference when logout is called, not when the Single is
		// subscribed.
		val fcmToken : Single<String> = Single.just(preferences.getString("key_fcm_token").get())
		// An empty token skips the network and emits true. The API reply is replaced by true, and
		// API errors still propagate.
		return fcmToken.flatMap {
			token ->
			if(token.isEmpty()) Single.just(true)
			else api.fcmLogout(token).map { true };
		}
	}

	fun handleMessage(message:String?){
		//whenever you receive the message, just invalidate the cached value unless it is the referral message
		if(message!="Congratulations, your referral has met all the conditions, you will receive an extra card."){
			updateState(null)
		}
	}
}
