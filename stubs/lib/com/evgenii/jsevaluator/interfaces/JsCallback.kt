// Stand-in for com.evgenii.jsevaluator.interfaces.JsCallback (jsevaluator library, not served here).
package com.evgenii.jsevaluator.interfaces

interface JsCallback {
    fun onResult(value: String?)

    fun onError(errorMessage: String?)
}
