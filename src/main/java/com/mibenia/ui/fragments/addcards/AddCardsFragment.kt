/*
 * Shows suggestion groups as a swipeable card stack where a right swipe adds the top card and a
 * left swipe skips it, both reported to AddCardsViewModel. Lists emitted by the view model go
 * through the base class's permission step, and each payload arriving in onPermissionResult is
 * pushed into the adapter. The card listener keeps the header in step with the top card, records
 * the card that just left for the swipe handlers, and asks for the next page near the end of the
 * stack. The Skip and Add buttons raise cardsActionClicked before a programmatic swipe, and
 * onCardSwiped clears it. Back and the back button both sync before popping.
 */
package com.mibenia.ui.fragments.addcards

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import com.mibenia.R
import com.mibenia.data.model.SuggestionCard
import com.mibenia.data.model.SuggestionGroup
import com.mibenia.data.model.cardsCount
import com.mibenia.data.model.firstUnknownWord
import com.mibenia.data.model.lemma
import com.mibenia.data.model.toWord
import com.mibenia.data.model.word
import com.mibenia.service.AppSharedPreferences
import com.mibenia.service.addCardHintAppearedObservable
import com.mibenia.service.setAddCardHintAppeared
import com.mibenia.ui.fragments.DictionaryFragment
import com.mibenia.ui.view.AddCardStackView
import com.mibenia.ui.viewmodel.AddCardsViewModel
import com.mibenia.ui.viewmodel.LearnViewModelFactory
import com.mibenia.util.AppCardStackLayoutManager
import com.mibenia.util.AppCardStackListener
import com.mibenia.fadeTransition
import com.mibenia.navController
import com.mibenia.navigatePopUpTo
import com.mibenia.navigateWithAnimation
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.Duration
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import com.yuyakaido.android.cardstackview.SwipeableMethod
import dagger.android.support.AndroidSupportInjection
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderScriptBlur
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class AddCardsFragment : DictionaryFragment<List<SuggestionGroup>>(R.layout.fragment_add_cards) {

    companion object {
        const val logTag = "AddCardsFragment"
        /**
         * Caps the header count: a group with 45 cards shows 30, one with 12 shows 12.
         */
        const val cardsCounterLimit = 30
        /**
         * The next page is requested once the cards left from the top position number this many or
         * fewer.
         */
        const val cardsLoadOffset = 2
    }

    @Inject
    lateinit var viewModelFactory: LearnViewModelFactory

    @Inject
    lateinit var preferences: AppSharedPreferences

    /**
     * Built in onViewCreated and cleared in onDestroyView, so it is null while no view exists.
     */
    private var manager: AppCardStackLayoutManager? = null

    /**
     * The card that last left the stack; skipCard and addCard act on whichever card
     * onCardDisappeared stored last.
     */
    private var disappearedCard: AddCardItemView? = null

    /**
     * True only from a Skip or Add button click until the next onCardSwiped, so the view model can
     * tell button swipes from hand swipes.
     */
    private var cardsActionClicked = false

    /**
     * Stays null until a group with an unknown word is bound, and while null a tap on the count
     * does nothing.
     */
    private var currentUnknownWord: SuggestionCard.UnknownWord? = null

    /**
     * Kept on the fragment rather than the view so loaded cards outlive view recreation; the
     * callback opens the dictionary for the clicked item.
     */
    private var pagerAdapter = AddCardsAdapter {
        showDictionaryScreen(viewModel.getDictionaryUrl(it), childFragmentManager)
    }

    /**
     * Enabled from the start and registered in onAttach with this fragment as owner, so system
     * back always syncs before leaving.
     */
    private val syncBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            syncAndPop()
        }
    }

    /**
     * Lazy because viewModelFactory is injected only in onAttach; the first access must come after
     * injection.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(AddCardsViewModel::class.java)
    }

    override fun onPermissionResult(payload: List<SuggestionGroup>, permissionGranted: Boolean) {
        // Binds the header only for the first payload, while the adapter is still empty; after
        // that the card listener keeps it current.
        if (pagerAdapter.itemCount == 0) {
            bindFragmentContent(payload.firstOrNull())
        }
        pagerAdapter.update(payload)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before onCreate touches viewModel, or the lateinit factory is unset.
        AndroidSupportInjection.inject(this)
        requireActivity().onBackPressedDispatcher.addCallback(this, syncBackPressedCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.onCreate()
    }

    /**
     * Top card position carried across view recreation: saved in onDestroyView and scrolled back
     * to in onViewCreated.
     */
    private var savedTopPosition = 0

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        Timber.d("restored onViewStateRestored $savedTopPosition")
        super.onViewStateRestored(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("restored onViewCreated $savedTopPosition")

        handleHintContent(view)

        // Three cards visible, horizontal swipe directions only, and a swipe counts once it passes
        // 30% of the threshold distance.
        manager = AppCardStackLayoutManager(context, cardListener).apply {
            setStackFrom(StackFrom.Top)
            setVisibleCount(3)
            setTranslationInterval(4.0f)
            setScaleInterval(0.95f)
            setSwipeThreshold(0.3f)
            setMaxDegree(20.0f)
            setDirections(Direction.HORIZONTAL)
            setCanScrollHorizontal(true)
            setCanScrollVertical(true)
            setSwipeableMethod(SwipeableMethod.AutomaticAndManual)
            setOverlayInterpolator(LinearInterpolator())
        }
        requireView().findViewById<AddCardStackView>(R.id.csv_cards).layoutManager = manager
        requireView().findViewById<AddCardStackView>(R.id.csv_cards).adapter = pagerAdapter
        (requireView().findViewById<AddCardStackView>(R.id.csv_cards).itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations =
            false


        // Resumes at the card that was on top when the previous view was destroyed; 0 on first
        // creation.
        requireView().findViewById<AddCardStackView>(R.id.csv_cards)
            .scrollToPosition(savedTopPosition)
        requireView().findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            syncAndPop()
        }
        requireView().findViewById<TextView>(R.id.tv_suggestion_count).setOnClickListener {
            currentUnknownWord?.let {
                viewModel.onSuggestionCountClick(it)
                // Records the tap with the view model before opening the list screen for the same
                // word.
                navController()?.navigateWithAnimation(
                    AddCardsFragmentDirections.actionAddCardsToAddCardsList(
                        it.toWord()
                    )
                )
            }
        }

        viewModel.suggestionDataSubject
            .bindToLifecycle(view)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                initialize(it)
            }

        // Only true values pass; the navigation to the heat map pops back to this fragment's
        // destination.
        viewModel.heatMapReady
            .filter { it }
            .bindToLifecycle(view)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                navController()?.navigatePopUpTo(
                    R.id.action_add_cards_to_heat_map,
                    R.id.addCardsFragment
                )
            }

        viewModel.observeWordsCount()
            .bindToLifecycle(view)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                requireView().findViewById<TextView>(R.id.tv_known_words)?.text = resources.getString(
                    R.string.title_known_words,
                    it
                )
            }, {
                // Errors are only printed, which ends this subscription.
                it.printStackTrace()
            })

        requireView().findViewById<Button>(R.id.btn_skip).setOnClickListener {
            // Set before swiping so onCardSwiped passes true to the view model, and reset there
            // afterwards.
            cardsActionClicked = true
            val setting = SwipeAnimationSetting.Builder()
                .setDirection(Direction.Left)
                .setDuration(Duration.Normal.duration)
                .setInterpolator(AccelerateInterpolator())
                .build()
            // The swipe setting lives on the manager, so it must be set before swipe() to choose
            // the direction.
            manager?.setSwipeAnimationSetting(setting)
            requireView().findViewById<AddCardStackView>(R.id.csv_cards).swipe()
        }
        requireView().findViewById<Button>(R.id.btn_add).setOnClickListener {
            cardsActionClicked = true
            val setting = SwipeAnimationSetting.Builder()
                .setDirection(Direction.Right)
                .setDuration(Duration.Normal.duration)
                .setInterpolator(AccelerateInterpolator())
                .build()
            manager?.setSwipeAnimationSetting(setting)
            requireView().findViewById<AddCardStackView>(R.id.csv_cards).swipe()
        }
        // When the view model reports an added card list, the Add button is clicked after 400 ms,
        // swiping the top card right as a button action.
        if (viewModel.cardListHasAdded()) {
            Single.just("")
                .delay(400, TimeUnit.MILLISECONDS)
                .bindToLifecycle(view)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    requireView().findViewById<Button>(R.id.btn_add).performClick()
                }, {
                    it.printStackTrace()
                })
        }
    }

    private fun initialize(data: List<SuggestionGroup>) {
        requestPermissions(data)
    }

    private fun handleHintContent(view: View) {
        // Tapping the hint marks it seen; the observable below then fades it out.
        requireView().findViewById<CardView>(R.id.cl_hint).setOnClickListener {
            preferences.setAddCardHintAppeared(true)
        }
        preferences.addCardHintAppearedObservable()
            .bindToLifecycle(view)
            .subscribe({ hasAppeared ->
                if (hasAppeared) {
                    requireView().findViewById<CardView>(R.id.cl_hint).fadeTransition(Fade.OUT)
                } else {
                    // The blur over the card stack is set up only when the hint is about to show.
                    requireView().findViewById<BlurView>(R.id.blurView)
                        .setupWith(requireView().findViewById<AddCardStackView>(R.id.csv_cards))
                        .setBlurAlgorithm(RenderScriptBlur(context))
                        .setBlurRadius(3f)
                        .setBlurAutoUpdate(true)
                        .setHasFixedTransformationMatrix(true)
                    requireView().findViewById<CardView>(R.id.cl_hint).fadeTransition(Fade.IN)
                }
            }, {
                it.printStackTrace()
            })
    }

    private fun bindFragmentContent(cardGroup: SuggestionGroup?) {
        // A null group leaves the header as it was.
        cardGroup?.let { suggestionGroup ->
            currentUnknownWord = suggestionGroup.firstUnknownWord()
            // Same result as taking the smaller of the card count and cardsCounterLimit.
            val cardsCount = if (suggestionGroup.cardsCount()
                <= cardsCounterLimit
            ) suggestionGroup.cardsCount()
            else cardsCounterLimit
            requireView().findViewById<TextView>(R.id.tv_suggestion_count).text =
                cardsCount.toString()
            suggestionGroup.lemma()?.let {
                // The lemma is shown in brackets and only when present; otherwise the previous
                // text stays.
                requireView().findViewById<TextView>(R.id.tv_lemma).text = "($it)"
            }
            suggestionGroup.word()?.let {
                requireView().findViewById<TextView>(R.id.tv_word).text =
                    it.capitalize(Locale.getDefault())
            }
        }
    }

    private fun skipCard() {
        // Does nothing when no card has disappeared yet.
        disappearedCard?.let { item ->
            viewModel.skip(
                item.getSelectedCard(),
                item.contentPosition,
                cardsActionClicked
            )
        }
    }

    private fun addCard() {
        disappearedCard?.let { item ->
            viewModel.addCard(
                item.getSelectedCard(),
                item.contentPosition,
                cardsActionClicked
            )
        }
    }

    private val cardListener = object : AppCardStackListener() {

        override fun onCardSwiped(direction: Direction) {
            // Only Left and Right are acted on; other directions just reset the flag.
            when (direction) {
                Direction.Left -> skipCard()
                Direction.Right -> addCard()
                else -> Unit
            }
            cardsActionClicked = false
        }

        override fun onCardAppeared(view: View, position: Int) {
            (view as AddCardItemView).isActive = true
            bindFragmentContent(pagerAdapter.getItem(position))
            // Each new top card is a chance to request more cards.
            loadNextPageIfRequired()
        }

        override fun onCardDisappeared(view: View, position: Int) {
            // Any card leaving the stack, by hand or button, counts as the hint having been seen.
            preferences.setAddCardHintAppeared(true)
            (view as AddCardItemView).also {
                it.isActive = false
                disappearedCard = it
            }
            // When the last loaded card leaves, checks again for a further page.
            if (position + 1 == pagerAdapter.itemCount) {
                loadNextPageIfRequired()
            }
        }

        override fun onItemsAdded(
            recyclerView: RecyclerView,
            positionStart: Int,
            itemCount: Int
        ) {
            // New items can change the top card's group, so the header is rebound from the current
            // top position, 0 if the manager is gone.
            if (itemCount > 0) {
                bindFragmentContent(pagerAdapter.getItem(manager?.topPosition ?: 0))
            }
        }
    }

    private fun loadNextPageIfRequired() {
        if (readyToLoadNext()) {
            viewModel.loadNextSuggestion()
        }
    }

    private fun readyToLoadNext(): Boolean {
        // With 10 items and top position 8, 10 - 8 = 2 <= 2 gives true; at top position 7 it gives
        // 3 and false.
        return (pagerAdapter.itemCount - (manager?.topPosition ?: 0) <= cardsLoadOffset).also {
            Timber.d("readyToLoadNext: $it adapter size:${pagerAdapter.itemCount} top position: ${manager?.topPosition}")
        }
    }

    private fun syncAndPop() {
        // Sync is requested before popping, while the view model is still reachable from this
        // fragment.
        viewModel.sync()
        navController()?.popBackStack()
    }

    override fun onDestroyView() {
        // Stops automatic blur updates while the view is still attached.
        requireView().findViewById<BlurView>(R.id.blurView).setBlurAutoUpdate(false)
        // Read before manager is cleared below, otherwise the position would be lost.
        savedTopPosition = manager?.topPosition ?: 0
        // The fragment keeps pagerAdapter for the next view; the list lets go of it, so the adapter
        // holds on to no destroyed view.
        requireView().findViewById<AddCardStackView>(R.id.csv_cards).adapter = null
        // Drops references into the destroyed view so the fragment, which outlives it, does not
        // hold them.
        disappearedCard = null
        manager = null
        super.onDestroyView()
    }

}
