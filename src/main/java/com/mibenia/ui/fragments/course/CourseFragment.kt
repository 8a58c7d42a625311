/*
 * Shows the course picker: a header with the language the user speaks and a list of courses to
 * learn, both redrawn from each state the CourseViewModel emits. Three streams drive it. Network
 * connectivity raises an offline dialog. View-model states rebuild the list, wire the header to a
 * speak-language chooser and install a back handler once. Taps on list rows select a course and
 * then leave the screen. A load error shows a dialog offering to reload or leave.
 */
package com.mibenia.ui.fragments.course

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mibenia.R
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.analytics.action.OpenScreenEvent
import com.mibenia.analytics.action.ScreenType
import com.mibenia.data.model.flagDrawableRes
import com.mibenia.data.model.parseLocalizedLang
import com.mibenia.navController
import com.mibenia.navigateWithAnimation
import com.mibenia.ui.AppDialogBuilder
import com.mibenia.ui.fragments.course.model.getLanguageByPosition
import com.mibenia.ui.fragments.course.model.getSelectedCoursePosition
import com.mibenia.ui.viewmodel.CourseViewModel
import com.mibenia.ui.viewmodel.UserViewModelFactory
import com.mibenia.util.RecyclerItemClickListener
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import dagger.android.support.AndroidSupportInjection
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CourseFragment : Fragment(R.layout.fragment_course) {

    @Inject
    lateinit var analytics: AnalyticsInteractor
    @Inject
    lateinit var viewModelFactory: UserViewModelFactory

    private var noInternetDialog: AlertDialog? = null
    private var backPressedCallback: OnBackPressedCallback? = null

    /**
     * Built on first access rather than at construction, since viewModelFactory only exists after
     * onAttach has injected it.
     */
    internal val viewModel: CourseViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[CourseViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged in onCreate, so it fires once per fragment instance and not again when only the
        // view is recreated.
        analytics.logEvent(OpenScreenEvent(ScreenType.course))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Connectivity changes reach the handler half a second late and on the main thread, which
        // the dialog code needs; the subscription ends with the view's lifecycle.
        ReactiveNetwork.observeNetworkConnectivity(context)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .bindToLifecycle(view)
                .subscribe({ connectivity ->
                    val isConnected = connectivity.available()
                    handleInternetConnectionState(isConnected)
                }, { throwable ->
                    throwable.printStackTrace()
                })

        // Every state emission builds a new adapter and sets the header click listener again; a
        // state carrying an error shows only the error dialog and leaves the previous views as
        // they were.
        viewModel.getStateSubject().bindToLifecycle(view).subscribe({
            state ->

            if (state.error != null) {
                showErrorLoadCourseDialog()
            } else {

                // The header is left untouched while no course or speak language is selected.
                state.selectedCourse?.speakLanguage?.let {
                    requireView().findViewById<CircleImageView>(R.id.iv_speak_flag).setImageResource(it.flagDrawableRes)
                    requireView().findViewById<TextView>(R.id.tv_speak_action).setText(it.parseLocalizedLang())
                }

                requireView().findViewById<LinearLayout>(R.id.cv_speak).setOnClickListener {
                    showSelectCourseDialog()
                }

                val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_learn)
                recyclerView.adapter = LearnCoursesAdapter(state.availableCourses)

                // Reads isOnboarding from the view model's current state rather than from the
                // emitted one; only the first call installs a callback, so later emissions cannot
                // change whether back is intercepted.
                addOnBackPressedCallback(viewModel.getState().isOnboarding)
            }
        }, { e ->
            showErrorLoadCourseDialog()
            e.printStackTrace()
        })

        // Clicks are detected through a touch listener rather than in the adapter, so the adapter
        // is fetched again at click time to map the row position to a course.
        view.findViewById<RecyclerView>(R.id.rv_learn).addOnItemTouchListener(RecyclerItemClickListener(context, object: RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val adapter = requireView().findViewById<RecyclerView>(R.id.rv_learn)
                        .adapter as LearnCoursesAdapter
                // Captured before selectCourse, so the navigation choice reflects the state before
                // the selection: during onboarding the user moves on to the main screen, otherwise
                // the screen closes back to its caller.
                val isOnboarding = viewModel.getState().isOnboarding
                viewModel.selectCourse(adapter.getItem(position))

                if (isOnboarding) {
                    this@CourseFragment.navController()?.navigateWithAnimation(R.id.action_course_to_main)
                } else {
                    this@CourseFragment.navController()?.popBackStack()
                }
            }
        }))
    }

    private fun handleInternetConnectionState(isConnected: Boolean) {
        if (isConnected) {
            // Dismissing also runs the dismiss listener below, so regaining connection while the
            // dialog is open pops this screen too.
            noInternetDialog?.dismiss()
        } else if (!isConnected && noInternetDialog == null && context != null) {
            // A dialog is built only when none is stored, so repeated offline events do not stack
            // dialogs; OK, a tap outside or back all dismiss it and leave the screen.
            noInternetDialog = AppDialogBuilder(context!!)
                    .setIcon(R.drawable.ic_warning)
                    .setTitle(R.string.error_unknown)
                    .setMessage(R.string.no_internet_login)
                    .setCancelable(true)
                    .setPositiveButton(R.string.title_ok) { }
                    .setOnDismissListener {
                        this@CourseFragment.navController()?.popBackStack()
                    }
                    .show()
        }
    }

    internal fun addOnBackPressedCallback(isOnBoarding: Boolean) {
        // State emissions call this repeatedly, but only the first call creates a callback, so its
        // isOnBoarding value is the one that sticks.
        if (backPressedCallback != null) {
            return
        }

        // If not first launch - handle by global
        backPressedCallback = object : OnBackPressedCallback(isOnBoarding) {
            override fun handleOnBackPressed() {
                // While enabled, back finishes the whole activity instead of popping to a previous
                // destination.
                activity?.finish()
            }
        }.also {
            // Tied to the fragment's lifecycle like the field that keeps it, so a view created
            // again still has it; the dispatcher uses it only while the fragment is started.
            requireActivity().onBackPressedDispatcher.addCallback(this@CourseFragment, it)
        }
    }

    internal fun showSelectCourseDialog() {
        context?.let {
            val state = viewModel.getState()
            // Each speak language becomes a localized label, with a fallback string for null
            // entries; a null list yields a dialog with no choices.
            val languages = state.fromLanguages
                    ?.map { languageEntity -> languageEntity?.let { getString(it.parseLocalizedLang()) }
                            ?: getString(R.string.unknown)
                    }
                    ?.toTypedArray() ?: arrayOf()
            // Holds the pending choice across clicks: tapping row 2 sets it to 2, and only the
            // positive button commits it through getLanguageByPosition(2); cancel (-2) matches
            // neither branch, so nothing is applied.
            var selectedPosition = state.getSelectedCoursePosition()
            val listener = DialogInterface.OnClickListener { _, position ->
                // -1 is the positive button
                if (position == DialogInterface.BUTTON_POSITIVE) {
                    state.getLanguageByPosition(selectedPosition)?.let { language ->
                        viewModel.selectSpeakLanguage(language.id)
                    }
                } else if (languages.size >= position && position >= 0) {
                    selectedPosition = position
                }
            }

            MaterialAlertDialogBuilder(it, R.style.DefaultAlertDialogTheme)
                    .setTitle(R.string.title_i_speak)
                    .setPositiveButton(R.string.title_tutorial_done, listener)
                    .setNegativeButton(R.string.title_cancel, listener)
                    .setSingleChoiceItems(languages,
                            selectedPosition, listener)
                    .show()
        }
    }

    internal fun showErrorLoadCourseDialog() {
        context?.let {
            AppDialogBuilder(it)
                    .setTitle(it.getString(R.string.title_error))
                    .setMessage(it.getString(R.string.error))
                    .setPositiveButton(R.string.title_reload) {
                        // The reload result arrives through the state subscription, which shows
                        // this dialog again if loading fails again.
                        viewModel.reloadCourse()
                    }
                    .setNegativeButton(R.string.title_cancel) {
                        this@CourseFragment.navController()?.popBackStack()
                    }
                    .show()
        }
    }

    companion object {
        const val logTag = "CourseFragment"
    }
}
