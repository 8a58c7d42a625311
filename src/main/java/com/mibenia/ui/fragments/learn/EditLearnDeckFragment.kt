/*
 * Shows a deck's cards so the user can search, select and remove them, or open one in a preview.
 * Dependencies are injected in onAttach, before onCreate logs the screen-open analytics event.
 * While the fragment is started, each view-model state sets the course flag and the list, and
 * collapses the bottom sheet. The adapter's selection stream sets the remove button's label and
 * expands the sheet while anything is selected. Tapping remove hands the selection to the view
 * model, whose next state collapses the sheet and may show a toast.
 */
package com.mibenia.ui.fragments.learn

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mibenia.R
import com.mibenia.afterTextChanged
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.analytics.action.OpenScreenEvent
import com.mibenia.analytics.action.ScreenType
import com.mibenia.data.model.flagDrawableRes
import com.mibenia.navController
import com.mibenia.navigateWithAnimation
import com.mibenia.ui.AppToastBuilder
import com.mibenia.ui.fragments.learn.model.EditLearnDeckState
import com.mibenia.ui.viewmodel.EditLearnDeckViewModel
import com.mibenia.ui.viewmodel.LearnViewModelFactory
import com.mibenia.util.RecyclerItemClickListener
import com.mibenia.util.VerticalSpaceItemDecoration
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import dagger.android.support.AndroidSupportInjection
import kotlinx.android.synthetic.main.fragment_edit_learn_deck.*
import kotlinx.coroutines.flow.collect
import javax.inject.Inject

class EditLearnDeckFragment : Fragment(R.layout.fragment_edit_learn_deck) {
    @Inject
    lateinit var analytics: AnalyticsInteractor
    private val logTag = "EditLearnDeckFragment"

    @Inject
    lateinit var viewModelFactory: LearnViewModelFactory
    /**
     * Lazy so that viewModelFactory, injected in onAttach, is set before the first access;
     * touching it earlier throws UninitializedPropertyAccessException.
     */
    val viewModel: EditLearnDeckViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[EditLearnDeckViewModel::class.java]
    }
    /**
     * One adapter instance serves the list, the search filter and the remove button, and it owns
     * the selection state.
     */
    val listAdapter = EditLearnDeckAdapter()
    /**
     * Null until onViewCreated, so the safe calls skip the sheet for any state that arrives before
     * then.
     */
    var sheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Toggled with showBottomOffset and hideBottomOffset in observeSelectionChanges as the sheet
     * expands and collapses.
     */
    private val spaceDecoration =
        VerticalSpaceItemDecoration(R.dimen.vertical_divider, R.dimen.height_bottom_button)

    init {
        // Registered in init, so collection is tied to the fragment's lifecycle rather than the
        // view's, and it suspends whenever the fragment drops below STARTED.
        lifecycleScope.launchWhenStarted {
            viewModel.stateFlow.collect {
                it.language?.let { language ->
                    civ_course.setImageResource(language.flagDrawableRes)
                }
                listAdapter.setItems(it.cards)
                // Every emitted state collapses the sheet, including the one that follows a
                // removal.
                sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED

                // The toast shows for every emission whose removedCount is positive, not just
                // once.
                if (it.removedCount > 0) showRemoveSuccessfulDialog(it)
            }
        }
    }

    private fun showRemoveSuccessfulDialog(state: EditLearnDeckState) {
        view?.run {
            // The title uses the count only to choose a plural form, while the message also passes
            // it as the format argument.
            AppToastBuilder(context).setDuration(Toast.LENGTH_SHORT)
                .setIcon(R.drawable.ic_success_result)
                .setTitle(resources.getQuantityString(R.plurals.title_card_removed, state.removedCount))
                .setMessage(
                    resources.getQuantityString(
                        R.plurals.message_card_removed,
                        state.removedCount,
                        state.removedCount
                    )
                )
                .show()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection has to happen here because onCreate reads analytics right after.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.logEvent(OpenScreenEvent(ScreenType.editDeck))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sheetBehavior = BottomSheetBehavior.from(bottom_remove_container)
        observeSelectionChanges(view)

        ev_search.afterTextChanged {
            listAdapter.filterBy(it)
        }
        // Returns true, which consumes the event, only for Enter key-down; every other key goes on
        // to the field.
        ev_search.setOnKeyListener { _, keyCode, event ->
            event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER
        }

        btn_bottom_remove.setOnClickListener {
            viewModel.removeCards(listAdapter.selectedItemsState.value!!)
        }

        ib_back.setOnClickListener {
            this@EditLearnDeckFragment.navController()?.popBackStack()
        }
        rv_edit_deck.addItemDecoration(spaceDecoration)
        rv_edit_deck.addOnItemTouchListener(
            RecyclerItemClickListener(
                context,
                null,
                object : RecyclerItemClickListener.OnItemTouchListener {
                    // A tap on the radio button toggles selection, any other tap opens the preview
                    override fun onItemTouch(motionEvent: MotionEvent, child: View, position: Int) {
                        // If the row has no iv_radio_button, the tap counts as a content tap. For
                        // example, with the radio's left at 16 and right at 64, a touch at x = 40
                        // toggles selection.
                        val viewImgCircle = child.findViewById<View>(R.id.iv_radio_button)
                        val isCircleClicked = viewImgCircle?.run {
                            (left..right).contains(motionEvent.x.toInt())
                        } ?: false

                        // Null for positions with no content item, and then the tap does nothing.
                        val contentItem =
                            (rv_edit_deck.adapter as EditLearnDeckAdapter).getContentItem(position)

                        if (isCircleClicked) {
                            listAdapter.selectItem(position)
                        } else if (contentItem != null) {
                            this@EditLearnDeckFragment.navController()?.run {
                                val directions =
                                    EditLearnDeckFragmentDirections.actionEditLearnDeckToPreview(
                                        contentItem.id,
                                        contentItem.title.orEmpty(),
                                        contentItem.artworkURL.orEmpty(),
                                        contentItem.coverURL
                                    )
                                navigateWithAnimation(directions)
                            }
                        }
                    }
                })
        )

        rv_edit_deck.adapter = listAdapter
    }

    private fun observeSelectionChanges(view: View) {
        // bindToLifecycle(view) ends the subscription with the view's lifecycle. An error only
        // prints its stack trace, and after that the stream no longer updates the button or the
        // sheet.
        listAdapter.selectedItemsState
            .bindToLifecycle(view)
            .subscribe({ list ->
                btn_bottom_remove.text = resources.getQuantityString(
                    R.plurals.title_remove_card,
                    list.size,
                    list.size
                )
                sheetBehavior?.run {
                    // With 3 items selected, the button shows the plural label for 3, the offset
                    // is added and the sheet expands. Clearing the selection reverses both.
                    if (list.isEmpty()) {
                        spaceDecoration.hideBottomOffset(rv_edit_deck)
                        state = BottomSheetBehavior.STATE_COLLAPSED
                    } else {
                        spaceDecoration.showBottomOffset(rv_edit_deck)
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }, {
                it.printStackTrace()
            })
    }
}
