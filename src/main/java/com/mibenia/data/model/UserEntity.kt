/*
 * Holds a user's account state, as read from JSON through Gson annotations, with nested types for
 * settings, referral invite and subscription. The course is read from the "team" key. The
 * subscription fields are mutable so updateBy can overwrite them in place from a
 * SubscriptionResponse.
 */
package com.mibenia.data.model

import com.google.gson.annotations.SerializedName
import com.mibenia.data.model.response.SubscriptionResponse

/**
 * Only isSubscribed, maxAvailableNewCards, dailyCardLimit and subscription are var; changing them
 * also changes what the generated equals and hashCode return.
 */
data class UserEntity(
    val id: String,
    val accessToken: String?,
    val approvedLanguageTeams: List<String>?,
    val hasFreeAccess: Boolean?,
    val isAdmin: Boolean?,
    val username: String?,
    val email: String?,
    var isSubscribed: Boolean = false,
    val lastLoginAt: String?,
    val selectedTeamId: String?,
    var maxAvailableNewCards: Int = 0,
    var dailyCardLimit: Int = 0,
    val settings: Settings?,
    var subscription: Subscription?,
    @SerializedName("team")
    val course: CourseEntity?,
    val dateOffset: Int = 0,
    val createdAt: String?,
    val deleted: Boolean?,
    val extraDailyCardsLimit: Int?,
    val firstName: String?,
    val invited: Invited?,
    val lastName: String?,
    val premiumFeatures: List<String>?,
    val status: Int?,
    val updatedAt: String?
) {

    data class Referral(
        val invitedBy: String,
        val invitedName: String
    )

    data class Invited(
        val referral: Referral,
        val status: String
    )

    data class Settings(
        @SerializedName("id")
        val id: String,
        val teamDictionary: Map<String, String>
    )

    data class Subscription(
        val appType: SubscribedOn? = null,
        val endDate: String,
        val isTrial: Boolean
    ) {
        override fun toString(): String {
            return "Subscription{\n Subscribed on='$appType', \nendDate='$endDate', \nisTrial=$isTrial\n}"
        }

        /**
         * Gson maps the JSON strings "ios", "android" and "web" to the first three constants;
         * Undefined has no annotation, so it matches only its own name.
         */
        enum class SubscribedOn {
            @SerializedName("ios")
            Ios,

            @SerializedName("android")
            Android,

            @SerializedName("web")
            Web,

            Undefined;
        }
    }

    /**
     * Changes this instance instead of copying it and returns the same object; dailyCardLimit and
     * all other fields keep their values.
     */
    fun updateBy(response: SubscriptionResponse): UserEntity {
        this.subscription     = response.subscription
        this.maxAvailableNewCards   = response.maxAvailableNewCards
        this.isSubscribed     = response.isSubscribed
        return this
    }
}

/**
 * Gives an empty string when course is null.
 */
val UserEntity.courseId: String
    get() = course?.id.orEmpty()
