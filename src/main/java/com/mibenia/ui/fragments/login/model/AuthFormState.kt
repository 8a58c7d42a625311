package com.mibenia.ui.fragments.login.model

/**
 * Data validation state of the login form.
 */
data class AuthFormState(
    val usernameError: Int? = null,
    val passwordError: Int? = null,
    var inviteBy: String? = null,
    val isDataValid: Boolean = false
)
