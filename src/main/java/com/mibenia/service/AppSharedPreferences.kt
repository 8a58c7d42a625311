/*
 * Wraps the app's default SharedPreferences in RxSharedPreferences and returns typed Preference
 * objects for primitive, enum, string-set, JSON object and JSON list values. Object values go
 * through a Gson converter, while lists are stored as one string of JSON items joined by a
 * divider. Every getter builds a new Preference over the same store, so reads and writes through
 * any of them share state. The companion holds the key names, and clear wipes the store but
 * carries four of those keys over.
 */
package com.mibenia.service

import android.content.Context
import android.text.TextUtils
import androidx.preference.PreferenceManager
import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.gson.Gson
import com.mibenia.util.ApiEnvironment
import java.lang.reflect.Type

class AppSharedPreferences(context: Context, val gson: Gson) {

    /**
     * Kept alongside the Rx wrapper because contains needs the plain SharedPreferences API.
     */
    private val systemPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val preferences = RxSharedPreferences.create(systemPreferences)

    fun getBoolean(key: String): Preference<Boolean> = preferences.getBoolean(key)

    fun getBoolean(key: String, defaultValue: Boolean): Preference<Boolean> = preferences.getBoolean(key, defaultValue)

    fun <T : Enum<T>> getEnum(key: String, enumClass: Class<T>, defaultValue: T): Preference<T> = preferences.getEnum(key, defaultValue, enumClass)

    fun getFloat(key: String): Preference<Float> = preferences.getFloat(key)

    fun getFloat(key: String, defaultValue: Float): Preference<Float> = preferences.getFloat(key, defaultValue)

    fun getInteger(key: String): Preference<Int> = preferences.getInteger(key)

    fun getInteger(key: String, defaultValue: Int): Preference<Int> = preferences.getInteger(key, defaultValue)

    fun getLong(key: String): Preference<Long> = preferences.getLong(key)

    fun getLong(key: String, defaultValue: Long): Preference<Long> = preferences.getLong(key, defaultValue)

    /**
     * Decoding uses defaultValue.javaClass, so the runtime class of the default decides what type
     * Gson builds when reading back, and generic arguments are not captured.
     */
    fun <T : Any> getObject(key: String, defaultValue: T): Preference<T> = preferences.getObject(
            key,
            defaultValue,
            GsonPreferenceAdapter(gson, defaultValue.javaClass))

    fun getString(key: String): Preference<String> = preferences.getString(key)

    fun getString(key: String, defaultValue: String): Preference<String> = preferences.getString(key, defaultValue)

    /**
     * Reads the current string at once and maps an empty stored value to null, so callers can
     * treat empty and unset alike.
     */
    fun getStringValue(key: String): String? = getString(key).get().let {
        if (it.isEmpty()) null else it
    }

    fun getStringSet(key: String): Preference<Set<String>> = preferences.getStringSet(key, mutableSetOf())

    fun getStringSet(key: String, defaultValue: Set<String>): Preference<Set<String>> = preferences.getStringSet(key, defaultValue)

    /**
     * The default is an empty list, so a key never written reads back as an empty list.
     */
    fun <T> getList(key: String, clazz: Class<T>): Preference<List<T>> = preferences.getObject(
        key,
        mutableListOf(),
        ListAdapter(clazz))

    /** Stores a list as JSON-encoded items joined by [DIVIDER]. */
    private inner class ListAdapter<T>(val clazz: Class<T>): Preference.Converter<List<T>> {
        // Inner so it uses the outer Gson; TextUtils.split gives an empty array for an empty
        // string, so an empty stored value reads as an empty list, and each piece is decoded as
        // clazz.
        override fun deserialize(serialized: String): List<T> = TextUtils.split(serialized, DIVIDER).map {
            gson.fromJson(it, clazz)
        }

        // Each item is encoded on its own before joining, so two items are written as their two
        // JSON forms with the divider between them.
        override fun serialize(value: List<T>): String = TextUtils.join(DIVIDER, value.map { gson.toJson(it) })

    }

    fun getStringList(key: String): Preference<List<String>> = preferences.getObject(
        key,
        mutableListOf(),
        ListAdapter(String::class.java))

    /**
     * Checks the raw store, so it is true only for keys actually written, not for keys that merely
     * have a default.
     */
    operator fun contains(key: String) = systemPreferences.contains(key)

    /**
     * Falls back to production when no environment has been stored.
     */
    fun getEnvironment() = getEnum(KEY_ENVIRONMENT, ApiEnvironment::class.java, ApiEnvironment.production)

    private class GsonPreferenceAdapter<T>(private val gson: Gson, private val clazz: Type) : Preference.Converter<T> {
        override fun deserialize(serialized: String): T = gson.fromJson(serialized, clazz)

        override fun serialize(value: T): String = gson.toJson(value)
    }

    /** Clears all preferences but keeps tutorial state, FCM token and environment. */
    fun clear() {
        // All four values must be read before preferences.clear(), since it removes them; unset
        // keys are read as the getters' defaults.
        val tutSkipped = getBoolean(KEY_TUTORIAL_SKIPPED).get()
        val tutPosition = getInteger(KEY_TUTORIAL_POSITION).get()
        val fcmToken = getString(KEY_FCM_TOKEN).get()
        val envSetting = getEnvironment().get()
        preferences.clear()
        getBoolean(KEY_TUTORIAL_SKIPPED).set(tutSkipped)
        getInteger(KEY_TUTORIAL_POSITION).set(tutPosition)
        getString(KEY_FCM_TOKEN).set(fcmToken)
        getEnvironment().set(envSetting)
    }

    companion object {
        /**
         * Separator for getList and getStringList entries; changing it would make lists already
         * stored split differently.
         */
        private const val DIVIDER = "\u201a\u201a"
        const val KEY_TOKEN = "key_token"
        const val KEY_TUTORIAL_SKIPPED = "key_tutorial_skipped"
        const val KEY_TUTORIAL_POSITION = "key_tutorial_position"
        const val KEY_FCM_TOKEN = "key_fcm_token"
        const val KEY_LOGIN_TIMESTAMP = "key_login_timestamp"
        const val KEY_RATE_POPUP_READY = "key_rate_popup_ready"
        const val KEY_RATE_SHOW_ATTEMPT = "key_rate_show_attempt"
        const val KEY_RATE_POPUP_CONSUMED = "key_rate_popup_consumed"
        const val KEY_DECK_SYNC_DATE = "key_deck_sync_date"
        const val KEY_CONTENT_SYNC_DATE = "key_content_sync_date"
        const val KEY_REMIND_TIMESTAMP = "key_remind_timestamp"
        const val KEY_SUBSCRIPTION_END_NOW = "key_subscription_end_now"
        const val KEY_REFERRAL_INVITED_BY = "key_referral_invited_by"
        const val KEY_REFERRAL_LINK = "key_referral_link"
        const val KEY_REVIEW_LEFT = "key_review_left"
        const val KEY_REVIEW_LAST_DATE = "key_review_last_date"
        const val KEY_REVIEW_CARDS_LEFT = "key_review_cards_left"
        const val KEY_ADD_CARD_HINT_APPEARED = "key_add_card_hint_appeared"
        const val KEY_DEBUG_DATE_OFFSET = "key_debug_date_offset"

        const val KEY_ENVIRONMENT = "key_environment"
    }
}
