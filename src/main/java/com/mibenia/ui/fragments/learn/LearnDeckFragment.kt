/*
 * Shows a daily deck one card at a time, with a video, a sentence, a hidden translation and
 * grading buttons. The view model's stateSubject drives the screen: each emission collapses the
 * bottom sheet, redraws the first card through processContent and moves the progress bar through
 * observeProgressState. processContent hands the card id and video URL to requestPermissions, and
 * onPermissionResult forwards them to the view model's video loader. Its loadVideoStateSubject,
 * combined with onStartTrigger, starts playback. A grade click records the result in the view
 * model, then resetState clears the video and hides the translation until the next state arrives.
 */
package com.mibenia.ui.fragments.learn

import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import android.widget.ViewSwitcher

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.navArgs

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxbinding2.view.RxView
import com.mibenia.R
import com.mibenia.aspectRatio
import com.mibenia.animateProgress
import com.mibenia.animateTranslationX
import com.mibenia.fadeIn
import com.mibenia.fadeOut
import com.mibenia.fromHtmlCompact
import com.mibenia.navController
import com.mibenia.navigateWithAnimation
import com.mibenia.restoreHierarchyStateExtend
import com.mibenia.saveHierarchyStateExtend
import com.mibenia.setClickableText
import com.mibenia.setHeightAnimated
import com.mibenia.startDelayed
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.analytics.action.OpenScreenEvent
import com.mibenia.analytics.action.ScreenType
import com.mibenia.data.model.request.Card
import com.mibenia.data.model.response.LoadVideoResponse
import com.mibenia.service.AppSharedPreferences
import com.mibenia.service.LearnAPI
import com.mibenia.service.TutorialViewInteractor
import com.mibenia.ui.fragments.DictionaryFragment
import com.mibenia.ui.fragments.learn.model.LearnDeckState
import com.mibenia.ui.viewmodel.LearnDeckViewModel
import com.mibenia.ui.viewmodel.LearnViewModelFactory
import com.squareup.picasso.Picasso
import com.trello.rxlifecycle2.kotlin.bindToLifecycle

import dagger.android.support.AndroidSupportInjection

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

/**
 * The Pair<String, String> type argument is the permission payload, built in processContent as the
 * deck item id and its video URL.
 */
class LearnDeckFragment : DictionaryFragment<Pair<String, String>>(R.layout.fragment_learn_deck) {

    /**
     * These three fields are filled by AndroidSupportInjection in onAttach, so they can be read
     * from onCreate onward; the analytics call in onCreate depends on that order.
     */
    @Inject
    lateinit var viewModelFactory: LearnViewModelFactory

    @Inject
    lateinit var analytics: AnalyticsInteractor

    @Inject
    lateinit var preferences: AppSharedPreferences

    /**
     * keyType is used as an index into LearnAPI.DailyDeckType.values(), so a value outside that
     * array's range throws in onViewCreated.
     */
    private val args: LearnDeckFragmentArgs by navArgs()

    private val logTag = "LearnDeckFragment"

    private val vsButtonsStateKey = "vs_buttons_state_key"

    /**
     * Lazy so that viewModelFactory is already injected on first use. Scoping to this fragment
     * keeps the view model, and the hierarchy state it holds, across view recreation.
     */
    private val viewModel: LearnDeckViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[LearnDeckViewModel::class.java]
    }

    /**
     * A PublishSubject keeps no value, so only onStart calls made after the playback stream
     * subscribes in onViewCreated reach it. Each later onStart re-emits and can start playback
     * again.
     */
    private val onStartTrigger: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * BehaviorSubjects replay their latest value, and the init block seeds both with false so the
     * tutorial combineLatest can emit before the video ends or the first circle is done.
     */
    private val onFinishVideoTrigger: BehaviorSubject<Boolean> = BehaviorSubject.create()

    private val onFinishFirstCircleTrigger: BehaviorSubject<Boolean> =
        BehaviorSubject.create()

    init {
        onFinishVideoTrigger.onNext(false)
        onFinishFirstCircleTrigger.onNext(false)
    }

    /**
     * payload.first is the deck item id and payload.second its video URL, as built in
     * processContent; the grant flag is passed on to the loader unchanged.
     */
    override fun onPermissionResult(payload: Pair<String, String>, permissionGranted: Boolean) {
        viewModel.loadVideoFileAsync(payload.first, payload.second, permissionGranted)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.logEvent(OpenScreenEvent(ScreenType.main))
    }

    /**
     * Set in onViewCreated and read with ?. everywhere, so calls made before the view exists do
     * nothing.
     */
    private var sheetBehavior: BottomSheetBehavior<FrameLayout>? =
        null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sheetBehavior = BottomSheetBehavior.from(requireView().findViewById<FrameLayout>(R.id.bsv_learn_deck))
        val viewSwitcher = requireView().findViewById<ViewSwitcher>(R.id.vs_buttons)

        // Puts vs_buttons back on the side saved by onPause, so recreating the view keeps either
        // the show-answer button or the grading buttons.
        viewSwitcher.restoreHierarchyStateExtend(viewModel.getHierarchyState())

        viewModel.loadDailyModel(LearnAPI.DailyDeckType.values()[args.keyType])

        // Each deck state first collapses the bottom sheet and returns it to its first page, then
        // renders the first card.
        viewModel.stateSubject
            .bindToLifecycle(view)
            .subscribe({ content ->
                Timber.i("On flow update")
                hideBottomView()
                processContent(content)
            }, Throwable::printStackTrace)

        // Gates each tutorial step on progress. Steps 3 and 4 pass only once the video has
        // finished, and step 5 only once the first circle is marked finished; anything else
        // becomes -1. For example, step 3 with isVideoFinished false yields -1, which the filter
        // drops, and the completion listener's true then lets 3 through. distinctUntilChanged
        // keeps a repeated step from being shown twice in a row.
        Observable.combineLatest(
            viewModel.tutorialsObservable(),
            onFinishVideoTrigger,
            onFinishFirstCircleTrigger,
            { tutorialItem, isVideoFinished, isFirstCircleFinished ->
                if (tutorialItem == 3 || tutorialItem == 4) {
                    return@combineLatest if (isVideoFinished) tutorialItem else -1
                } else if (tutorialItem == 5) {
                    return@combineLatest if (isFirstCircleFinished) tutorialItem else -1
                } else {
                    return@combineLatest -1
                }
            })
            .distinctUntilChanged()
            .filter { it > 0 }
            .bindToLifecycle(view)
            .observeOn(AndroidSchedulers.mainThread())
            .map { id ->
                when (id) {
                    3 -> Pair(id, requireView().findViewById<TextView>(R.id.tv_sentence))
                    4 -> Pair(id, requireView().findViewById<Button>(R.id.btn_show_answer))
                    else -> Pair(id, requireView().findViewById<LinearLayout>(R.id.btn_good))
                }
            }
            .subscribe({ data ->
                TutorialViewInteractor().showNext(
                    activity as Activity,
                    data.first,
                    data.second,
                    preferences
                )
            }, Throwable::printStackTrace)

        // Nothing plays until both a load state and at least one onStart have arrived.
        // throttleFirst drops any further emission within 500 ms of one that passed, such as a
        // load result landing just after onStart.
        Observable.combineLatest(
            viewModel.loadVideoStateSubject,
            onStartTrigger,
            { state, _ ->
                state
            })
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .bindToLifecycle(view)
            .subscribe({ state ->
                var uri: Uri? = null
                // Both Success and Error carry a uri to play. Any other state leaves uri null,
                // which is passed to startDelayed as is.
                when (state) {
                    is LoadVideoResponse.Success -> {
                        uri = state.uri
                    }

                    is LoadVideoResponse.Error -> {
                        uri = state.uri
                    }
                    else -> Unit
                }

                requireView().findViewById<VideoView>(R.id.video_view).startDelayed(uri = uri)
            }, Throwable::printStackTrace)

        observeProgressState()

        // When the first frame renders, replay is disabled and the info overlay and thumbnail fade
        // out. Returning true marks that event handled; every other info code returns false.
        requireView().findViewById<VideoView>(R.id.video_view).setOnInfoListener { _, what, _ ->
            when (what) {
                MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                    requireView().findViewById<ImageButton>(R.id.ib_replay)?.isEnabled = false

                    requireView().findViewById<ConstraintLayout>(R.id.cl_video_info)?.fadeOut()
                    requireView().findViewById<ImageView>(R.id.iv_video_thumb)?.fadeOut()

                    true
                }

                else -> false
            }
        }

        // Finishing the video sets onFinishVideoTrigger, which can release tutorial steps 3 and 4,
        // and brings back the overlay, the thumbnail and the replay button.
        requireView().findViewById<VideoView>(R.id.video_view).setOnCompletionListener {
            onFinishVideoTrigger.onNext(true)
            requireView().findViewById<ConstraintLayout>(R.id.cl_video_info).fadeIn()
            requireView().findViewById<ImageView>(R.id.iv_video_thumb).fadeIn()
            requireView().findViewById<ImageButton>(R.id.ib_replay).isEnabled = true
        }

        // Restores the same controls as on completion. Returning true tells VideoView the error is
        // handled, so its completion listener is not called and onFinishVideoTrigger stays
        // unchanged.
        requireView().findViewById<VideoView>(R.id.video_view).setOnErrorListener { _, _, _ ->
            requireView().findViewById<ConstraintLayout>(R.id.cl_video_info).fadeIn()
            requireView().findViewById<ImageView>(R.id.iv_video_thumb).fadeIn()
            requireView().findViewById<ImageButton>(R.id.ib_replay).isEnabled = true
            return@setOnErrorListener true
        }

        // Replay hides the overlay and plays the loaded video again from position zero.
        requireView().findViewById<ImageButton>(R.id.ib_replay).setOnClickListener {
            requireView().findViewById<ImageButton>(R.id.ib_replay).isEnabled = false
            requireView().findViewById<ConstraintLayout>(R.id.cl_video_info).fadeOut()
            requireView().findViewById<ImageView>(R.id.iv_video_thumb).fadeOut()

            requireView().findViewById<VideoView>(R.id.video_view).seekTo(0)
            requireView().findViewById<VideoView>(R.id.video_view).start()
        }

        requireView().findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            navController()?.popBackStack()
        }

        // The first-circle check runs in doOnNext, before the translation is revealed. It may set
        // onFinishFirstCircleTrigger and so release tutorial step 5. showNext flips vs_buttons
        // from the show-answer button to the grading buttons.
        RxView.clicks(requireView().findViewById<Button>(R.id.btn_show_answer))
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .bindToLifecycle(view)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                if (viewModel.isFirstCircleFinished()) {
                    onFinishFirstCircleTrigger.onNext(true)
                }
            }
            .subscribe({
                requireView().findViewById<TextView>(R.id.tv_translation_title).fadeIn()
                requireView().findViewById<TextView>(R.id.tv_translation).fadeIn()
                requireView().findViewById<ViewSwitcher>(R.id.vs_buttons).showNext()
            }, Throwable::printStackTrace)

        // All four result buttons share a single 500 ms throttle, so a quick double tap across two
        // of them records only the first. Every path ends in resetState.
        Observable.merge(
            RxView.clicks(requireView().findViewById<LinearLayout>(R.id.btn_fail)).map { R.id.btn_fail },
            RxView.clicks(requireView().findViewById<LinearLayout>(R.id.btn_good)).map { R.id.btn_good },
            RxView.clicks(requireView().findViewById<LinearLayout>(R.id.btn_hard)).map { R.id.btn_hard },
            RxView.clicks(requireView().findViewById<Button>(R.id.btn_remove_confirm))
                .map { R.id.btn_remove_confirm }
        )
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .bindToLifecycle(view)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ id ->
                if (id == R.id.btn_fail) {
                    viewModel.markFail()
                } else if (id == R.id.btn_good) {
                    viewModel.markGood()
                } else if (id == R.id.btn_hard) {
                    viewModel.markHard()
                } else if (id == R.id.btn_remove_confirm) {
                    viewModel.removeCard()
                }
                resetState()
            }, Throwable::printStackTrace)

        // Both flag buttons open the flag screen for the card id read at click time. The sheet is
        // collapsed before navigating.
        Observable.merge(
            RxView.clicks(requireView().findViewById<Button>(R.id.btn_bottom_flag_card)),
            RxView.clicks(requireView().findViewById<Button>(R.id.btn_bottom_flag_card_confirm))
        )
            .bindToLifecycle(view)
            .map { viewModel.getCurrentCardId() }
            .map { cardId ->
                LearnDeckFragmentDirections.actionLearnDeckToFlagCard(cardId)
            }
            .flatMapSingle {
                navigateDelayedSingle(it)
            }
            .subscribe({
                // Do nothing
            }, Throwable::printStackTrace)

        // Opens the suggest-changes screen for the card current at click time, going through the
        // same collapse-then-navigate sequence as flagging.
        RxView.clicks(requireView().findViewById<Button>(R.id.btn_suggest_changes))
            .bindToLifecycle(view)
            .map { viewModel.getCurrentCardId() }
            .map { cardId ->
                LearnDeckFragmentDirections.actionLearnDeckToSuggestChanges(cardId)
            }
            .flatMapSingle {
                navigateDelayedSingle(it)
            }
            .subscribe({
                // Do nothing
            }, Throwable::printStackTrace)

        // Removing takes two steps: this shows the sheet's confirm page, and btn_remove_confirm on
        // that page is handled with the grading buttons.
        requireView().findViewById<Button>(R.id.btn_bottom_remove_card).setOnClickListener {
            requireView().findViewById<ViewSwitcher>(R.id.vs_bottom_buttons).showNext()
        }

        requireView().findViewById<Button>(R.id.btn_bottom_cancel).setOnClickListener {
            hideBottomView()
        }

        // Going back from the confirm page to the first page of the sheet buttons.
        requireView().findViewById<Button>(R.id.btn_bottom_cancel_confirm).setOnClickListener {
            requireView().findViewById<ViewSwitcher>(R.id.vs_bottom_buttons).showPrevious()
        }

        // The menu button toggles the sheet. Any state other than expanded, including a sheet that
        // is still settling, expands it.
        requireView().findViewById<ImageButton>(R.id.ib_menu).setOnClickListener {
            sheetBehavior?.apply {
                if (state != BottomSheetBehavior.STATE_EXPANDED) {
                    state = BottomSheetBehavior.STATE_EXPANDED
                } else {
                    state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
        }

        // Registered here and removed in onDestroy.
        sheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
    }

    override fun onStart() {
        super.onStart()
        onStartTrigger.onNext(true)
    }

    /**
     * Stores the current side of vs_buttons in the view model's holder, which onViewCreated reads
     * back.
     */
    override fun onPause() {
        super.onPause()
        requireView().findViewById<ViewSwitcher>(R.id.vs_buttons)
            .saveHierarchyStateExtend(viewModel.getHierarchyState())
    }

    /**
     * Collapses the sheet on the calling thread, waits 50 ms on the io scheduler, then navigates
     * on the main thread. So the collapse is always requested before the screen changes.
     * navController() may be null, and then no navigation happens.
     */
    private fun navigateDelayedSingle(navDirections: NavDirections): Single<NavDirections> {
        return Single.just(navDirections)
            .doOnSuccess {
                hideBottomView()
            }
            .delay(
                50L,
                TimeUnit.MILLISECONDS,
                Schedulers.io()
            )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                navController()?.navigateWithAnimation(it)
            }
    }

    /**
     * onSlide sets the background's alpha to the slide offset, which runs from 0 when collapsed to
     * 1 when expanded, so the dim layer follows the sheet.
     */
    private val bottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                Timber.d("Bottom sheet new state: $newState")
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                requireView().findViewById<View>(R.id.v_bottom_sheet_background)?.apply {
                    alpha = slideOffset
                }
            }
        }

    /**
     * vs_bottom_buttons has a first page and a confirm page. If nextView is not the second page,
     * the confirm page is on screen, so showPrevious returns to the first. Calling this when the
     * first page is showing changes nothing.
     */
    private fun hideBottomView() {
        sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        if (requireView().findViewById<ViewSwitcher>(R.id.vs_bottom_buttons).nextView.id !=
            R.id.vs_bottom_buttons_second
        ) {
            requireView().findViewById<ViewSwitcher>(R.id.vs_bottom_buttons).showPrevious()
        }
    }

    /**
     * RxView.layoutChanges with take(1) holds back the first update until the bar has been laid
     * out, so pb.width is non-zero when it is used. After that, each deck state updates the bar.
     */
    private fun observeProgressState() {
        Observable.combineLatest(
            RxView.layoutChanges(requireView().findViewById<ProgressBar>(R.id.pb_card_progress)).take(1),
            viewModel.stateSubject,
            { _, result ->
                Pair(requireView().findViewById<ProgressBar>(R.id.pb_card_progress), result)
            }
        )
            .bindToLifecycle(requireView().findViewById<ProgressBar>(R.id.pb_card_progress))
            .subscribe({ data ->
                val pb = data.first
                val dailyDeckStatus = data.second.dailyDeckStatus
                val count = dailyDeckStatus?.progressTo ?: 0
                val progress = dailyDeckStatus?.progressFrom ?: 0
                Timber.d("update progress: $progress count: $count")
                pb.max = 100
                // Example: progressFrom 3 and progressTo 10 give 0.3. The bar animates to 30 of
                // 100, and the label moves to 30% of the bar width. No total gives 0.
                val ratio = if (count == 0) 0.0 else progress.toDouble() / count.toDouble()
                requireView().findViewById<ProgressBar>(R.id.pb_card_progress)
                    .animateProgress((100 * ratio).toInt())

                // Moves the label's centre to the fill end. For example, a 600 px bar at ratio 0.3
                // gives 180, and a 60 px label moves to 150.
                val screenLen = pb.width * ratio

                requireView().findViewById<TextView>(R.id.tv_progress_status)
                    .animateTranslationX(screenLen - (requireView().findViewById<TextView>(R.id.tv_progress_status).width / 2))
                requireView().findViewById<TextView>(R.id.tv_progress_status).text =
                    "${progress}/${count}"
            }, Throwable::printStackTrace)
    }

    /**
     * Stops and unloads the video, hides the translation and returns vs_buttons to the show-answer
     * side, using the same nextView test as hideBottomView. It then disables show-answer and the
     * menu until processContent enables them for the next card.
     */
    private fun resetState() {
        requireView().findViewById<ImageButton>(R.id.ib_replay).isEnabled = true
        requireView().findViewById<ConstraintLayout>(R.id.cl_video_info).fadeIn()

        requireView().findViewById<VideoView>(R.id.video_view).stopPlayback()
        requireView().findViewById<VideoView>(R.id.video_view).seekTo(0)
        requireView().findViewById<VideoView>(R.id.video_view).setVideoURI(null)
        requireView().findViewById<VideoView>(R.id.video_view).background = null

        requireView().findViewById<TextView>(R.id.tv_translation_title).fadeOut()
        requireView().findViewById<TextView>(R.id.tv_translation).fadeOut()
        if (requireView().findViewById<ViewSwitcher>(R.id.vs_buttons).nextView.id != R.id.vs_buttons_second) {
            requireView().findViewById<ViewSwitcher>(R.id.vs_buttons).showPrevious()
        }

        setActionsActive(isActive = false)
    }

    private fun processContent(data: LearnDeckState) {
        val content = data.content
        val dailyDeck = data.dailyDeckStatus
        Timber.i("processContent to: ${dailyDeck?.progressTo} from ${dailyDeck?.progressFrom}")
        if (content.isEmpty()) {
            // Nothing left in the deck: leave the screen the same way the back button does
            view?.postDelayed({
                // Clicks ib_back after 200 ms, which pops the back stack. The ?. skips the click
                // if the button is not found.
                requireView().findViewById<ImageButton>(R.id.ib_back)?.performClick()
            }, 200)
        } else if (content.isNotEmpty()) {
            setActionsActive()
            // Show first one
            val deckItem = content.first()
            // The container height is the screen width times aspectRatio(). For example, 0.5625 on
            // a 1080 px wide screen animates the container to 607.5 px.
            deckItem.dar?.let {
                val height = resources.displayMetrics.widthPixels * it.aspectRatio().toDouble()
                requireView().findViewById<ConstraintLayout>(R.id.video_view_container)
                    .setHeightAnimated(height)
            }

            // A missing interval or one of 0 hides the good counter. Otherwise a plural day string
            // is shown, so 3 uses the quantity form for 3.
            val goodInterval = dailyDeck?.getGoodInterval(deckItem.id) ?: 0
            if (goodInterval != 0) {
                requireView().findViewById<TextView>(R.id.tv_good_counter).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_good_counter).text =
                    resources.getQuantityString(R.plurals.plural_day, goodInterval, goodInterval)
            } else {
                requireView().findViewById<TextView>(R.id.tv_good_counter).visibility = View.GONE
            }

            // A null hard interval hides the hard button entirely. An interval of 0 keeps the
            // button but hides its counter.
            val hardInterval = dailyDeck?.getHardInterval(deckItem.id)

            requireView().findViewById<LinearLayout>(R.id.btn_hard).visibility =
                if (hardInterval != null) View.VISIBLE else View.GONE
            if (hardInterval != null && hardInterval != 0) {
                requireView().findViewById<TextView>(R.id.tv_hard_counter).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_hard_counter).text =
                    resources.getQuantityString(R.plurals.plural_day, hardInterval, hardInterval)
            } else {
                requireView().findViewById<TextView>(R.id.tv_hard_counter).visibility = View.GONE
            }

            // A tapped word has all Unicode punctuation stripped before the lookup, so "hello," is
            // looked up as "hello".
            requireView().findViewById<TextView>(R.id.tv_sentence)
                .setClickableText(deckItem.sentence) { word ->
                    val cleanWord = word.replace("\\p{P}".toRegex(), "")
                    val url = viewModel.getDictionaryUrl(cleanWord)
                    showDictionaryScreen(url, childFragmentManager)
                }
            requireView().findViewById<TextView>(R.id.tv_translation).text =
                deckItem.translation.fromHtmlCompact()

            // Stays off until the video completes or fails, since both listeners re-enable it.
            requireView().findViewById<ImageButton>(R.id.ib_replay).isEnabled = false

            // The logo falls back to the cover image when artworkURL is null or empty.
            val logoURL = deckItem.artworkURL
            val logo =
                if (logoURL != null && logoURL.isNotEmpty()) logoURL else deckItem.coverURL
            Picasso.get().load(logo).fit().centerCrop().into(requireView().findViewById<ImageView>(R.id.iv_video_logo))
            Picasso.get().load(deckItem.coverURL).placeholder(R.drawable.bg_black_solid).fit()
                .centerInside().into(requireView().findViewById<ImageView>(R.id.iv_video_thumb))
            // Video loading starts from here, with this card's id and URL as the payload.
            requestPermissions(Pair(deckItem.id, deckItem.videoURL))
            // Video title
            requireView().findViewById<TextView>(R.id.tv_video_title).text = deckItem.title
            val card = dailyDeck?.getCurrentCard(deckItem.id)
            updateDebugInfo(card)

            // The overlay stays hidden and the thumbnail visible until the rendering-start
            // listener fades out the thumbnail.
            requireView().findViewById<ConstraintLayout>(R.id.cl_video_info).fadeOut()
            requireView().findViewById<ImageView>(R.id.iv_video_thumb).fadeIn()
        }
    }

    /**
     * With no argument both controls are enabled; resetState passes false.
     */
    private fun setActionsActive(isActive: Boolean = true) {
        requireView().findViewById<Button>(R.id.btn_show_answer).isEnabled =
            isActive
        requireView().findViewById<ImageButton>(R.id.ib_menu).isEnabled = isActive
    }

    private fun updateDebugInfo(card: Card?) {}

    /**
     * The listeners are cleared before super.onDestroyView, while requireView still returns the
     * view.
     */
    override fun onDestroyView() {
        requireView().findViewById<VideoView>(R.id.video_view).setOnInfoListener(null)
        requireView().findViewById<VideoView>(R.id.video_view).setOnErrorListener(null)
        requireView().findViewById<VideoView>(R.id.video_view).setOnPreparedListener(null)
        requireView().findViewById<VideoView>(R.id.video_view).setOnCompletionListener(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

        Timber.d("Bottom sheet state: remove callback")
        sheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
    }
}
