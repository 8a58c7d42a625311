/*
 * Lets the user pick a daily card limit with a seek bar whose thumb is a rendered bitmap showing
 * the current number. Releasing the thumb sends the value to ManageCardsViewModel through
 * refreshCardsCount. The view model's manageState stream then answers with either a limit to put
 * back on the bar or an above-limit flag that opens a payment dialog. The paymentDialog field is
 * shared state: while it is set, seek bar events are ignored and no second dialog opens.
 * Dismissing the dialog clears the field and calls consumeOutLimitState.
 */
package com.mibenia.ui.fragments.managecards

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.jakewharton.rxbinding2.widget.RxSeekBar
import com.jakewharton.rxbinding2.widget.SeekBarProgressChangeEvent
import com.jakewharton.rxbinding2.widget.SeekBarStopChangeEvent
import com.mibenia.R
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.analytics.action.OpenScreenEvent
import com.mibenia.analytics.action.ScreenType
import com.mibenia.navController
import com.mibenia.navigateWithAnimation
import com.mibenia.ui.AppDialogBuilder
import com.mibenia.ui.viewmodel.ManageCardsViewModel
import com.mibenia.ui.viewmodel.UserViewModelFactory
import com.trello.rxlifecycle2.kotlin.bindToLifecycle

import dagger.android.support.AndroidSupportInjection

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class ManageCardsFragment : Fragment(R.layout.fragment_manage_cards) {

    companion object {
        const val TAG = "ManageCardsFragment"

        /**
         * Gap in dp that makes each thumb bitmap taller than the thumb view; offsetPx converts it
         * to pixels.
         */
        private const val VIEW_MARGIN_BOTTOM = 36f
    }

    @Inject
    lateinit var analytics: AnalyticsInteractor

    @Inject
    lateinit var viewModelFactory: UserViewModelFactory

    /**
     * Non-null only between showing the payment dialog and its dismissal, and used as a guard in
     * two places.
     */
    private var paymentDialog: AlertDialog? = null
    /**
     * Off-screen template view that getThumb fills in and draws; it is assigned in onViewCreated.
     */
    private lateinit var thumbView: View

    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ManageCardsViewModel::class.java)
    }

    /**
     * Pixel value of VIEW_MARGIN_BOTTOM for the current screen density, for example 36dp at
     * density 2.0 gives 72f.
     */
    private val offsetPx by lazy {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            VIEW_MARGIN_BOTTOM, resources.displayMetrics
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must happen here, before onCreate reads analytics and before the lazy
        // viewModel reads viewModelFactory.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.logEvent(OpenScreenEvent(ScreenType.manageCards))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSeekBarThumb()
        requireView().findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            navController()?.popBackStack()
        }
        requireView().findViewById<Button>(R.id.btn_learn_faster).setOnClickListener {
            navController()?.navigateWithAnimation(R.id.action_manage_to_faster)
        }
        // The root is passed only to supply layout parameters and the view is not attached, so it
        // never appears itself and is only drawn into thumb bitmaps.
        thumbView = layoutInflater.inflate(R.layout.view_custom_thumb, view as ViewGroup, false)

        // Each emitted state first hides the learn-faster button for subscribed users, then either
        // asks for payment or applies the limit.
        viewModel.manageState
            .bindToLifecycle(view)
            .subscribe(
                { state ->
                    requireView().findViewById<Button>(R.id.btn_learn_faster).isVisible =
                        !state.userHasSubscription
                    if (state.isAboveLimit) {
                        // The bar's current progress is the count the user asked for, and the
                        // dialog message shows it.
                        val requestCardValue = requireView().findViewById<AppCompatSeekBar>(
                            R.id.sb_cards_count
                        ).progress
                        showPaymentRequiredDialog(requestCardValue)
                    } else {
                        updateDailyLimitDelayed(view, state.dailyCardLimit)
                    }
                },
                { e ->
                    e.printStackTrace()
                }
            )
    }

    private fun updateDailyLimitDelayed(view: View, dailyCardLimit: Int) {
        // Applies the limit on the main thread after 100 ms; observeOn is needed because the delay
        // moves emission off the main thread. Setting progress this way fires no stop-tracking
        // event, so it does not call refreshCardsCount again.
        Single.just(dailyCardLimit)
            .delay(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(view)
            .subscribe(
                { limit ->
                    requireView().findViewById<AppCompatSeekBar>(R.id.sb_cards_count)?.progress =
                        limit
                    // The thumb is rebuilt explicitly so that it shows the new number.
                    requireView().findViewById<AppCompatSeekBar>(R.id.sb_cards_count)?.thumb =
                        getThumb(limit)
                },
                { e -> e.printStackTrace() }
            )
    }

    private fun showPaymentRequiredDialog(requestCardsCount: Int) {
        // Keeps a second above-limit emission from stacking another dialog on top of an open one.
        if (paymentDialog == null) {
            // The bar stays disabled until the dismiss listener re-enables it.
            requireView().findViewById<AppCompatSeekBar>(R.id.sb_cards_count).isEnabled = false
            context?.also {
                paymentDialog = AppDialogBuilder(it)
                    .setTitle(R.string.title_premium_feature)
                    .setMessage(it.getString(R.string.msg_premium_feature, requestCardsCount))
                    .setPositiveButton(R.string.title_yes) {
                        // The consider event is tracked before the app navigates to the payment
                        // screen.
                        viewModel.trackConsiderEvent()
                        navController()?.navigateWithAnimation(R.id.action_manage_to_payment)
                    }
                    .setNegativeButton(R.string.title_no)
                    .setOnDismissListener {
                        requireView().findViewById<AppCompatSeekBar>(R.id.sb_cards_count)?.isEnabled =
                            true
                        paymentDialog = null
                        viewModel.consumeOutLimitState()
                    }
                    .setCancelable(false)
                    .show()
            }
        }
    }

    private fun initSeekBarThumb() {
        // skipInitialValue drops the value emitted on subscription, the filter drops events while
        // the payment dialog is open, and skip(1) drops the next remaining event. Every later
        // progress event redraws the thumb, and only a stop-tracking event reports the final
        // progress to the view model.
        RxSeekBar.changeEvents(requireView().findViewById<AppCompatSeekBar>(R.id.sb_cards_count))
            .skipInitialValue()
            .filter { paymentDialog == null }
            .skip(1)
            .bindToLifecycle(requireView().findViewById<AppCompatSeekBar>(R.id.sb_cards_count))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { event ->
                if (event is SeekBarProgressChangeEvent) {
                    requireView().findViewById<AppCompatSeekBar>(R.id.sb_cards_count).thumb =
                        getThumb(event.progress())
                }
            }
            .filter { it is SeekBarStopChangeEvent }
            .subscribe({
                viewModel.refreshCardsCount(
                    requireView().findViewById<AppCompatSeekBar>(R.id.sb_cards_count).progress
                )
            }, { e ->
                e.printStackTrace()
            })
    }

    /**
     * Writes progress into thumbView, measures it at its natural size and draws it onto a new
     * bitmap that is offsetPx taller than the view. For example, a 40×30 px view with offsetPx 72
     * gives a 40×102 bitmap. Each call allocates a new bitmap.
     */
    private fun getThumb(progress: Int): Drawable {
        thumbView.findViewById<TextView>(R.id.tv_progress).text = progress.toString()
        thumbView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val width = thumbView.measuredWidth

        val bitmap = Bitmap.createBitmap(
            width, thumbView.measuredHeight + offsetPx.toInt(), Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)

        // The view needs a layout pass before draw so that its children get positions inside the
        // measured bounds.
        thumbView.layout(0, 0, thumbView.measuredWidth, thumbView.measuredHeight)
        thumbView.translationY = offsetPx
        thumbView.draw(canvas)
        return BitmapDrawable(resources, bitmap)
    }
}
