/*
 * Base fragment for sign-in screens. Subclasses supply a layout and handle Facebook and Google
 * tokens. Injection runs in onCreateView, before onViewCreated subscribes to both APIs' update
 * streams and passes each token, or null on error, to the abstract handlers. Activity results are
 * passed on to both APIs, and failures arrive as StringResResult values that showLoginFailed turns
 * into a warning dialog.
 */
package com.mibenia.ui.fragments.login

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation

import com.mibenia.R
import com.mibenia.data.model.StringResResult
import com.mibenia.service.FacebookApi
import com.mibenia.service.GoogleApi
import com.mibenia.ui.AppDialogBuilder
import com.mibenia.ui.fragments.login.model.AuthFormState
import com.trello.rxlifecycle2.kotlin.bindToLifecycle

import dagger.android.support.AndroidSupportInjection

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlin.Pair

abstract class AuthFragment(@LayoutRes private val contentLayoutId: Int) : Fragment(contentLayoutId) {

    private val disposable = CompositeDisposable()

    @Inject
    lateinit var facebookApi: FacebookApi

    @Inject
    lateinit var googleApi: GoogleApi

    lateinit var navController: NavController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This must run before onViewCreated reads the lateinit API fields, which would otherwise
        // throw on access.
        AndroidSupportInjection.inject(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stream is bound to the view's lifecycle, so it ends when the view is detached. After
        // an error the subclass gets null and the stream emits nothing more.
        facebookApi.connectToUpdates()
                .bindToLifecycle(view)
                .subscribe({
                    onFacebookResult(it)
                }, {
                    onFacebookResult(null)
                    it.printStackTrace()
                })
        googleApi.connectToUpdates()
                .bindToLifecycle(view)
                .subscribe({
                    onGoogleResult(it)
                }, {
                    onGoogleResult(null)
                    it.printStackTrace()
                })
        // This lateinit field is set only here, so subclasses can use it only once onViewCreated
        // has run.
        navController = Navigation.findNavController(view)
    }

    abstract fun onAuthStateUpdate(authFormState: AuthFormState)

    abstract fun onFacebookResult(token: String?)

    abstract fun onGoogleResult(token: String?)

    protected fun showLoginFailed(error: StringResResult) {
        // A StringVal with a null title shows the generic error title and its raw message. A
        // StringResource resolves both ids and falls back to R.string.error when the title is
        // null.
        val (title, message) = when (error) {
            is StringResResult.StringVal -> Pair(error.title ?: getString(R.string.error), error.message)
            is StringResResult.StringResource -> Pair(getString(error.title ?: R.string.error), getString(error.message))
        }
        showErrorDialog(title, message)
    }

    private fun showErrorDialog(title: String, message: String?) {
        // With no attached context the dialog is skipped and the error is not shown.
        context?.let {
            AppDialogBuilder(it)
                    .setIcon(R.drawable.ic_warning)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(true)
                    .setPositiveButton(R.string.title_ok) { }
                    .show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both APIs receive every activity result, whatever the request code, Facebook first.
        facebookApi.onActivityResult(requestCode, resultCode, data)
        googleApi.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.clear()
    }
}
