/*
 * Lets the user flag the selected card with one of four reasons and sends the report through
 * FlagCardViewModel. The checked radio button is mapped to a number from 1 to 4 and stored in
 * position. That number decides whether the free-text reason field can be edited. The button sends
 * the card key from the navigation args, the number and the text to flagCard. Results arrive on
 * the view model's state stream: success shows a toast and pops the screen, and failure shows the
 * error as a toast.
 */
package com.mibenia.ui.fragments.flag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.mibenia.R
import com.mibenia.getTextString
import com.mibenia.navController
import com.mibenia.showKeyboard
import com.mibenia.ui.AppToastBuilder
import com.mibenia.ui.viewmodel.FlagCardViewModel
import com.mibenia.ui.viewmodel.LearnViewModelFactory
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class FlagCardFragment : Fragment(R.layout.fragment_flag_card) {

    private val args: FlagCardFragmentArgs by navArgs()

    @Inject
    lateinit var viewModelFactory: LearnViewModelFactory

    /**
     * Lazy so viewModelFactory is first read after injection in onCreateView; an earlier read
     * would hit an uninitialized lateinit.
     */
    private val viewModel: FlagCardViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(FlagCardViewModel::class.java)
    }

    /**
     * Null until a listed radio button is checked; while null, the flag button does nothing.
     */
    private var position: Int? = null

    override fun onStart() {
        super.onStart()
        (activity as? AppCompatActivity)?.run {
            setSupportActionBar(findViewById(R.id.flag_toolbar))
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Injection must happen before onViewCreated reads viewModel. The super call inflates the
        // layout given to the constructor, which is why the non-null assertion is there.
        AndroidSupportInjection.inject(this)
        return super.onCreateView(inflater, container, savedInstanceState)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subscription is bound to the view's lifecycle, so it is disposed when the view is
        // destroyed.
        viewModel.getStateSubject()
                .bindToLifecycle(view)
                .subscribe({
                    if (it.result) {
                        showFlagCardSuccessfulDialog()
                        // The screen is popped 200 ms later, after the success toast has been
                        // started.
                        view.postDelayed({ this@FlagCardFragment.navController()?.popBackStack() }, 200)
                    } else {
                        // error is passed to Toast as a string resource id; a failed result with
                        // no error shows nothing.
                        it.error?.let { message ->
                            Toast.makeText(view.context, message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }, {
                    it.printStackTrace()
                })

        // Reads the button checked at start (-1 when none, which maps to null), because the
        // listener only reports later changes.
        setPositionByCheckedItem(requireView().findViewById<RadioGroup>(R.id.rg_flag_card).checkedRadioButtonId)
        requireView().findViewById<RadioGroup>(R.id.rg_flag_card).setOnCheckedChangeListener { _, checkedId ->
            setPositionByCheckedItem(checkedId)
            // Only option 4 enables the reason text. Any other choice disables it and shows a
            // covering view that catches taps.
            if (position == null || position != 4) {
                requireView().findViewById<EditText>(R.id.tv_reason_text).isEnabled = false
                requireView().findViewById<View>(R.id.v_reason_clickable_view).visibility = View.VISIBLE

            } else {
                requireView().findViewById<EditText>(R.id.tv_reason_text).isEnabled = true
                requireView().findViewById<View>(R.id.v_reason_clickable_view).visibility = View.GONE
                requireView().findViewById<EditText>(R.id.tv_reason_text).showKeyboard()
            }
        }
        // Tapping the disabled reason field selects the "other" option
        requireView().findViewById<View>(R.id.v_reason_clickable_view).setOnClickListener {
            requireView().findViewById<RadioGroup>(R.id.rg_flag_card).check(R.id.rb_other)
        }

        requireView().findViewById<Button>(R.id.btn_flag_card).setOnClickListener {
            // The reason text is sent with every option, not only with option 4.
            position?.let { position ->
                viewModel.flagCard(
                        args.keySelectedCard,
                        position,
                        requireView().findViewById<EditText>(R.id.tv_reason_text).getTextString()
                )
            }
        }
    }

    private fun setPositionByCheckedItem(checkedRadioButtonId: Int) {
        // For example, checking rb_translation gives 3; any id not listed here, including -1,
        // gives null.
        position = when (checkedRadioButtonId) {
            R.id.rb_bad_audio_video -> 1
            R.id.rb_movie_scene -> 2
            R.id.rb_translation -> 3
            R.id.rb_other -> 4
            else -> null
        }
    }

    // TODO: move dialog show into result
    internal fun showFlagCardSuccessfulDialog() {
        // Does nothing if the view is already gone.
        view?.let {
            AppToastBuilder(it.context)
                    .setDuration(Toast.LENGTH_SHORT)
                    .setIcon(R.drawable.ic_success_result)
                    .setTitle(R.string.title_rate_positive_title)
                    .setMessage(R.string.msg_suggestion_success)
                    .show()
        }
    }

}
