/*
 * Runs the sign-in screen. Edits to either field send both current values to LoginViewModel, and
 * its authFormState flow comes back through onAuthStateUpdate as the login button state and the
 * field errors. Password login and the Facebook and Google tokens all go to the view model. Its
 * loginResult stream arrives in onAuthResult, which shows errors or picks the next screen.
 * Injection happens in onAttach, so analytics, viewModelFactory and the lazy viewModel can only be
 * used after that.
 */
package com.mibenia.ui.fragments.login

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.mibenia.R
import com.mibenia.afterTextChanged
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.analytics.action.OpenScreenEvent
import com.mibenia.analytics.action.ScreenType
import com.mibenia.getTextString
import com.mibenia.hideKeyboard
import com.mibenia.navController
import com.mibenia.navigateWithAnimation
import com.mibenia.ui.fragments.login.model.AuthFormState
import com.mibenia.ui.fragments.login.model.AuthResult
import com.mibenia.ui.viewmodel.AuthViewModel
import com.mibenia.ui.viewmodel.AuthViewModelFactory
import com.mibenia.ui.viewmodel.LoginViewModel
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import dagger.android.support.AndroidSupportInjection
import kotlinx.android.synthetic.main.fragment_login.*
import kotlinx.coroutines.flow.collect
import javax.inject.Inject

class LoginFragment : AuthFragment(R.layout.fragment_login) {

    @Inject
    lateinit var analytics: AnalyticsInteractor

    @Inject
    lateinit var viewModelFactory: AuthViewModelFactory

    /**
     * Built on first access, so viewModelFactory must already be injected by then.
     */
    internal val viewModel: LoginViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[LoginViewModel::class.java]
    }

    /**
     * Launching from init works because launchWhenStarted suspends until STARTED, which comes
     * after onAttach has run the injection.
     */
    init {
        // Keep the form state (button enabled, field errors) in sync while started
        this.lifecycleScope.launchWhenStarted {
            viewModel.authFormState.collect {
                this@LoginFragment.onAuthStateUpdate(it)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must come before super.onCreate leads to onCreate below, which reads analytics.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.logEvent(OpenScreenEvent(ScreenType.signIn))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The subscription is bound to the view, so it ends with that view. An error only gets
        // printed, and an error also terminates the stream.
        viewModel.loginResult.bindToLifecycle(view).subscribe(
            {
                this@LoginFragment.onAuthResult(it)
            },
            {
                it.printStackTrace()
            })

        // Both listeners send the username and password together, so every form-state check sees
        // the current pair.
        tiet_username.afterTextChanged {
            viewModel.loginDataChanged(
                tiet_username.getTextString(),
                tiet_password.getTextString()
            )
        }

        tiet_password.run {
            afterTextChanged {
                viewModel.loginDataChanged(
                    tiet_username.getTextString(),
                    tiet_password.getTextString()
                )
            }

            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) loginAction()
                // Returning false still lets the keyboard run its default handling for the action.
                false
            }
        }

        btn_back.setOnClickListener {
            hideKeyboard()
            navController()?.popBackStack()
        }

        btn_login.setOnClickListener { loginAction() }
        btn_fb_login.setOnClickListener { facebookApi.getUserEmail(this) }
        btn_google_login.setOnClickListener { googleApi.getToken(this) }

        tv_action_sign_up.setOnClickListener {
            navController.navigateWithAnimation(R.id.action_login_to_register)
        }
    }

    /**
     * A null error clears the field's message. A resource id shows the matching string.
     */
    override fun onAuthStateUpdate(authFormState: AuthFormState) {
        btn_login.isEnabled = authFormState.isDataValid

        authFormState.usernameError?.let {
            til_username.error = getString(it)
        } ?: run {
            til_username.error = null
        }

        authFormState.passwordError?.let {
            til_password.error = getString(it)
        } ?: run {
            til_password.error = null
        }
    }

    private fun onAuthResult(authResult: AuthResult) {
        // An API error signs out of both social providers before the failure is shown.
        authResult.apiError?.let {
            googleApi.signOut(context)
            facebookApi.logout()
            showLoginFailed(it)
        }

        // Only Name and Password are shown. Without a validation error, both field errors are
        // cleared, including any left by onAuthStateUpdate.
        authResult.validationError?.let { (field: AuthViewModel.FieldType, error: Int) ->
            when (field) {
                AuthViewModel.FieldType.Name -> til_username.error = getString(error)
                AuthViewModel.FieldType.Password -> til_password.error = getString(error)
                else -> Unit
            }
        } ?: run {
            til_username.error = null
            til_password.error = null
        }

        // Hides the spinner that loginAction showed, whatever the outcome.
        loading.visibility = View.GONE

        // Success with a course goes to main. Success with a null course goes to course selection.
        // With no success, the destination is null and the screen stays put.
        val destination = authResult.success?.let {
            if (it.course != null) {
                R.id.action_login_to_main
            } else {
                R.id.action_login_to_course
            }
        }

        destination?.let {
            navController()?.navigateWithAnimation(it)
        }
    }

    override fun onFacebookResult(token: String?) {
        viewModel.authFacebook(token)
    }

    override fun onGoogleResult(token: String?) {
        viewModel.authGoogle(token)
    }

    /**
     * The spinner stays visible until the next result reaches onAuthResult.
     */
    private fun loginAction() {
        loading.visibility = View.VISIBLE
        viewModel.login(tiet_username.getTextString(), tiet_password.getTextString())
    }
}
