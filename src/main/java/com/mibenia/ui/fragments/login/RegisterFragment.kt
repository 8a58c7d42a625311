/*
 * Drives the sign-up screen. Edits to either field send both values to RegisterViewModel for
 * validation. The register button or the keyboard's Done action submits the values. The Facebook
 * and Google buttons start the parent fragment's social flows, and their tokens come back through
 * the result overrides. Two streams come back from the view model: a form-state flow, collected
 * while the fragment is started, updates field errors, button enablement and the invite banner; an
 * Rx result stream shows failures, clears the spinner and navigates on success.
 */
package com.mibenia.ui.fragments.login

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.mibenia.R
import com.mibenia.afterTextChanged
import com.mibenia.getTextString
import com.mibenia.hideKeyboard
import com.mibenia.navController
import com.mibenia.navigateWithAnimation
import com.mibenia.setSpanExclusive
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.analytics.action.OpenScreenEvent
import com.mibenia.analytics.action.ScreenType
import com.mibenia.ui.fragments.login.model.AuthFormState
import com.mibenia.ui.fragments.login.model.AuthResult
import com.mibenia.ui.viewmodel.AuthViewModel
import com.mibenia.ui.viewmodel.AuthViewModelFactory
import com.mibenia.ui.viewmodel.RegisterViewModel
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.flow.collect
import javax.inject.Inject

class RegisterFragment : AuthFragment(R.layout.fragment_register) {

    @Inject
    lateinit var analytics: AnalyticsInteractor

    @Inject
    lateinit var viewModelFactory: AuthViewModelFactory

    /**
     * Lazy, so viewModelFactory is read only on first use, after onAttach has injected it; reading
     * the unset lateinit field earlier would throw.
     */
    internal val viewModel: RegisterViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        )[RegisterViewModel::class.java]
    }

    init {
        // Launched from the constructor but suspended until the fragment reaches STARTED. By then
        // injection has run and the view exists, which onAuthStateUpdate needs for requireView().
        lifecycleScope.launchWhenStarted {
            viewModel.authFormState.collect { onAuthStateUpdate(it) }
        }
    }

    override fun onAttach(context: Context) {
        // Injection must come before super.onAttach so analytics and the factory are ready for
        // onCreate and for the lazy view model.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged on every onCreate, so a recreated fragment logs the sign-up screen again.
        analytics.logEvent(OpenScreenEvent(ScreenType.signUp))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The subscription is tied to the view and disposed when the view detaches; errors are
        // only printed and leave the UI unchanged.
        viewModel.registerResult.bindToLifecycle(view)
            .subscribe(
                {
                    onAuthResult(it)
                },
                { it.printStackTrace() }
            )

        // Both fields report both current values, so validation always sees the username and
        // password together, whichever one changed.
        requireView().findViewById<TextInputEditText>(R.id.tiet_password).apply {
            afterTextChanged {
                viewModel.registerDataChanged(
                    requireView().findViewById<TextInputEditText>(R.id.tiet_username).getTextString(),
                    requireView().findViewById<TextInputEditText>(R.id.tiet_password).getTextString()
                )
            }
        }

        requireView().findViewById<TextInputEditText>(R.id.tiet_username).apply {
            afterTextChanged {
                viewModel.registerDataChanged(
                    requireView().findViewById<TextInputEditText>(R.id.tiet_username).getTextString(),
                    requireView().findViewById<TextInputEditText>(R.id.tiet_password).getTextString()
                )
            }

            // Returning false leaves the action unconsumed, so default handling still runs after
            // register is called; other action ids only fall through.
            setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE ->
                        viewModel.register(requireView().findViewById<TextInputEditText>(R.id.tiet_username).getTextString(), requireView().findViewById<TextInputEditText>(R.id.tiet_password).getTextString())
                }
                false
            }
        }

        requireView().findViewById<Button>(R.id.btn_register).setOnClickListener {
            // The spinner is hidden again in onAuthResult once a result arrives.
            requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
            viewModel.register(requireView().findViewById<TextInputEditText>(R.id.tiet_username).getTextString(), requireView().findViewById<TextInputEditText>(R.id.tiet_password).getTextString())
        }

        requireView().findViewById<ImageButton>(R.id.btn_back).setOnClickListener {
            hideKeyboard()
            // navController() may be null, in which case nothing is popped.
            navController()?.popBackStack()
        }

        requireView().findViewById<Button>(R.id.btn_fb_login).setOnClickListener {
            // The social flows finish later; their tokens arrive in onFacebookResult and
            // onGoogleResult below.
            facebookApi.getUserEmail(this)
        }

        requireView().findViewById<Button>(R.id.btn_google_login).setOnClickListener {
            googleApi.getToken(this)
        }
    }

    /**
     * The invite logo and title show only when inviteBy is set. A null usernameError or
     * passwordError clears that field's error.
     */
    override fun onAuthStateUpdate(authFormState: AuthFormState) {
        val inviteInfo = authFormState.inviteBy
        requireView().findViewById<ImageView>(R.id.iv_logo_invite).isVisible = inviteInfo != null
        requireView().findViewById<TextView>(R.id.iv_logo_title).isVisible = inviteInfo != null
        inviteInfo?.let {
            requireView().findViewById<TextView>(R.id.iv_logo_title).text = getHighLightedText(it)
        }
        requireView().findViewById<Button>(R.id.btn_register).isEnabled = authFormState.isDataValid
        requireView().findViewById<TextInputLayout>(R.id.til_username).error =
            authFormState.usernameError?.let { getString(it) }
        requireView().findViewById<TextInputLayout>(R.id.til_password).error =
            authFormState.passwordError?.let { getString(it) }
    }

    private fun onAuthResult(authResult: AuthResult) {
        // API failures go to the parent's showLoginFailed, apart from any validation error.
        authResult.apiError?.let { showLoginFailed(it) }

        // A validation error marks only its own field and leaves the other field's error as it
        // was; other field types are ignored. With no validation error, both errors are cleared.
        authResult.validationError?.let { (field, error) ->
            when (field) {
                AuthViewModel.FieldType.Password ->
                    requireView().findViewById<TextInputLayout>(R.id.til_password).error =
                        getString(error)
                AuthViewModel.FieldType.Name ->
                    requireView().findViewById<TextInputLayout>(R.id.til_username).error =
                        getString(error)
                else -> {
                }
            }
        } ?: run {
            requireView().findViewById<TextInputLayout>(R.id.til_username).error = null
            requireView().findViewById<TextInputLayout>(R.id.til_password).error = null
        }
        // Hidden on every result, whether it failed or succeeded.
        requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.GONE

        // A successful user with no course takes the course action, and any other successful user
        // goes to main. Without success, destinationId stays null and nothing navigates.
        val destinationId = authResult.success?.let {
            when (it.course) {
                null -> R.id.action_register_to_course
                else -> R.id.action_register_to_main
            }
        }

        destinationId?.let { navController()?.navigateWithAnimation(it) }
    }

    override fun onFacebookResult(token: String?) {
        // The token may be null; it is passed to the view model unchanged.
        viewModel.authFacebook(token)
    }

    override fun onGoogleResult(token: String?) {
        viewModel.authGoogle(token)
    }

    // Highlights the inviter's name, which follows the "@" in the title.
    private fun getHighLightedText(name: String): Spannable {
        val text = getString(R.string.title_invite_register, name)
        // start is -1 when the formatted title has no "@", and then no span is set. Example: name
        // "Ann" with "@" at index 10 gives spans over indices 10 to 14, covering "@Ann".
        val start = text.indexOf("@")
        val spannableString = SpannableString(text)

        // Without an attached context the colour can't be resolved, so the text is returned
        // unstyled.
        context?.let {
            if (start >= 0) {
                spannableString.setSpanExclusive(
                    ForegroundColorSpan(ContextCompat.getColor(it, R.color.warmPink)),
                    start,
                    start + name.length + 1
                )
                spannableString.setSpanExclusive(
                    StyleSpan(Typeface.BOLD),
                    start,
                    start + name.length + 1
                )
            }
        }

        return spannableString
    }
}
