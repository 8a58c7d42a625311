/*
 * Shows the user's name and email from the settings view model and handles logout and back
 * navigation. Dependencies are injected in onCreateView, before onViewCreated first touches
 * viewModel, because its lazy getter needs the injected factory. Logout calls the view model, then
 * on success signs out of Google and Facebook and resets the Crisp chat session before going to
 * onboarding.
 */
package com.mibenia.ui.fragments.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.play.core.review.ReviewManager
import com.mibenia.R
import com.mibenia.navController
import com.mibenia.navigateWithAnimation
import com.mibenia.service.FacebookApi
import com.mibenia.service.GoogleApi
import com.mibenia.ui.fragments.settings.viewmodel.SettingsViewModel
import com.mibenia.ui.fragments.settings.viewmodel.SettingsViewModelFactory
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import dagger.android.support.AndroidSupportInjection
import im.crisp.client.Crisp
import kotlinx.android.synthetic.main.fragment_profile.*
import timber.log.Timber
import javax.inject.Inject

class ProfileFragment : Fragment(R.layout.fragment_profile) {

    private val logTag = "ProfileFragment"

    @Inject
    lateinit var viewModelFactory: SettingsViewModelFactory
    internal val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[SettingsViewModel::class.java]
    }

    @Inject
    lateinit var reviewManager: ReviewManager
    @Inject
    lateinit var facebookApi: FacebookApi
    @Inject
    lateinit var googleApi: GoogleApi

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection must happen before any use of viewModel or the APIs, because reading an
        // uninitialized lateinit field throws.
        AndroidSupportInjection.inject(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The subscription is bound to the view's lifecycle. Each field is set only when both the
        // user and that value are non-null, so a missing value keeps the previous text.
        viewModel.userStateSubject
            .bindToLifecycle(view)
            .subscribe({ userResultState ->
                userResultState.user?.username?.let {
                    tv_name.text = it
                }
                userResultState.user?.email?.let {
                    tv_email.text = it
                }
            }, {
                it.printStackTrace()
            })

        btn_logout.setOnClickListener {
            viewModel
                .logout()
                .bindToLifecycle(btn_logout)
                .doOnSuccess {
                    googleApi.signOut(context)
                    facebookApi.logout()
                    context?.let { Crisp.resetChatSession(it) }
                }
                .subscribe({
                    Timber.i("logout success")
                    navController()?.navigateWithAnimation(R.id.action_profile_to_onboarding, null, true)
                }, {
                    it.printStackTrace()
                })
        }
        ib_back.setOnClickListener {
            navController()?.popBackStack()
        }
        // The version label is a fixed string, not read from the build.
        tv_version.text = "Version: 1.5.0(117)"
    }
}
