/*
 * Shows a group of suggestion cards as one card view that steps through at most five of them, each
 * with a video, a cover thumbnail, a sentence and a translation. bind resets to the first card,
 * and setState redraws it, asks the interactor to load its file and renews the subscription to
 * loading results. A result for the shown card that arrives while the view is active sets the
 * video URI, and the prepared listener then starts playback. Taps go through onViewClick, which
 * replays or moves between cards, rotating the card at either end. The video listeners set in
 * onAttachedToWindow are cleared on detach, and the loading subscription is disposed there.
 */
package com.mibenia.ui.fragments.addcards

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import com.mibenia.MMApplication
import com.mibenia.R
import com.mibenia.data.model.SuggestionCard
import com.mibenia.data.model.SuggestionGroup
import com.mibenia.data.model.get
import com.mibenia.data.model.size
import com.mibenia.data.model.translation
import com.mibenia.data.model.wordForms
import com.mibenia.data.model.response.LoadVideoResponse
import com.mibenia.service.AppSharedPreferences
import com.mibenia.service.SuggestionCardsInteractor
import com.mibenia.service.addCardHintAppearedObservable
import com.mibenia.ui.view.StepProgressBar
import com.mibenia.fadeIn
import com.mibenia.fadeOut
import com.mibenia.fromHtmlCompact
import com.mibenia.isTouched
import com.mibenia.rotateByY
import com.mibenia.setBoldWordInText
import com.mibenia.setHeightAnimated
import com.mibenia.aspectRatio
import com.squareup.picasso.Picasso
import com.trello.rxlifecycle2.kotlin.bindToLifecycle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import javax.inject.Inject

import timber.log.Timber

class AddCardItemView(context: Context, private var onWordClick: Consumer<String>?) : CardView(context) {

    /**
     * Only an active card reacts to loading results and playback events. Becoming active marks the
     * shown card's download as the active one and requests its file, and becoming inactive stops
     * playback.
     */
    var isActive: Boolean = false
        set(value) {
            Timber.d("setActive: $value class $this")
            field = value
            if (value) {
                cardGroup?.get(contentPosition)?.let { it ->
                    suggestionsInteractor.setActiveDownload(it.id)
                    suggestionsInteractor.loadFileAsync(it, true)
                }
            } else {
                findViewById<VideoView>(R.id.video_view)?.stopPlayback()

            }
        }
    /**
     * Index of the shown card within the group. bind resets it to 0, and navigation keeps it
     * between 0 and getMaxCardsCount() - 1, so only the first five cards can be reached.
     */
    var contentPosition = 0

    @Inject
    lateinit var suggestionsInteractor: SuggestionCardsInteractor

    @Inject
    lateinit var preferences: AppSharedPreferences


    private var cardGroup: SuggestionGroup? = null
    /**
     * Disposed before each new subscription and on detach, so only one subscription is live at a
     * time.
     */
    private var fileLoadingUpdatesSubscription: Disposable? = null
    private var savedDownEvent: MotionEvent? = null
    /**
     * Blocks a second end-of-group rotation while one is still running; the rotateByY callback
     * sets it back.
     */
    private var animationEnds = true
    /**
     * Holds the last value from the hint observable and starts as true. Autoplay in the prepared
     * listener needs it to be true.
     */
    private var hintDisappeared = true

    init {
        Timber.d("LifeState: init")
        (context.applicationContext as MMApplication).androidInjector().inject(this)

        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        radius = resources.getDimensionPixelOffset(R.dimen.suggestion_card_corner).toFloat()
        // attachToRoot is true, so the layout's views become children of this card, which is what
        // the findViewById calls below search.
        LayoutInflater.from(context).inflate(R.layout.view_add_card_item, this, true)
    }

    fun bind(suggestionGroup: SuggestionGroup?) {
        Timber.d("LifeState: bind: $suggestionGroup class $this")
        // A null group is ignored, and the current content stays on screen.
        if (suggestionGroup != null) {
            cardGroup = suggestionGroup
            contentPosition = 0
            setState()
        }
    }

    private fun setState() {
        // Each redraw starts at the top of the scroll container, with replay hidden and the
        // previous video stopped and its background cleared.
        findViewById<NestedScrollView>(R.id.nsv_scroll_container).scrollTo(0, 0)

        findViewById<ImageButton>(R.id.ib_replay).fadeOut()
        findViewById<VideoView>(R.id.video_view).background = null
        findViewById<VideoView>(R.id.video_view).stopPlayback()

        // With zero or one card the step bar is hidden. Otherwise its max is the size capped at
        // five and its step is one-based, so position 2 in a seven-card group shows step 3 of 5.
        if ((cardGroup?.size() ?: 0) <= 1) {
            findViewById<StepProgressBar>(R.id.pb_progress).visibility = View.GONE
        } else {
            findViewById<StepProgressBar>(R.id.pb_progress).visibility = View.VISIBLE
            findViewById<StepProgressBar>(R.id.pb_progress).setMax(getMaxCardsCount((cardGroup?.size()
                    ?: 0)))
            findViewById<StepProgressBar>(R.id.pb_progress).step = (contentPosition + 1)
        }
        subscribeToFileLoadingUpdates()

        // If there is no card at the position, the old thumbnail and text stay.
        getSelectedCard()?.let { it ->
            suggestionsInteractor.loadFileAsync(it, true)
            findViewById<ConstraintLayout>(R.id.video_view_container).let { container ->
                container.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (container.measuredHeight > 0 && container.measuredWidth > 0) {
                            container.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            val width = findViewById<ConstraintLayout>(R.id.video_view_container).width
                            val ratio = it.dar.aspectRatio()
                            val newHeight = width * ratio
                            val oldHeight = findViewById<ConstraintLayout>(R.id.video_view_container).height
                            Timber.d("bind: width=$width ratio=$ratio new height: $newHeight old height: $oldHeight")
                            findViewById<ConstraintLayout>(R.id.video_view_container).setHeightAnimated(newHeight)
                        }
                    }
                })

            }
            // The black placeholder shows until the cover loads. The thumbnail is set back to full
            // opacity because playback fades it out.
            Picasso.get()
                    .load(it.coverURL)
                    .placeholder(R.drawable.bg_black_solid)
                    .fit()
                    .centerInside()
                    .into(findViewById<ImageView>(R.id.iv_video_thumb))
            findViewById<ImageView>(R.id.iv_video_thumb).alpha = 1f
            // The card's word forms are made bold within its sentence, and the translation is
            // parsed as HTML.
            findViewById<TextView>(R.id.tv_sentence).setBoldWordInText(it.sentence, it.wordForms())
            findViewById<TextView>(R.id.tv_translation).text = it.translation().fromHtmlCompact()
        }
    }

    private fun subscribeToFileLoadingUpdates() {
        Timber.d("load video: ${getSelectedCard()?.id} is playing: ${findViewById<VideoView>(R.id.video_view).isPlaying}")
        fileLoadingUpdatesSubscription?.dispose()
        fileLoadingUpdatesSubscription = suggestionsInteractor.loadingFileSubject
                .bindToLifecycle(this)
                .filter { it.id == getSelectedCard()?.id && isActive }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Success and Error results both set the video URI, and results of any other
                    // kind are dropped.
                    val message = if (it is LoadVideoResponse.Success) {
                        "Binding success"
                    } else if (it is LoadVideoResponse.Error) {
                        "Binding error"
                    } else null
                    message?.let { text ->
                        Timber.d("$text ${it.id} uri: ${it.uri}")
                        findViewById<VideoView>(R.id.video_view).setVideoURI(it.uri)
                    }
                }, Throwable::printStackTrace)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // bindToLifecycle ends this subscription with the view's lifecycle. Each value updates
        // hintDisappeared, and each true value clicks replay, which restarts the video only if the
        // card is active.
        preferences.addCardHintAppearedObservable()
                .bindToLifecycle(this)
                .doOnNext { hintDisappeared = it}
                .filter { it }
                .subscribe({ findViewById<ImageButton>(R.id.ib_replay).performClick() }, { it.printStackTrace() })


        Timber.d("LifeState: onAttachedToWindow")
        // Detaching disposed the loading updates; a card attached again without bind takes them up.
        if (cardGroup != null) subscribeToFileLoadingUpdates()
        // Autoplay needs the card to be active, hintDisappeared to be true and cardListHasAdded to
        // be false. While the video plays, replay is disabled and hidden, and the thumbnail fades
        // out with a duration argument of 150.
        findViewById<VideoView>(R.id.video_view).setOnPreparedListener {
            val message = "OnPrepared " + getSelectedCard()?.id + "sentence: " + getSelectedCard()?.sentence + "isActive: " + isActive + "hintDisappeared: " + hintDisappeared
            Timber.d(message)
            if (isActive && hintDisappeared && !suggestionsInteractor.cardListHasAdded) {
                findViewById<ImageButton>(R.id.ib_replay).isEnabled = false
                findViewById<VideoView>(R.id.video_view).start()
                findViewById<ImageButton>(R.id.ib_replay).fadeOut()
                findViewById<ImageView>(R.id.iv_video_thumb).fadeOut(150)
            }
        }

        // When an active card's video finishes, the thumbnail and the replay button fade back in
        // and replay is enabled again.
        findViewById<VideoView>(R.id.video_view).setOnCompletionListener {
            if (isActive) {
                          Timber.d("video view: OnComplete")
                          findViewById<ImageButton>(R.id.ib_replay).fadeIn()
                          findViewById<ImageView>(R.id.iv_video_thumb).fadeIn()
                          findViewById<ImageButton>(R.id.ib_replay).isEnabled = true

            }

        }
        // The error is reported to the interactor with the selected card, and the replay controls
        // come back. Returning true tells VideoView that the error is handled, so it shows no
        // dialog of its own.
        findViewById<VideoView>(R.id.video_view).setOnErrorListener { _, _, _ ->
            if (isActive) {
                Timber.d("video view: OnError")
                suggestionsInteractor.onVideoPlayingError(getSelectedCard())
                findViewById<ImageButton>(R.id.ib_replay).fadeIn()
                findViewById<ImageView>(R.id.iv_video_thumb).fadeIn()
                findViewById<ImageButton>(R.id.ib_replay).isEnabled = true
            }
            true
        }
        // Replay seeks to 0 and plays, and it stays disabled until the completion or error
        // listener enables it again.
        findViewById<ImageButton>(R.id.ib_replay).setOnClickListener {
            if (isActive) {
                findViewById<ImageButton>(R.id.ib_replay).isEnabled = false
                findViewById<ImageButton>(R.id.ib_replay).fadeOut()
                findViewById<ImageView>(R.id.iv_video_thumb).fadeOut()
                findViewById<VideoView>(R.id.video_view).seekTo(0)
                findViewById<VideoView>(R.id.video_view).start()
            }
        }
    }

    override fun onDetachedFromWindow() {
        // The video listeners are cleared here, and onAttachedToWindow sets them again on the next
        // attach.
        onWordClick = null
        findViewById<VideoView>(R.id.video_view).setOnPreparedListener(null)
        findViewById<VideoView>(R.id.video_view).setOnCompletionListener(null)
        findViewById<VideoView>(R.id.video_view).setOnErrorListener(null)
        fileLoadingUpdatesSubscription?.dispose()
        super.onDetachedFromWindow()
    }

    fun getSelectedCard(): SuggestionCard? {
        return cardGroup?.get(contentPosition)
    }

    /**
     * On the first card, a backward tap plays a rotation instead of moving.
     */
    private fun previousCard() {
        if (contentPosition > 0) {
            contentPosition--
            setState()
        } else if (animationEnds) {
            animationEnds = false
            rotateByY(false) { animationEnds = true }
        }
    }

    /**
     * In a seven-card group, index 4 is the last one reachable, so a forward tap there rotates the
     * card.
     */
    private fun nextCard() {
        if (contentPosition < getMaxCardsCount() - 1) {
            contentPosition++
            setState()
        } else if (animationEnds) {
            animationEnds = false
            rotateByY(true) { animationEnds = true }
        }
    }

    // A tap on the visible replay button replays; otherwise the right half goes forward, the left half back.
    fun onViewClick(e: MotionEvent): Boolean {
        // Replay takes the tap only at full opacity, so a hidden or fading button lets the tap
        // through to navigation.
        if (findViewById<ImageButton>(R.id.ib_replay).alpha == 1f &&
                findViewById<ImageButton>(R.id.ib_replay).isTouched(e)) {
            findViewById<ImageButton>(R.id.ib_replay).performClick()
            return true
        }
        // The event comes in the card list's coordinates, where the card starts at x.
        if (e.x - x > width / 2) {
            nextCard()
        } else {
            previousCard()
        }
        return true
    }

    /**
     * Caps a count at MAX_CONTENT_COUNT, so 3 gives 3 and 8 gives 5. With no argument it uses the
     * group size, which is 0 when there is no group.
     */
    private fun getMaxCardsCount(cardsCount: Int = cardGroup?.size() ?: 0) =
            if (cardsCount > MAX_CONTENT_COUNT) {
                MAX_CONTENT_COUNT
            } else {
                cardsCount
            }

    companion object {
        private val logTag = AddCardItemView::class.java.simpleName
        private const val MAX_CONTENT_COUNT = 5
    }
}
