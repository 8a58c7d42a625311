/*
 * Shows the page at the keyUrl navigation argument in a WebView with JavaScript enabled, and hides
 * the loading spinner when a page finishes. Arguments are read from WebViewFragmentArgs through
 * navArgs, so a missing key_url loads the empty default.
 */
package com.mibenia.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.mibenia.R
import dagger.android.support.AndroidSupportInjection

class WebViewFragment : Fragment(R.layout.fragment_web_view) {

    private val args: WebViewFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Injection runs before the base class inflates the layout passed to the constructor.
        AndroidSupportInjection.inject(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = args.keyUrl
        // JavaScript and both clients are set before loadUrl, so the first load already uses them
        // and triggers the finish callback.
        requireView().findViewById<WebView>(R.id.web_view).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.web_view).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Runs after every finished page load, also one that finishes after the view is
                // gone. The ?. tolerates that and a layout without the loading view.
                this@WebViewFragment.view?.findViewById<ProgressBar>(R.id.loading)?.visibility = View.GONE
            }
        }
        requireView().findViewById<WebView>(R.id.web_view).webChromeClient = WebChromeClient()
        requireView().findViewById<WebView>(R.id.web_view).loadUrl(url)
        // This is a static switch for every WebView in the process, applied again on each view
        // creation.
        WebView.setWebContentsDebuggingEnabled(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the chrome client set in onViewCreated when the view is torn down.
        requireView().findViewById<WebView>(R.id.web_view)?.webChromeClient = null
    }
}
