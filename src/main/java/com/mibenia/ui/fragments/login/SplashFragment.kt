/*
 * Decides where the app goes from the splash screen. It injects the view-model factory, then
 * collects the onboarding state and calls resetNavigationTo on each emission. No successful state
 * leads to onboarding, a success with a course leads to main, and any other success leads to
 * course selection. Injection must come before the first read of viewModel.
 */
package com.mibenia.ui.fragments.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.mibenia.R
import com.mibenia.resetNavigationTo
import com.mibenia.ui.viewmodel.AuthViewModelFactory
import com.mibenia.ui.viewmodel.OnboardingViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SplashFragment : Fragment(R.layout.fragment_splash) {

    @Inject
    lateinit var viewModelFactory: AuthViewModelFactory

    /**
     * The lazy delegate builds the view model on first read, inside the coroutine, after inject
     * has set the lateinit factory; an earlier read would throw.
     */
    private val viewModel: OnboardingViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(
            OnboardingViewModel::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AndroidSupportInjection.inject(this)

        // lifecycleScope is tied to the fragment, so collection stops when it is destroyed, and
        // each new state navigates again.
        lifecycleScope.launch {
            viewModel.onboardingState
                .collect { onboardingState ->
                    resetNavigationTo(
                        when {
                            onboardingState.success == null -> R.id.onboardingFragment
                            // This branch runs only when success is non-null, because the branch
                            // above catches null first; for example, a success with a null course
                            // falls through to courseFragment.
                            onboardingState.success.course != null -> R.id.mainFragment
                            else -> R.id.courseFragment
                        }
                    )
                }
        }
        // The superclass inflates the layout passed to the constructor.
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
