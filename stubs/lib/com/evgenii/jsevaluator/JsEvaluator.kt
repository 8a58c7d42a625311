// Stand-in for com.evgenii.jsevaluator.JsEvaluator (jsevaluator library, not served here): runs the
// JavaScript with Mozilla Rhino (interpreted) instead of a hidden WebView page.
package com.evgenii.jsevaluator

import android.content.Context
import android.webkit.ValueCallback
import android.webkit.WebView
import com.evgenii.jsevaluator.interfaces.JsCallback
import org.mozilla.javascript.ContextFactory
import org.mozilla.javascript.NativeJSON
import org.mozilla.javascript.RhinoException
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.Undefined
import org.mozilla.javascript.Context as JsContext

/**
 * evaluate() runs a script once in a global scope; webView.evaluateJavascript() runs later calls in
 * that same scope. Both answer on the calling thread before they return.
 */
class JsEvaluator(context: Context) {

    private val engine = ScriptWebView(context)

    val webView: WebView get() = engine

    /**
     * onResult gets the script's completion value as text, onError the message of a thrown error;
     * after destroy() neither is called.
     */
    fun evaluate(js: String, callback: JsCallback) {
        val result = try {
            engine.run(js) ?: return
        } catch (e: RhinoException) {
            callback.onError(e.message)
            return
        }
        callback.onResult(result)
    }

    fun destroy() {
        engine.destroy()
    }

    private class ScriptWebView(context: Context) : WebView(context) {

        private var scope: Scriptable? = enter { it.initStandardObjects() }

        /** The script's completion value as text. */
        fun run(script: String): String? {
            val scope = scope ?: return null
            return enter { JsContext.toString(it.evaluateString(scope, script, "script", 1, null)) }
        }

        /**
         * Hands the callback the JSON text of the call's value, "null" for null, undefined or a
         * thrown error, as a WebView does. After destroy() nothing is run or answered.
         */
        override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
            val scope = scope ?: return
            val json = try {
                enter { cx ->
                    val value = cx.evaluateString(scope, script, "call", 1, null)
                    NativeJSON.stringify(cx, scope, value, null, null).takeUnless { it is Undefined }?.toString()
                } ?: "null"
            } catch (e: RhinoException) {
                "null"
            }
            resultCallback?.onReceiveValue(json)
        }

        override fun destroy() {
            scope = null
            super.destroy()
        }

        private fun <T> enter(block: (JsContext) -> T): T {
            val cx = ContextFactory.getGlobal().enterContext()
            try {
                cx.optimizationLevel = -1
                cx.languageVersion = JsContext.VERSION_ES6
                return block(cx)
            } finally {
                JsContext.exit()
            }
        }
    }
}
