/*
 * Runs the onboarding screen: a four-page pager of static layouts, buttons that navigate to login
 * or registration, and a control that starts the in-app review flow. It collects the view model's
 * onboarding state and navigates away once that state carries a success value. Injection in
 * onAttach must run before onCreateView, because the lazy view model reads the injected factory on
 * first use.
 */
package com.mibenia.ui.fragments.login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.play.core.review.ReviewManager
import com.mibenia.R
import com.mibenia.navController
import com.mibenia.navigateWithAnimation
import com.mibenia.ui.viewmodel.AuthViewModelFactory
import com.mibenia.ui.viewmodel.OnboardingViewModel
import com.rd.PageIndicatorView2
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

class OnboardingFragment : Fragment(R.layout.fragment_onboarding) {
    /**
     * Only read when the pager is bound, so the pager opens on the first page.
     */
    private var page = 0

    @Inject
    lateinit var viewModelFactory: AuthViewModelFactory

    @Inject
    lateinit var reviewManager: ReviewManager

    /**
     * Built on first access, so the factory must already be injected; the first access comes in
     * onCreateView, after onAttach.
     */
    internal val viewModel: OnboardingViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[OnboardingViewModel::class.java]
    }

    /**
     * Created with the fragment rather than the view, so the same adapter is bound again when the
     * view is recreated.
     */
    private var pagerAdapter: AppViewPagerAdapter = AppViewPagerAdapter(
        arrayListOf<Int>().apply {
            add(R.layout.view_onboarding_1)
            add(R.layout.view_onboarding_2)
            add(R.layout.view_onboarding_3)
            add(R.layout.view_onboarding_4)
        }
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fills the @Inject fields; nothing above may touch viewModel or reviewManager.
        AndroidSupportInjection.inject(this)
        // Back on the onboarding screen closes the activity
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Null-safe in case the fragment is no longer attached when back is pressed.
                    activity?.finish()
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Tied to this view, so a view created again on coming back adds no second collector.
        viewLifecycleOwner.lifecycleScope.launch {
            // Once signed in, go to main if a course is set, otherwise to course selection
            viewModel.onboardingState.collect {
                // A state without success yields no action and no navigation; a success whose
                // course is null leads to course selection.
                val action = when {
                    it.success == null -> null
                    it.success?.course != null -> {
                        R.id.action_onboarding_to_main
                    }
                    else -> {
                        R.id.action_onboarding_to_course
                    }
                }
                action?.let { navController()?.navigateWithAnimation(it) }
            }
        }

        // The base fragment inflates the layout given to its constructor.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The count matches the four layouts given to the adapter.
        view.findViewById<PageIndicatorView2>(R.id.pageIndicatorView)
            .setCount(4)
        view.findViewById<ViewPager2>(R.id.view_pager)
            .offscreenPageLimit = 1
        view.findViewById<ViewPager2>(R.id.view_pager).adapter = pagerAdapter
        // Passing false jumps to the page without a scroll animation.
        view.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(page, false)
        view.findViewById<Button>(R.id.btn_login)
            .setOnClickListener {
                navController()?.navigateWithAnimation(R.id.action_onboarding_to_login)
            }
        view.findViewById<Button>(R.id.btn_register)
            .setOnClickListener {
                navController()?.navigateWithAnimation(R.id.action_onboarding_to_register)
            }
        view.findViewById<View>(R.id.test_review)
            .setOnClickListener { requestUserReview() }
    }

    private fun requestUserReview() {
        // Requests review info first, then launches the review flow with it; a failed request is
        // only logged.
        reviewManager.requestReviewFlow().addOnCompleteListener {
            Timber.d("requestReviewFlow $it")
            if (it.isSuccessful) {
                // Skips the launch if the fragment has detached before the request completed.
                activity?.let { activity ->
                    reviewManager.launchReviewFlow(activity, it.result)
                        .addOnCompleteListener {
                            Timber.d("launchReviewFlow $it")
                        }
                }
            }
        }
    }
}
