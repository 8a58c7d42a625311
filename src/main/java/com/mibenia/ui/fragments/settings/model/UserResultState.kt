/*
 * Mutable user state; SettingsViewModel sets error to string resource ids such as R.string.error.
 */
package com.mibenia.ui.fragments.settings.model

import com.mibenia.data.model.UserEntity

class UserResultState(
    var user: UserEntity? = null,
    var storageData: String? = null,
    var error: Int? = null
)
