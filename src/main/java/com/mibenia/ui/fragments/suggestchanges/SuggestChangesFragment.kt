/*
 * Shows a card's video, sentence and translation so the user can edit the text and send a
 * suggested change. onCreateView asks the view model to load the card, and onViewCreated
 * subscribes to its state, result and video-load subjects. processContent fills the views, then
 * requests storage permission with the card id and video URL. The permission outcome goes back to
 * the view model as loadVideoFile, and its answer arrives on loadVideoStateSubject. Playback
 * starts only once that result and an onStart signal have both arrived, and the VideoView
 * listeners swap the info overlay, thumbnail and replay button on and off.
 */
package com.mibenia.ui.fragments.suggestchanges

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.mibenia.R
import com.mibenia.aspectRatio
import com.mibenia.fadeIn
import com.mibenia.fadeOut
import com.mibenia.fromHtmlCompact
import com.mibenia.navController
import com.mibenia.startDelayed
import com.mibenia.getTextString
import com.mibenia.data.model.response.LoadVideoResponse
import com.mibenia.ui.AppToastBuilder
import com.mibenia.ui.fragments.RequestStoragePermissionsFragment
import com.mibenia.ui.viewmodel.LearnViewModelFactory
import com.mibenia.ui.viewmodel.SuggestChangesViewModel
import com.squareup.picasso.Picasso
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import dagger.android.support.AndroidSupportInjection
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The Pair type argument is the permission payload: the card content id first and its video URL
 * second, as built in processContent.
 */
class SuggestChangesFragment : RequestStoragePermissionsFragment<Pair<String, String>>(R.layout.fragment_suggest_changes) {

    private val args: SuggestChangesFragmentArgs by navArgs()

    @Inject
    lateinit var viewModelFactory: LearnViewModelFactory

    private val viewModel: SuggestChangesViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(SuggestChangesViewModel::class.java)
    }

    private val permissions: RxPermissions by lazy {
        RxPermissions(this)
    }

    /**
     * Has no replay, but onStart runs after onViewCreated has subscribed, so each onStart reaches
     * combineLatest and replays the latest video state, for example when coming back to the
     * screen.
     */
    private val onStartTrigger = PublishSubject.create<Boolean>()

    /**
     * Called by the base class once the request from processContent finishes; the granted flag is
     * passed on so the view model decides how to load the file.
     */
    override fun onPermissionResult(payload: Pair<String, String>, permissionGranted: Boolean) {
        viewModel.loadVideoFile(payload.first, payload.second, permissionGranted)
    }

    override fun onStart() {
        super.onStart()
        // Set the Toolbar as the app's action bar
        (activity as? AppCompatActivity)?.apply {
            // Looks the toolbar up through the activity, which can find it because the fragment
            // view is attached by onStart.
            setSupportActionBar(findViewById(R.id.suggest_toolbar))
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        onStartTrigger.onNext(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Must run before the first viewModel access, because the lazy delegate reads
        // viewModelFactory, which throws if it is not yet injected.
        AndroidSupportInjection.inject(this)
        viewModel.loadCard(args.keySelectedCard)
        // The base class is built with a layout id, so it returns the inflated view; a null here
        // would crash on !!.
        return super.onCreateView(inflater, container, savedInstanceState)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // bindToLifecycle(view) ends each subscription when the view is detached, so callbacks
        // never touch a destroyed view.
        viewModel.stateSubject
            .bindToLifecycle(view)
            .subscribe({ state ->
                processContent(state)
            }, { it.printStackTrace() })

        viewModel.resultSubject
            .bindToLifecycle(view)
            .subscribe({ state ->
                if (state.result) {
                    showSuggestChangesSuccessfulDialog()
                    // The back stack pops 200 ms after the success toast is shown; if
                    // navController() returns null, the screen stays.
                    view.postDelayed({
                        navController()?.popBackStack()
                    }, 200)
                    // Stops here so a success result never also shows an error toast.
                    return@subscribe
                }

                state.error?.let {
                    Toast.makeText(view.context, it, Toast.LENGTH_SHORT).show()
                }
            }, { it.printStackTrace() })

        // combineLatest emits nothing until both sources have emitted once, and throttleFirst then
        // drops anything within 500 ms of a passed item, so a load result and an onStart 100 ms
        // apart give one start.
        Observable.combineLatest(
            viewModel.loadVideoStateSubject,
            onStartTrigger,
            BiFunction<LoadVideoResponse, Boolean, LoadVideoResponse> { stateModel, _ ->
                stateModel
            })
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .bindToLifecycle(view)
            .subscribe({ state ->

                val videoUrl = when (state) {
                    is LoadVideoResponse.Success -> state.uri
                    is LoadVideoResponse.Error -> state.uri
                    else -> null
                }

                // States other than Success or Error yield a null uri for startDelayed.
                view.findViewById<VideoView>(R.id.video_view).startDelayed(uri = videoUrl)
            }, {
                it.printStackTrace()
            })

        view.findViewById<Button>(R.id.btn_add_to_deck).setOnClickListener {
            // Sends whatever both fields hold at click time, tied to the card key from the
            // navigation arguments.
            viewModel.suggestChanges(
                args.keySelectedCard,
                view.findViewById<EditText>(R.id.et_sentence).getTextString(),
                view.findViewById<EditText>(R.id.et_translation).getTextString()
            )
        }

        view.findViewById<ImageButton>(R.id.ib_replay).setOnClickListener {
            // The button stays disabled until the completion or error listener enables it again.
            view.findViewById<ImageButton>(R.id.ib_replay)?.isEnabled = false
            view.findViewById<ConstraintLayout>(R.id.cl_video_info)?.fadeOut()
            view.findViewById<ImageView>(R.id.iv_video_thumb)?.fadeOut()
            view.findViewById<VideoView>(R.id.video_view)?.seekTo(0)
            view.findViewById<VideoView>(R.id.video_view)?.start()
        }

        // Covers the first playback the same way the replay button does: hide the overlay and
        // thumbnail while the video plays.
        view.findViewById<VideoView>(R.id.video_view).setOnPreparedListener {
            view.findViewById<ImageButton>(R.id.ib_replay)?.isEnabled = false
            view.findViewById<ConstraintLayout>(R.id.cl_video_info)?.fadeOut()
            view.findViewById<ImageView>(R.id.iv_video_thumb)?.fadeOut()
        }

        view.findViewById<VideoView>(R.id.video_view).setOnCompletionListener {
            view.findViewById<ConstraintLayout>(R.id.cl_video_info)?.fadeIn()
            view.findViewById<ImageView>(R.id.iv_video_thumb)?.fadeIn()
            view.findViewById<ImageButton>(R.id.ib_replay)?.isEnabled = true
        }

        view.findViewById<VideoView>(R.id.video_view).setOnErrorListener { _, _, _ ->
            view.findViewById<ConstraintLayout>(R.id.cl_video_info)?.fadeIn()
            view.findViewById<ImageView>(R.id.iv_video_thumb)?.fadeIn()
            view.findViewById<ImageButton>(R.id.ib_replay)?.isEnabled = true
            // Returning true marks the error handled, so VideoView shows no error dialog of its
            // own and does not call the completion listener.
            return@setOnErrorListener true
        }
    }

    private fun processContent(state: SuggestChangesStateModel) {
        // With no content nothing is filled and no permission is requested.
        state.content?.let { content ->

            content.dar?.let {
                // Height is screen width times the ratio; with width 1080 and a ratio of 0.5625 it
                // is 607 after truncation.
                val height: Int = (resources.displayMetrics.widthPixels * it.aspectRatio()).toInt()
                this@SuggestChangesFragment.requireView().findViewById<ConstraintLayout>(R.id.video_view_container).layoutParams.height = height
            }

            requireView().findViewById<ImageView>(R.id.iv_video_thumb).fadeIn()

            requireView().findViewById<EditText>(R.id.et_sentence).setText(content.sentence)
            // The translation is parsed as HTML before it is shown.
            requireView().findViewById<EditText>(R.id.et_translation).setText(content.translation.fromHtmlCompact())

            content.title?.let {
                requireView().findViewById<TextView>(R.id.tv_video_title).apply {
                    text = it
                }
            }

            Picasso.get().load(content.artworkURL)
                .fit()
                .centerCrop()
                .into(requireView().findViewById<ImageView>(R.id.iv_video_logo))

            Picasso.get().load(content.coverURL)
                .fit()
                .centerInside()
                .into(requireView().findViewById<ImageView>(R.id.iv_video_thumb))

            // Starts the permission flow; the same pair comes back in onPermissionResult.
            requestPermissions(content.id to content.videoURL)
        }
    }

    fun showSuggestChangesSuccessfulDialog() {
        // Shows nothing if the view is already gone.
        view?.let {
            AppToastBuilder(it.context)
                .setDuration(Toast.LENGTH_SHORT)
                .setIcon(R.drawable.ic_success_result)
                .setTitle(R.string.title_rate_positive_title)
                .setMessage(R.string.msg_suggestion_success)
                .show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is still there during onDestroyView, so the listeners are cleared and the
        // lambdas holding this view cannot run on it afterwards.
        requireView().findViewById<VideoView>(R.id.video_view).setOnErrorListener(null)
        requireView().findViewById<VideoView>(R.id.video_view).setOnPreparedListener(null)
        requireView().findViewById<VideoView>(R.id.video_view).setOnCompletionListener(null)
    }

}
