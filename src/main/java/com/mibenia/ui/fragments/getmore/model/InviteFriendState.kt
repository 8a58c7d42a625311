/*
 * Immutable snapshot of a friend list, an invite link and an optional error.
 */
package com.mibenia.ui.fragments.getmore.model

import com.mibenia.data.model.response.FriendEntity

data class InviteFriendState(
    val friendList: List<FriendEntity>? = null,
    val link: String? = null,
    val errorRes: Int? = null
)
