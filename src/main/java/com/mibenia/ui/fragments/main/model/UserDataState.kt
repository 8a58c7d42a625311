/*
 * Holds a loaded user entity or an integer error code; both default to null.
 */
package com.mibenia.ui.fragments.main.model

import com.mibenia.data.model.UserEntity

data class UserDataState(
    var user: UserEntity? = null,
    var error: Int? = null
)
