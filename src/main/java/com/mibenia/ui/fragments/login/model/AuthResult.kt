package com.mibenia.ui.fragments.login.model

import com.mibenia.data.model.StringResResult
import com.mibenia.data.model.UserEntity
import com.mibenia.ui.viewmodel.AuthViewModel

/**
 * Authentication result : success (user details) or error message.
 */
data class AuthResult(
    val success: UserEntity? = null,
    val apiError: StringResResult? = null,
    val validationError: Pair<AuthViewModel.FieldType, Int>? = null
)
