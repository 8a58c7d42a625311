/*
 * Shows an eight-step onboarding tutorial as a showcase overlay that highlights one view and
 * attaches a tooltip with a title, a description and two buttons. The current step is kept in the
 * tutorial position preference as a 1-based number, and the caller passes that position to
 * showNext. The first button hides the overlay and advances the stored position, storing -1 after
 * the last step. The second button hides it, logs a skip event and sets the skipped flag. showNext
 * stores the overlay it builds in showcaseView so that the button handlers can hide it.
 */
package com.mibenia.service

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mibenia.R
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.analytics.action.OnBoardingTutorialType
import com.mibenia.analytics.action.SkipTutorialEvent
import timber.log.Timber
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView
import uk.co.deanwild.materialshowcaseview.ShowcaseTooltip

class TutorialViewInteractor {

    private val logTag = "TutorialInteractor"

    enum class TutorialItem (var titleRes: Int, var descriptionRes: Int, var titleFirstBtnRes: Int, var titleSecondBtnRes: Int) {
        First(R.string.tutorial_title_1, R.string.tutorial_description_1, R.string.title_show_me_how, R.string.title_skip),
        Second(R.string.tutorial_title_2, R.string.tutorial_description_2, R.string.title_next, R.string.title_skip),
        Third(R.string.tutorial_title_3, R.string.tutorial_description_3, R.string.title_next, R.string.title_skip),
        Fourth(R.string.tutorial_title_4, R.string.tutorial_description_4, R.string.title_next, R.string.title_skip),
        Fifth(R.string.tutorial_title_5, R.string.tutorial_description_5, R.string.title_next, R.string.title_skip),
        Sixth(R.string.tutorial_title_6, R.string.tutorial_description_6, R.string.title_next, R.string.title_skip),
        Seventh(R.string.tutorial_title_7, R.string.tutorial_description_7, R.string.title_next, R.string.title_skip),
        Eighth(R.string.tutorial_title_8, R.string.tutorial_description_8, R.string.title_tutorial_done, R.string.title_skip)
    }

    enum class ViewForm {
        Circle,
        Rectangle
    }

    /**
     * Only the most recent overlay is held; each new showNext call replaces it.
     */
    private var showcaseView: MaterialShowcaseView? = null

    fun showNext(activity: Activity?, position: Int, focusViewLayout: View? = null, preferences: AppSharedPreferences, form: ViewForm = ViewForm.Rectangle) {
        Timber.i("showNext $position")
        // Both are needed to build and anchor the overlay, so without either one nothing is shown
        // and no state changes.
        if(focusViewLayout == null || activity == null) return

        // Position is 1-based, so 1 maps to First and 8 to Eighth; any other value, including the
        // finished marker -1, throws.
        val tutorialItem = TutorialItem.values().get(position - 1)

        @SuppressLint("InflateParams")
        val customContentView: View = activity.layoutInflater.inflate(R.layout.view_tutorial, null)

        with (customContentView) {
            findViewById<TextView>(R.id.tv_title).setText(tutorialItem.titleRes)
            findViewById<TextView>(R.id.tv_description).setText(tutorialItem.descriptionRes)
            findViewById<Button>(R.id.btn_first).setText(tutorialItem.titleFirstBtnRes)
            findViewById<Button>(R.id.btn_second).setText(tutorialItem.titleSecondBtnRes)

            findViewById<Button>(R.id.btn_first).setOnClickListener {
                nextTutorial(preferences)
            }
            findViewById<Button>(R.id.btn_second).setOnClickListener {
                skipTutorial(preferences)
            }
        }

        val res = activity.resources
        val tooltip = ShowcaseTooltip.build(activity)

        val builder = MaterialShowcaseView.Builder(activity)
                .setTarget(focusViewLayout)
                .setToolTip(tooltip.customView(customContentView)
                        .padding(5, 0, 5, 0)
                        .arrowHeight(res.getDimensionPixelOffset(R.dimen.tutorial_arrow_height))
                        .arrowWidth(res.getDimensionPixelOffset(R.dimen.tutorial_arrow_width)))
                .setTooltipMargin(30)
                .setShapePadding(0)
                .setMaskColour(ContextCompat.getColor(activity, R.color.overlaySemiTransparent))

        when(form) {
            ViewForm.Circle -> builder.withCircleShape()
            ViewForm.Rectangle -> builder.withRectangleShape()
        }

        showcaseView = builder.build()

        showcaseView?.show(activity)

    }

    private fun skipTutorial(preferences: AppSharedPreferences) {
        val tutorialPositionPref = preferences.getInteger("key_tutorial_position", 1)
        val tutorialIndex = tutorialPositionPref.get() - 1
        val types = OnBoardingTutorialType.values()
        // The stored position is clamped into the event-type range before indexing. For example, a
        // finished position of -1 gives index -2, which becomes 0, and a position past the end
        // maps to the last type.
        AnalyticsInteractor().logEvent(SkipTutorialEvent(types.get(Math.max(0, Math.min(tutorialIndex, types.size - 1)))))

        showcaseView?.hide()
        preferences.getBoolean("key_tutorial_skipped").set(true)
    }

    private fun nextTutorial(preferences: AppSharedPreferences) {
        showcaseView?.hide()
        val tutorialPositionPref = preferences.getInteger("key_tutorial_position", 1)
        // Only the stored position changes and no next step is shown here; for example, from step
        // 8 the value 9 exceeds the eight items, so -1 is stored.
        var nextStep = tutorialPositionPref.get() + 1
        // -1 marks the tutorial as finished
        nextStep = if(nextStep > TutorialItem.values().size) -1 else nextStep
        tutorialPositionPref.set(nextStep)
    }

}
