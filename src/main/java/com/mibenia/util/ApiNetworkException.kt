package com.mibenia.util

/* --- Exceptions --- */
class ApiNetworkException(val error: Any?, message: String?, cause: Throwable?) :
    Throwable(message, cause)
