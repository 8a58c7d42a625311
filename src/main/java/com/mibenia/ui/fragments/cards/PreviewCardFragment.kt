/*
 * Shows one card and plays its video. onCreateView asks the view model to load the card by the id
 * in the navigation args. Each emitted state goes to processContent, which sizes the video box,
 * fills the text, images and deck buttons, and passes the card id and video URL to
 * requestPermissions. onPermissionResult forwards that pair and the grant result to loadVideoFile.
 * Playback starts once a video response and an onStart signal have both arrived; the VideoView
 * listeners, cleared in onDestroyView, show or hide the overlay and replay button.
 */
package com.mibenia.ui.fragments.cards

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.mibenia.R
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.aspectRatio
import com.mibenia.data.model.ContentModel
import com.mibenia.data.model.Dar
import com.mibenia.data.model.response.LoadVideoResponse
import com.mibenia.fadeIn
import com.mibenia.fadeOut
import com.mibenia.fromHtmlCompact
import com.mibenia.navController
import com.mibenia.nullIfEmpty
import com.mibenia.setClickableText
import com.mibenia.ui.fragments.DictionaryFragment
import com.mibenia.ui.viewmodel.LearnViewModelFactory
import com.mibenia.ui.viewmodel.PreviewCardViewModel
import com.squareup.picasso.Picasso
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import dagger.android.support.AndroidSupportInjection
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.fragment_preview.view.*
import javax.inject.Inject

class PreviewCardFragment : DictionaryFragment<Pair<String, String>>(R.layout.fragment_preview) {

  private val logTag: String = "PreviewCardFragment"

  private val args by navArgs<PreviewCardFragmentArgs>()

  @Inject
  lateinit var analytics: AnalyticsInteractor

  @Inject
  lateinit var viewModelFactory: LearnViewModelFactory

  /**
   * Lazy, so the instance is first built inside the add-to-deck click handler, after the fragment
   * is attached.
   */
  internal val permissions: RxPermissions by lazy {
    RxPermissions(this)
  }

  /**
   * Lazy, so the first access comes after onAttach has injected viewModelFactory; an earlier
   * access would hit an uninitialized lateinit.
   */
  internal val viewModel: PreviewCardViewModel by lazy {
    ViewModelProvider(this, viewModelFactory).get(PreviewCardViewModel::class.java)
  }

  /**
   * A PublishSubject does not replay, but onStart runs after onViewCreated, so each start reaches
   * the combineLatest below.
   */
  private val onStartTrigger: PublishSubject<Boolean> = PublishSubject.create()

  override fun onAttach(context: Context) {
    super.onAttach(context)
    AndroidSupportInjection.inject(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun onStart() {
    super.onStart()
    this.onStartTrigger.onNext(true)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Runs each time the view is created again, for example on return from the back stack, so the
    // card is loaded once per view.
    this.viewModel.loadCard(id = this.args.keySelectedCard)
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Bound to the view, so the subscription ends with it and processContent never runs on a
    // destroyed view.
    this
      .viewModel
      .state
      .bindToLifecycle(view)
      .subscribe(
        { state: PreviewCardState ->
          this.processContent(state = state)
        },
        { error: Throwable ->
          error.printStackTrace()
        }
      )

    // Start playback only once the fragment is started and the video is not already playing
    Observable
      .combineLatest(
        this.viewModel.loadVideoStateSubject,
        this.onStartTrigger,
        BiFunction<LoadVideoResponse, Boolean, LoadVideoResponse> { response: LoadVideoResponse, triggered: Boolean ->
          response
        }
      )
      .filter { !requireView().video_view.isPlaying }
      .bindToLifecycle(view)
      .subscribe(
        { response: LoadVideoResponse ->
          val uri = when (response) {
            is LoadVideoResponse.Success -> response.uri
            is LoadVideoResponse.Error -> response.uri
            else -> null
          }
          // Error responses also carry a uri, so playback is tried with it; for any other response
          // the URI is left as it was, but start is still called.
          uri?.let {
            requireView().video_view.setVideoURI(it)
          }

          requireView().video_view.requestFocus()
          requireView().video_view.start()
        },
        { t: Throwable ->
          t.printStackTrace()
        }
      )

    // Disables replay while playing, so it cannot restart a video that is in progress.
    requireView().video_view.setOnPreparedListener {
      this.requireView().ib_replay.isEnabled = false
      this.requireView().cl_video_info.fadeOut()
      this.requireView().iv_video_thumb.fadeOut()
    }

    requireView().video_view.setOnCompletionListener {
      this.requireView().cl_video_info.fadeIn()
      this.requireView().iv_video_thumb.fadeIn()
      this.requireView().ib_replay.isEnabled = true
    }

    // Returning true marks the error as handled, so the completion listener is not called for it;
    // the overlay and replay button come back here instead.
    requireView().video_view.setOnErrorListener { mp, what, extra ->
      this.requireView().cl_video_info.fadeIn()
      this.requireView().iv_video_thumb.fadeIn()
      this.requireView().ib_replay.isEnabled = true
      true
    }

    requireView().btn_add_to_deck.setOnClickListener {
      // filter drops a denial, so addCardToLearning runs only after the permission is granted; the
      // subscription is tied to the button view.
      this.permissions
        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .filter { it }
        .bindToLifecycle(this.requireView().btn_add_to_deck)
        .subscribe(
          {
            this.viewModel.addCardToLearning()
          },
          {
            it.printStackTrace()
          }
        )
    }

    requireView().btn_remove_from_deck.setOnClickListener {
      this.viewModel.removeCardFromLearning()
    }

    // Repeats the prepared-listener steps by hand, because a rewind does not prepare the video
    // again.
    requireView().ib_replay.setOnClickListener {
      this.requireView().ib_replay.isEnabled = false
      this.requireView().cl_video_info.fadeOut()
      this.requireView().iv_video_thumb.fadeOut()
      requireView().video_view.seekTo(0)
      requireView().video_view.start()
    }

    requireView().ib_back.setOnClickListener {
      // If no controller is found, nothing happens.
      this.navController()?.popBackStack()
    }
  }

  private fun processContent(state: PreviewCardState) {
    state.content?.let { content: ContentModel ->
      content.dar?.let { dar: Dar ->
        val videoHeight = resources.displayMetrics.widthPixels * dar.aspectRatio()
        val constraintLayout = requireView().findViewById<ConstraintLayout>(R.id.video_view_container)
        constraintLayout.layoutParams.height = videoHeight.toInt()
      }

      requireView().iv_video_thumb.fadeIn()

      requireView().tv_sentence.setClickableText(clickableText = content.sentence) { phrase: String ->
        val clean = phrase.replace(Regex("\\p{P}"), "")
        val url = this.viewModel.getDictionaryUrl(text = clean)
        this.showDictionaryScreen(dictionaryUrl = url, this.childFragmentManager)
      }
      requireView().tv_translation.text = content.translation.fromHtmlCompact()

      // Blank args become null before they go to Picasso.
      val videoCover = this.args.keyVideoCover.nullIfEmpty()
      val firstFrame = this.args.keyFirstFrame.nullIfEmpty()

      Picasso
        .get()
        .load(videoCover)
        .fit()
        .centerCrop()
        .into(requireView().iv_video_logo)

      Picasso
        .get()
        .load(firstFrame)
        .fit()
        .centerInside()
        .into(requireView().iv_video_thumb)

      // Runs on every state that has content, so each such state leads to a new video load.
      this.requestPermissions(payload = content.id to content.videoURL)
    }
    // Set even when the state has no content yet.
    requireView().tv_video_title.text = this.args.keyDeckTitle

    // Exactly one of the two deck buttons is visible.
    if (state.inLearningDeck) {
      requireView().btn_remove_from_deck.visibility = View.VISIBLE
      requireView().btn_add_to_deck.visibility = View.GONE
    } else {
      requireView().btn_remove_from_deck.visibility = View.GONE
      requireView().btn_add_to_deck.visibility = View.VISIBLE
    }
  }

  override fun onPermissionResult(
    payload: Pair<String, String>,
    permissionGranted: Boolean
  ) {
    // The grant result goes to the view model, which then decides how to load the file.
    this.viewModel.loadVideoFile(
      payload.first,
      payload.second,
      permissionGranted
    )
  }

  override fun onDestroyView() {
    // Cleared before super while the view still exists, because these lambdas hold references to
    // the fragment.
    requireView().video_view.setOnPreparedListener(null)
    requireView().video_view.setOnCompletionListener(null)
    requireView().video_view.setOnErrorListener(null)
    super.onDestroyView()
  }

}
