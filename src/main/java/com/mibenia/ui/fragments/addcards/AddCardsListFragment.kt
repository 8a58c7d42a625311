/*
 * Shows the cards suggested for one selected word, lets the user tick cards to add, and previews a
 * card's video in a bottom sheet. The view model is asked for cards on attach, and its state flow
 * fills the adapter and the count label. Its selection subject drives the checked rows, the add
 * button text and the add sheet. Tapping a row either toggles selection or opens the preview
 * through bindBottomView, which requests permissions. onPermissionResult then starts the file
 * load, and loading updates filtered to the current card set the video URI. The selectedCard and
 * prevCardId fields are shared between the preview, the video listeners and the preview buttons.
 */
package com.mibenia.ui.fragments.addcards

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.jakewharton.rxbinding2.view.RxView
import com.mibenia.R
import com.mibenia.aspectRatio
import com.mibenia.data.model.SuggestionCard
import com.mibenia.data.model.response.LoadVideoResponse
import com.mibenia.data.model.translation
import com.mibenia.fadeIn
import com.mibenia.fadeOut
import com.mibenia.fromHtmlCompact
import com.mibenia.navController
import com.mibenia.setClickableText
import com.mibenia.setHeightAnimated
import com.mibenia.ui.fragments.DictionaryFragment
import com.mibenia.ui.viewmodel.AddCardsListViewModel
import com.mibenia.ui.viewmodel.LearnViewModelFactory
import com.mibenia.util.RecyclerItemClickListener
import com.mibenia.util.VerticalSpaceItemDecoration
import com.squareup.picasso.Picasso
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_add_cards_list.*
import kotlinx.coroutines.flow.collect
import timber.log.Timber

class AddCardsListFragment : DictionaryFragment<SuggestionCard>(R.layout.fragment_add_cards_list) {

    @Inject
    lateinit var viewModelFactory: LearnViewModelFactory

    private val logTag
        get() = "AddCardsListFragment"

    internal val listAdapter = AddCardsListAdapter()

    private val args: AddCardsListFragmentArgs by navArgs()
    private var selectedCard: SuggestionCard? = null

    /**
     * Id of the card last bound in the preview; the completion listener compares it with
     * selectedCard before fading the overlays back in.
     */
    private var prevCardId = ""

    /**
     * The bottom offset is toggled together with the add sheet, so the last rows can scroll clear
     * of the button area while the sheet is expanded.
     */
    private val spaceDecoration = VerticalSpaceItemDecoration(
        spaceValue = R.dimen.vertical_divider,
        bottomSpaceHeight = R.dimen.height_bottom_button
    )

    private var btnSheetBehavior: BottomSheetBehavior<View>? = null
    private var previewSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * Kept so each new preview can dispose the previous loading subscription before making its
     * own.
     */
    private var fileLoadingUpdatesSubscription: Disposable? = null

    /**
     * Lazy because viewModelFactory is a lateinit set in onAttach; touching the view model before
     * injection would throw.
     */
    internal val viewModel: AddCardsListViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(AddCardsListViewModel::class.java)
    }

    init {
        // Collection is suspended below STARTED, which is reached after onAttach injects and after
        // the synthetic views exist.
        lifecycleScope.launchWhenStarted {
            viewModel.stateFlow.collect { state ->
                tv_suggestion_count.text = state.cards.size.toString()
                listAdapter.setItems(state.cards)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
        // Cards are requested before the view exists; the result reaches the UI only through
        // stateFlow.
        viewModel.getCards(args.keySelectedWord)
        // Registered with this fragment as owner, so the callback is removed with the fragment's
        // lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btnSheetBehavior = BottomSheetBehavior.from(bottom_add_container)
        previewSheetBehavior = BottomSheetBehavior.from(bottom_add_container_preview)

        val selectedWord = args.keySelectedWord
        tv_word.text = selectedWord.word.capitalize()
        tv_lemma.text = "(${selectedWord.lemma})"
        btn_bottom_add.setOnClickListener {
            viewModel.save()
            navController()?.popBackStack()
        }
        ib_back.setOnClickListener {
            navController()?.popBackStack()
        }
        rv_add_cards.addItemDecoration(spaceDecoration)
        rv_add_cards.addOnItemTouchListener(
            RecyclerItemClickListener(context,
                mTouchListener = object : RecyclerItemClickListener.OnItemTouchListener {
                    override fun onItemTouch(e: MotionEvent, view: View, position: Int) {
                        // While the preview covers the list, row touches are ignored.
                        if (previewSheetBehavior?.state == STATE_EXPANDED) return
                        // A touch near the checkbox toggles selection, anywhere else opens the preview
                        val checkboxView = view.findViewById<View>(R.id.cb_add_card)
                        // Only the x coordinate is checked, with 30 pixels of slack per side; a
                        // checkbox spanning 40..100 accepts x from 10 to 130, so x=20 toggles
                        // selection and x=140 opens the preview.
                        val checkboxContainsX = checkboxView?.let {
                            (it.left - 30..it.right + 30).contains(e.x.toInt())
                        } ?: false
                        // This local shadows the selectedCard field, which is only assigned inside
                        // bindBottomView.
                        val selectedCard =
                            (rv_add_cards.adapter as AddCardsListAdapter).getContentItem(position)

                        if (checkboxContainsX) {
                            viewModel.selectCard(selectedCard)
                        } else {
                            bindBottomView(selectedCard, view)
                        }
                    }
                })
        )
        rv_add_cards.adapter = listAdapter

        //preview actions
        btn_remove_from_deck.setOnClickListener {
            // Both preview buttons make the same view model call; checkPreviewActionButtonState
            // decides which one is visible.
            selectedCard?.let { card ->
                viewModel.selectCard(card)
            }
        }
        btn_add_to_deck.setOnClickListener {
            selectedCard?.let { card ->
                viewModel.selectCard(card)
            }
        }

        ib_button_back.setOnClickListener {
            previewSheetBehavior?.state = STATE_COLLAPSED
        }

        // Replay stays disabled from here until playback completes or fails.
        video_view.setOnPreparedListener {
            Timber.d("video view: OnPrepared ${selectedCard?.id}")
            ib_replay.isEnabled = false
            video_view.start()
            cl_video_info.fadeOut()
            iv_video_thumb.fadeOut(150)
        }
        video_view.setOnCompletionListener {
            Timber.d("video view: OnComplete")
            if (prevCardId == selectedCard?.id) {
                cl_video_info.fadeIn()
                iv_video_thumb.fadeIn()
            }
            ib_replay.isEnabled = true
        }
        // Returning true marks the error handled, so VideoView neither shows its own error dialog
        // nor calls the completion listener.
        video_view.setOnErrorListener { _, _, _ ->
            Timber.d("video view: OnError")
            viewModel.onVideoPlayingError(selectedCard)
            cl_video_info.fadeIn()
            iv_video_thumb.fadeIn()
            ib_replay.isEnabled = true
            true
        }
        ib_replay.setOnClickListener {
            ib_replay.isEnabled = false
            // The overlays are hidden at once rather than fading out from full opacity.
            cl_video_info.alpha = 0f
            iv_video_thumb.alpha = 0f
            cl_video_info.fadeOut()
            iv_video_thumb.fadeOut(150)
            video_view.seekTo(0)
            video_view.start()
        }

        // The subscription is tied to the view, and each emission replaces the adapter's checked
        // set with a copy. For example, three selected cards give the plural text for 3, an
        // expanded sheet and a bottom offset. An empty set collapses the sheet and removes the
        // offset.
        viewModel.selectedCardsSubject
            .bindToLifecycle(view)
            .subscribe({ cards ->
                listAdapter.checkedItems = cards.toMutableSet()
                btn_bottom_add.text = resources.getQuantityString(
                    R.plurals.title_add_cards,
                    cards.size,
                    cards.size
                )
                btnSheetBehavior?.state = if (cards.isNotEmpty()) {
                    spaceDecoration.showBottomOffset(rv_add_cards)
                    STATE_EXPANDED
                } else {
                    spaceDecoration.hideBottomOffset(rv_add_cards)
                    STATE_COLLAPSED
                }
                checkPreviewActionButtonState()
            }, Throwable::printStackTrace)
    }

    /**
     * Resets the player and binds the card before loading starts. The provisional height is screen
     * width times the ratio, so a ratio of 0.5 on a 1080-pixel-wide screen gives 540.
     */
    private fun bindBottomView(card: SuggestionCard, view: View) {
        previewSheetBehavior?.state = STATE_EXPANDED
        subscribeToFileLoadingUpdates(view)

        selectedCard = card
        video_view.stopPlayback()
        video_view.background = null

        cl_video_info.alpha = 0f
        iv_video_thumb.alpha = 0f

        selectedCard?.let { card ->
            prevCardId = card.id
            val ratio = card.dar.aspectRatio()
            val videoHeight = resources.displayMetrics.widthPixels * ratio
            video_view_container.layoutParams.height = videoHeight.toInt()

            // After the first layout pass only, the height is animated to the container's real
            // width times the ratio. This corrects the provisional value whenever the container is
            // narrower than the screen.
            RxView
                .globalLayouts(video_view_container)
                .bindToLifecycle(video_view_container)
                .take(1)
                .subscribe {
                    video_view_container.setHeightAnimated(
                        video_view_container.width * card.dar.aspectRatio()
                    )
                }

            tv_sentence.setClickableText(card.sentence, { sentence ->
                val formattedSentence = sentence.replace(Regex("\\p{P}"), "")
                val url = viewModel.getDictionaryUrl(formattedSentence)
                showDictionaryScreen(url, childFragmentManager)
            })
            tv_translation.text = card.translation().fromHtmlCompact()

            Picasso.get()
                .load(card.artworkURL)
                .fit()
                .centerCrop()
                .into(iv_video_logo)
            Picasso.get()
                .load(card.coverURL)
                .placeholder(R.drawable.bg_deep_purple)
                .fit()
                .centerInside()
                .into(iv_video_thumb)

            // Loading itself begins in onPermissionResult, which hands the card and the grant flag
            // to loadFileAsync.
            requestPermissions(card)
        }
        tv_video_title.text = card.title

        checkPreviewActionButtonState()
    }

    /**
     * Does nothing when no card has been previewed yet.
     */
    private fun checkPreviewActionButtonState() {
        selectedCard?.let { card ->
            if (viewModel.hasAdded(card)) {
                btn_remove_from_deck.visibility = View.VISIBLE
                btn_add_to_deck.visibility = View.GONE
            } else {
                btn_remove_from_deck.visibility = View.GONE
                btn_add_to_deck.visibility = View.VISIBLE
            }
        }
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPressed()
        }

    }

    /**
     * Back first collapses an open preview and only otherwise leaves the screen, reusing the back
     * button's pop.
     */
    private fun handleBackPressed() {
        if (previewSheetBehavior?.state == STATE_EXPANDED) {
            previewSheetBehavior?.state = STATE_COLLAPSED
        } else {
            ib_back.performClick()
        }
    }

    override fun onPermissionResult(payload: SuggestionCard, permissionGranted: Boolean) {
        viewModel.loadFileAsync(payload, permissionGranted)
    }

    override fun onDestroyView() {
        // The listeners capture this fragment and its views, so they are cleared before the view
        // is destroyed.
        video_view.setOnPreparedListener(null)
        video_view.setOnCompletionListener(null)
        video_view.setOnErrorListener(null)
        super.onDestroyView()
    }

    private fun subscribeToFileLoadingUpdates(view: View) {
        Timber.tag(logTag).d(
            "load video: ${selectedCard?.id}" +
                    " is playing: ${video_view.isPlaying}"
        )
        // Only one loading subscription exists at a time, for the card currently previewed.
        fileLoadingUpdatesSubscription?.dispose()
        fileLoadingUpdatesSubscription = viewModel.observeLoading()
            .bindToLifecycle(view)
            .filter { it.id == selectedCard?.id }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Success and Error both set the video URI; any other response type yields null
                // and is ignored.
                val message = when (it) {
                    is LoadVideoResponse.Success -> "Binding success"
                    is LoadVideoResponse.Error -> "Binding error"
                    else -> null
                }
                message?.let { text ->
                    Timber.d("$text ${it.id} uri: ${it.uri}")
                    video_view?.visibility = View.VISIBLE
                    video_view?.setVideoURI(it.uri)
                }
            }, Throwable::printStackTrace)
    }
}
