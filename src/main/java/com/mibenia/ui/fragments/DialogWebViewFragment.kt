package com.mibenia.ui.fragments

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.mibenia.R

/**
 * Shows the dictionary page of a word in a dialog. The URL is kept in the arguments, so a
 * recreated dialog loads the same page.
 */
class DialogWebViewFragment() : DialogFragment(R.layout.fragment_dialog_web_view) {

    constructor(url: String) : this() {
        arguments = bundleOf(KEY_URL to url)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = view.findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        // Links open inside the dialog; the spinner goes once a page has loaded.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                this@DialogWebViewFragment.view?.findViewById<ProgressBar>(R.id.loading)?.visibility = View.GONE
            }
        }
        webView.loadUrl(requireArguments().getString(KEY_URL, ""))
    }

    companion object {
        private const val KEY_URL = "key_url"
    }
}
