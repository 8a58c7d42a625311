/*
 * Describes a friend's profile and status; every field is nullable and defaults to null.
 */
package com.mibenia.data.model.response

data class FriendEntity(
    val email: String? = null,
    val firstName: String? = null,
    val id: String? = null,
    val lastName: String? = null,
    val status: String? = null,
    val username: String? = null,
    val invitedName: String? = null
)
