/*
 * A Throwable that carries an error object of any type alongside its message and cause.
 */
package com.mibenia.util

class ApiNetworkException(val error: Any?, message: String?, cause: Throwable?) :
    Throwable(message, cause)
