/*
 * Runs the home screen: it wires buttons and a bottom-sheet menu to navigation, and draws the
 * daily learning state that MainFragmentViewModel pushes. Dagger injection in onCreateView has to
 * run before the lazily built view model is first used in onViewCreated, which sets up every Rx
 * subscription and ties each one to the root view's lifecycle. Three streams feed the screen:
 * stateSubject decides which action button and title show, tutorialsObservable paired with button
 * layout changes drives the tutorial highlights, and rateReadySubject combined with the resume
 * flag opens a chain of rate dialogs. The choices made in those dialogs go back to the view model
 * and may open an email draft or the store page.
 */
package com.mibenia.ui.fragments.main

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxbinding2.view.RxView
import com.mibenia.R
import com.mibenia.data.model.flagDrawableRes
import com.mibenia.data.model.parseLocalizedLang
import com.mibenia.service.AppSharedPreferences
import com.mibenia.service.DebugDialogInteractor
import com.mibenia.service.LearnAPI
import com.mibenia.service.TutorialViewInteractor
import com.mibenia.ui.AppToastBuilder
import com.mibenia.ui.viewmodel.MainFragmentViewModel
import com.mibenia.ui.viewmodel.UserViewModelFactory
import com.mibenia.navController
import com.mibenia.navigateWithAnimation
import com.mibenia.navigateWithVerticalZoomAnimation
import com.mibenia.dialog
import com.mibenia.setSpanExclusive
import com.trello.rxlifecycle2.kotlin.bindToLifecycle

import dagger.android.support.AndroidSupportInjection

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

class MainFragment : Fragment(R.layout.fragment_main) {

    private val logTag = "MainFragment"

    @Inject
    lateinit var viewModelFactory: UserViewModelFactory

    @Inject
    lateinit var debugDialogInteractor: DebugDialogInteractor

    @Inject
    lateinit var preferences: AppSharedPreferences

    /**
     * Built on first access, so it needs viewModelFactory to be injected already; the first use is
     * in onViewCreated, after the injection in onCreateView.
     */
    private val viewModel: MainFragmentViewModel by lazy {
        ViewModelProvider(this@MainFragment, viewModelFactory).get(MainFragmentViewModel::class.java)
    }

    /**
     * Emits true in onResume and false in onPause, so the rate stream can tell whether the screen
     * is in the foreground. Being a PublishSubject, it does not replay values, but subscription
     * happens in onViewCreated, before the first onResume.
     */
    private val onResumeTrigger = PublishSubject.create<Boolean>()

    /**
     * Set once the rate flow starts, and nothing in this class clears it, so the rate dialog opens
     * at most once per fragment instance even if rateReadySubject emits true again.
     */
    private var reviewConsuming = false

    /**
     * Internal so that DebugDialogClickListener can collapse the sheet. It stays null until
     * onViewCreated runs.
     */
    internal var sheetBehavior: BottomSheetBehavior<View>? = null

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) {
        }

        // BottomSheetBehavior reports 0 when collapsed and 1 when expanded, so the dimming
        // background fades in as the sheet opens.
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            requireView().findViewById<View>(R.id.v_bottom_sheet_background)?.alpha = slideOffset
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing the fragment as the lifecycle owner keeps this callback active only while the
        // fragment is started. While it is active, Back closes the whole activity and does not pop
        // the navigation stack.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.finish()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Timber.i("onCreateView")
        // Must come before any access to viewModel, debugDialogInteractor or preferences.
        AndroidSupportInjection.inject(this)
        // The layout id given to the Fragment constructor makes super inflate fragment_main, which
        // is why the non-null assertion holds.
        return super.onCreateView(inflater, container, savedInstanceState)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.i("onViewCreated")
        subscribeToTutorialUpdate(view)
        subscribeToDeckUpdate(view)
        subscribeToRateUpdates(view)
        sheetBehavior = BottomSheetBehavior.from(requireView().findViewById<LinearLayoutCompat>(R.id.bsv_main_fragment))
        sheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
        requireView().findViewById<Button>(R.id.btn_add_new_cards).setOnClickListener {
            navController()?.navigateWithAnimation(R.id.action_main_to_add_new_cards)
        }
        requireView().findViewById<CircleImageView>(R.id.civ_profile).setOnClickListener {
            navController()?.navigateWithAnimation(R.id.action_main_to_settings)
        }
        requireView().findViewById<CircleImageView>(R.id.iv_streak_bg).setOnClickListener {
            navController()?.navigateWithVerticalZoomAnimation(R.id.action_main_to_streak)
        }
        requireView().findViewById<CircleImageView>(R.id.iv_daily_cards_bg).setOnClickListener {
            navController()?.navigateWithVerticalZoomAnimation(R.id.action_main_to_manage_cards)
        }
        requireView().findViewById<ImageView>(R.id.iv_menu).setOnClickListener {
            val behavior: BottomSheetBehavior<View>? = sheetBehavior
            // Only the two settled states toggle. A tap while the sheet is dragging, settling or
            // hidden does nothing.
            when (behavior?.state) {
                BottomSheetBehavior.STATE_EXPANDED -> behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                BottomSheetBehavior.STATE_COLLAPSED -> behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        requireView().findViewById<Button>(R.id.btn_bottom_add_new_cards).setOnClickListener {
            navController()?.navigateWithAnimation(R.id.action_main_to_add_new_cards)
        }
        requireView().findViewById<Button>(R.id.btn_bottom_edit_custom_deck).setOnClickListener {
            navController()?.navigateWithAnimation(R.id.action_main_to_edit_learn_deck)
        }
        requireView().findViewById<Button>(R.id.btn_bottom_add_cards_manually).setOnClickListener {
            navController()?.navigateWithAnimation(R.id.action_main_to_deckList)
        }
        requireView().findViewById<Button>(R.id.btn_bottom_debug).setOnClickListener(DebugDialogClickListener(this, view))
        requireView().findViewById<Button>(R.id.btn_bottom_cancel).setOnClickListener {
            // Reuses the menu icon's toggle, so Cancel collapses an expanded sheet.
            requireView().findViewById<ImageView>(R.id.iv_menu).performClick()
        }
        requireView().findViewById<Button>(R.id.btn_start_review).setOnClickListener {
            // The enum ordinal is the navigation argument, so reordering DailyDeckType changes
            // which deck the learn screen receives.
            val dailyDeckType = LearnAPI.DailyDeckType.Review.ordinal
            navController()?.navigateWithAnimation(MainFragmentDirections.actionMainToLearnDeck(dailyDeckType))
        }
        requireView().findViewById<Button>(R.id.btn_learn_new_cards).setOnClickListener {
            val dailyDeckType = LearnAPI.DailyDeckType.New.ordinal
            navController()?.navigateWithAnimation(MainFragmentDirections.actionMainToLearnDeck(dailyDeckType))
        }
        requireView().findViewById<Button>(R.id.btn_learn_faster).setOnClickListener {
            navController()?.navigateWithAnimation(R.id.action_main_to_faster)
        }
        // Taps on the language title and the course flag share one stream. throttleFirst lets
        // through only the first tap in each 500 ms window, so a double tap navigates once.
        // bindToLifecycle on a View disposes the stream when the view detaches.
        RxView.clicks(requireView().findViewById<TextView>(R.id.tv_lang_title))
                .mergeWith(RxView.clicks(requireView().findViewById<CircleImageView>(R.id.civ_course)))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .bindToLifecycle(view)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    navController()?.navigateWithAnimation(R.id.action_main_to_course, null, true)
                }, Throwable::printStackTrace)
        // Each emission is a (date, lagBehind) pair. lagBehind picks a yellow dot over a green
        // one, and an empty date hides the indicator entirely.
        viewModel.lastUpdateDateSubject
                .bindToLifecycle(view)
                .subscribe({ (date, lagBehind) ->
                    val indicatorResId = if (lagBehind) R.drawable.bg_yellow_circle else R.drawable.bg_green_circle
                    requireView().findViewById<TextView>(R.id.tv_last_date_indicator).setCompoundDrawablesRelativeWithIntrinsicBounds(indicatorResId, 0, 0, 0)
                    if (date.isEmpty()) requireView().findViewById<TextView>(R.id.tv_last_date_indicator).visibility = View.GONE
                    else {
                        requireView().findViewById<TextView>(R.id.tv_last_date_indicator).text = date
                        requireView().findViewById<TextView>(R.id.tv_last_date_indicator).visibility = View.VISIBLE
                    }
                }) { it.printStackTrace() }
    }

    private fun composeEmail() {
        val intent = Intent(Intent.ACTION_SENDTO)
        // Subject and body are URI-encoded, so spaces and line breaks survive in the mailto query.
        // The body carries the user id and the device's SDK level.
        intent.data = Uri.parse("mailto:support@mail.example?subject=" + Uri.encode("Issues with Sample App Android") + "&body=" + Uri.encode("Member ID: ${viewModel.userId}; \n\n Android running API ${Build.VERSION.SDK_INT} \n\n"))
        // With no app able to handle ACTION_SENDTO, the exception is only logged and nothing
        // opens.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun subscribeToTutorialUpdate(view: View) {
        // Each layout change of one of the four buttons maps to that button. throttleLast then
        // emits only the most recent one per 500 ms window, so a burst of layouts yields a single
        // target.
        val laidOutButtons = RxView.layoutChanges(requireView().findViewById<Button>(R.id.btn_add_new_cards))
                .map { requireView().findViewById<Button>(R.id.btn_add_new_cards) }
                .mergeWith(RxView.layoutChanges(requireView().findViewById<Button>(R.id.btn_learn_new_cards)).map { requireView().findViewById<Button>(R.id.btn_learn_new_cards) })
                .mergeWith(RxView.layoutChanges(requireView().findViewById<Button>(R.id.btn_start_review)).map { requireView().findViewById<Button>(R.id.btn_start_review) })
                .mergeWith(RxView.layoutChanges(requireView().findViewById<Button>(R.id.btn_come_back)).map { requireView().findViewById<Button>(R.id.btn_come_back) })
                .throttleLast(500, TimeUnit.MILLISECONDS)
        // combineLatest starts emitting only once both a tutorial step and a laid-out button
        // exist. After that, a change in either one re-triggers showNext with the latest values.
        Observable.combineLatest(
                viewModel.tutorialsObservable(),
                laidOutButtons,
                BiFunction<Int, View, Triple<Int, View, TutorialViewInteractor.ViewForm>> { stepType, view ->
                    // Steps 1, 2 and 6 highlight the laid-out button, step 7 the menu icon, the rest the daily cards icon
                    when (stepType) {
                        1, 2, 6 -> Triple(stepType, view, TutorialViewInteractor.ViewForm.Rectangle)
                        7 -> Triple(stepType, requireView().findViewById<ImageView>(R.id.iv_menu), TutorialViewInteractor.ViewForm.Circle)
                        else -> Triple(stepType, requireView().findViewById<CircleImageView>(R.id.iv_daily_cards_bg), TutorialViewInteractor.ViewForm.Circle)
                    }
                })
                .bindToLifecycle(view).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (stepType, formView, viewForm) ->
                    TutorialViewInteractor().showNext(activity, stepType, formView, preferences, viewForm)
                }, Throwable::printStackTrace)
    }

    private fun subscribeToDeckUpdate(view: View) {
        viewModel.stateSubject.bindToLifecycle(view)
                .subscribe({ state ->
                    Timber.i("view model update $state")
                    // On error the screen keeps whatever it last showed and only a short toast
                    // appears.
                    if (state.error != null) {
                        AppToastBuilder(view.context)
                                .setDuration(Toast.LENGTH_SHORT)
                                .setTitle(R.string.error)
                                .setMessage(R.string.learn_deck_error)
                                .show()
                    } else updateUIState(state)
                }, Throwable::printStackTrace)
    }

    private fun updateUIState(state: MainFragmentState) {
        // INVISIBLE and not GONE, so subscribers keep the button's space in the layout.
        requireView().findViewById<Button>(R.id.btn_learn_faster).visibility = if (state.userHasSubscription) View.INVISIBLE else View.VISIBLE
        state.language?.parseLocalizedLang()?.let { requireView().findViewById<TextView>(R.id.tv_lang_title).setText(it) }
        state.language?.flagDrawableRes?.let { requireView().findViewById<CircleImageView>(R.id.civ_course).setImageResource(it) }
        val status = state.learningStatus
        // Checked in this order: empty deck, reviews due, new cards due, too few new cards, then
        // done. In every branch exactly one of the four action buttons is visible. For example, 2
        // reviews and 5 new cards left shows the review button only, because reviews are checked
        // first.
        if (status.isEmpty) {
            requireView().findViewById<Button>(R.id.btn_add_new_cards).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btn_learn_new_cards).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btn_start_review).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btn_come_back).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_footer_msg).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.tv_title_learning).text = getHighLightedText(resources.getString(R.string.title_deck_empty))
        } else if (status.reviewCardsLeft > 0) {
            requireView().findViewById<Button>(R.id.btn_add_new_cards).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btn_start_review).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btn_learn_new_cards).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btn_come_back).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_footer_msg).visibility = View.INVISIBLE
            // The first count picks the plural form and the second fills the format argument. For
            // example, 3 yields the "other" form with "3" inserted.
            val msg = resources.getQuantityString(R.plurals.title_learn_deck_review_cards_left, status.reviewCardsLeft, status.reviewCardsLeft)
            requireView().findViewById<TextView>(R.id.tv_title_learning).text = getHighLightedText(msg)
        } else if (status.newCardsLeft > 0) {
            requireView().findViewById<Button>(R.id.btn_add_new_cards).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btn_start_review).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btn_learn_new_cards).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btn_come_back).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_footer_msg).visibility = View.INVISIBLE
            val msg = resources.getQuantityString(R.plurals.title_learn_deck_new_cards_left, status.newCardsLeft, status.newCardsLeft)
            requireView().findViewById<TextView>(R.id.tv_title_learning).text = getHighLightedText(msg)
        } else if (status.underwhelmingNewCardsCount > 0) {
            // The only branch that shows the footer, which reports the too-small new card count.
            // The add button is offered here to top the deck up.
            requireView().findViewById<Button>(R.id.btn_add_new_cards).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btn_start_review).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btn_learn_new_cards).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btn_come_back).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_footer_msg).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_footer_msg).text = resources.getQuantityString(R.plurals.title_learn_deck_underwhelming_new_cards, status.underwhelmingNewCardsCount, status.underwhelmingNewCardsCount)
            requireView().findViewById<TextView>(R.id.tv_title_learning).setText(R.string.title_learn_deck_done_for_today)
        } else {
            // Nothing left for today: only the come-back button shows, and the title is set
            // without digit highlighting.
            requireView().findViewById<Button>(R.id.btn_add_new_cards).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btn_start_review).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btn_learn_new_cards).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btn_come_back).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_footer_msg).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.tv_title_learning).text = resources.getString(R.string.title_learn_deck_done_for_today)
        }
        requireView().findViewById<TextView>(R.id.tv_sentences_learned).text = status.sentencesLearned.toString()
        // Runs after whichever branch was taken, so the counters always reflect the latest state.
        requireView().findViewById<TextView>(R.id.tv_streak).text = resources.getQuantityString(R.plurals.title_days_streak, status.dailyStreak, status.dailyStreak)
        requireView().findViewById<TextView>(R.id.tv_daily_cards).text = resources.getQuantityString(R.plurals.title_daily_cards_count, state.dailyCardLimit, state.dailyCardLimit)
    }

    // Colors the digits of the text, when they form one block that does not start the text
    private fun getHighLightedText(text: String): Spannable {
        return SpannableString(text).apply {
            context?.let { context ->
                Regex("[^0-9]").replace(text, "").let { digits ->
                    val start = text.indexOf(digits)
                    // For example, "You have 12 cards left" gives digits "12" found at index 9, so
                    // characters 9 to 11 are colored. In "12 cards" the digits start at 0 and are
                    // not colored, and in "3 of 10" the joined "310" is not found, giving -1.
                    if (start > 0) {
                        val end = start + digits.length
                        setSpanExclusive(ForegroundColorSpan(ContextCompat.getColor(context, R.color.warmPink)), start, end)
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        Timber.i("onStop")
    }

    override fun onDetach() {
        super.onDetach()
        Timber.i("onDetach")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.i("onDestroyView")
    }

    private fun subscribeToRateUpdates(view: View) {
        // Emits true only when the screen is resumed and the view model says a rating prompt is
        // due. The filter also drops every later true once the flow has started.
        Observable.combineLatest(onResumeTrigger, viewModel.rateReadySubject, BiFunction { resumed: Boolean, rateReady: Boolean -> resumed && rateReady })
                .filter { it && !reviewConsuming }
                .bindToLifecycle(view)
                .subscribe({
                    // Set before the dialog opens, so a repeated emission from a resume or a rate
                    // update cannot stack a second dialog.
                    reviewConsuming = true
                    showInitialRateDialog()
                }, Throwable::printStackTrace)
    }

    private fun showInitialRateDialog() {
        // dialog() may return null, in which case no dialog appears.
        dialog()?.let {
            it.setMessage(R.string.review_initial_question)
            it.setNegativeButton(R.string.title_no) { _, _ ->
                viewModel.updateRateAttemptStatus()
                composeEmail()
            }
            it.setPositiveButton(R.string.title_yes) { _, _ -> showRequestRateDialog() }
            it.show()
        }
    }

    override fun onResume() {
        Timber.i("Resume of HomeFragment")
        // Emitted before super.onResume.
        onResumeTrigger.onNext(true)
        super.onResume()
    }

    override fun onPause() {
        Timber.i("OnPause of HomeFragment")
        // Emits false so that a rate-ready signal arriving in the background does not open a
        // dialog.
        onResumeTrigger.onNext(false)
        super.onPause()
    }

    private fun showRequestRateDialog() {
        dialog()?.run {
            setTitle(R.string.title_rate_positive_title)
            setMessage(R.string.review_positive_message)
            // Runs on every dismissal of this dialog, in addition to whatever the chosen button
            // does.
            setOnDismissListener { viewModel.updateRateAttemptStatus() }
            // "Later" only moves the reminder time, so the prompt can come back on a later
            // session.
            setNeutralButton(R.string.positive_later) { _, _ -> viewModel.updateRemindTimestamp() }
            setNegativeButton(R.string.positive_no) { _, _ -> showSendFeedbackPopup() }
            setPositiveButton(R.string.positive_yes) { _, _ -> navigateToStore() }
            show()
        }
    }

    private fun navigateToStore() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("market://details?id=" + context?.packageName)
        try {
            // Marked consumed before the launch, so the prompt counts as used even if no app can
            // open the store URI and the exception below is only logged.
            viewModel.setRatePopupConsumed()
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showSendFeedbackPopup() {
        dialog()?.run {
            setTitle(R.string.title_rate_negative_title)
            setMessage(R.string.review_negative_message)
            setNegativeButton(R.string.negative_later) { _, _ -> viewModel.updateRemindTimestamp() }
            // Agreeing to send feedback also marks the prompt consumed and then opens the same
            // email draft as the first dialog's No.
            setPositiveButton(R.string.negative_yes) { _, _ ->
                viewModel.setRatePopupConsumed()
                composeEmail()
            }
            show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the slide callback so the behavior no longer holds a reference to this
        // fragment's callback.
        sheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
    }
}
