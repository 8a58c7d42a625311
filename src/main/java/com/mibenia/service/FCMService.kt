package com.mibenia.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.mibenia.MMApplication
import dagger.android.AndroidInjection

/**
 * Receives push tokens and messages. Nothing is injected into it; the application's injected
 * members carry the token to the preferences and the message to FCMRepository.
 */
class FCMService : FirebaseMessagingService() {

    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onNewToken(token: String) {
        (application as MMApplication).preferences.getString(AppSharedPreferences.KEY_FCM_TOKEN).set(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        (application as MMApplication).fcmRepository.handleMessage(message.notification?.body)
    }
}
