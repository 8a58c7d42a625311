/*
 * Shows card search results for a search text passed as a navigation argument, in a list where
 * each card can be selected or previewed. Once the fragment starts, a coroutine hands the text to
 * the view model and titles the toolbar with it. It then keeps collecting the view model's card
 * state, switching an empty-result view and feeding the cards and selected cards to the list
 * adapter. Taps on list rows are split by where they land. Taps inside the checkbox column go
 * through invokeCardUpdate, which asks for storage permissions for cards not yet in the deck
 * before updating the selection, and taps elsewhere open the preview screen.
 */
package com.mibenia.ui.fragments.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.mibenia.R
import com.mibenia.data.model.ContentModel
import com.mibenia.navController
import com.mibenia.navigateWithAnimation
import com.mibenia.ui.viewmodel.LearnViewModelFactory
import com.mibenia.ui.viewmodel.SearchResultViewModel
import com.mibenia.util.DividerItemDecoration
import com.mibenia.util.RecyclerItemClickListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import dagger.android.support.AndroidSupportInjection
import io.reactivex.Single
import timber.log.Timber
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart

class SearchResultCardFragment : Fragment(R.layout.fragment_search_result) {

    @Inject
    lateinit var viewModelFactory: LearnViewModelFactory
    /**
     * Lazy because viewModelFactory is only set by injection in onCreateView; reading this earlier
     * would hit an uninitialized lateinit.
     */
    internal val viewModel: SearchResultViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(SearchResultViewModel::class.java)
    }

    private val permissions: RxPermissions by lazy { RxPermissions(this) }

    internal val args: SearchResultCardFragmentArgs by navArgs()

    /**
     * True when the latest collected state had a null or empty card list; it starts true before
     * any state arrives.
     */
    var wasDataEmpty : Boolean = true

    var searchText: String? = null
    var listAdapter = SearchResultCardsAdapter()
    private val logTag = "SearchResultCard"

    override fun onStart() {
        super.onStart()

        (activity as? AppCompatActivity)?.apply {
            // Runs on every start, making the fragment's toolbar the activity's action bar with an
            // up button.
            setSupportActionBar(findViewById(R.id.toolbar_search_result))
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection runs before super so viewModelFactory is ready before anything uses viewModel;
        // super then inflates the layout given to the Fragment constructor.
        AndroidSupportInjection.inject(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.rv_search_result).addItemDecoration(
            DividerItemDecoration(
                context, R.drawable.bg_divider_cards_result, R.dimen.padding_horizontal_cards
            )
        )
        requireView().findViewById<RecyclerView>(R.id.rv_search_result).adapter = listAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_search_result).addOnItemTouchListener(
            RecyclerItemClickListener(
                context,
                mTouchListener = object: RecyclerItemClickListener.OnItemTouchListener {
                    override fun onItemTouch(e: MotionEvent, view: View, position: Int) {
                        // Position 0 is never handled, so taps on it do nothing.
                        if (position > 0) {
                            // A tap inside the checkbox bounds toggles the card, anything else opens the preview
                            val imageViewBtn = view.findViewById<View>(R.id.checkbox_w_icon);
                            // Only the horizontal span is checked: with checkbox left 600 and
                            // right 680, a tap at x 640 toggles the card and a tap at x 300 opens
                            // the preview, whatever the tap's height.
                            val checkboxTapped = imageViewBtn != null && IntRange(
                                imageViewBtn.left,
                                imageViewBtn.right
                            ).contains(
                                e.x.toInt()
                            )

                            // If the adapter returns no card for this position, the tap is
                            // dropped.
                            val card : ContentModel = requireView().findViewById<RecyclerView>(R.id.rv_search_result).let { recyclerView ->
                                (recyclerView.adapter as SearchResultCardsAdapter).getCard(position)
                            } ?: return

                            if (checkboxTapped) {
                                invokeCardUpdate(card)
                            } else {
                                navigateToPreview(card)
                            }
                        }
                    }
                }
            )
        )
    }

    private fun invokeCardUpdate(item: ContentModel) {
        // cardInDeck is read once, when the chain is built. A card already in the deck passes
        // straight to updateSelection. Otherwise both storage permissions are requested and the
        // combined grant result decides, with false used if nothing is emitted, so a denial leaves
        // the selection unchanged.
        Single.just(viewModel.cardInDeck(item))
            .flatMap { cardInDeck ->
                if (cardInDeck) {
                    Single.just(cardInDeck)
                } else {
                    permissions.request(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"
                    )
                        .single(false)
                        .map { writeEnsured ->
                            writeEnsured || cardInDeck
                        }
                }
            }
            .filter { it } // Ignore false values
            .bindToLifecycle(requireView().findViewById<RecyclerView>(R.id.rv_search_result))
            .subscribe({ viewModel.updateSelection(item) }, { it.printStackTrace() })
    }

    private fun navigateToPreview(content: ContentModel?) {
        // A null card does nothing; a null title or artwork URL is sent as an empty string, while
        // coverURL is passed through unchanged.
        content?.apply {
            navController()?.navigateWithAnimation(
                SearchResultCardFragmentDirections.actionSearchCardsToPreview(
                    this.id,
                    this.title ?: "",
                    this.artworkURL ?: "",
                    this.coverURL
                )
            )
        }
    }

    init {
        // Launched from the constructor, but the block first runs when the fragment reaches
        // STARTED, by which point the view exists and injection has run, so requireView and
        // viewModel are usable; it pauses while the fragment is below STARTED.
        lifecycleScope.launchWhenStarted {
            searchText = args.keySearchText
            viewModel.searchInCards(args.keySearchText)
            // collect never returns (the state is a StateFlow), so the title is set before it.
            requireView().findViewById<Toolbar>(R.id.toolbar_search_result).apply {
                title = searchText
            }
            viewModel.cardResultStatus
                .onStart {
                // Each collection waits one second before receiving the first state.
                delay(1000)

            }           .collect { state ->
                    wasDataEmpty = state.cards.isNullOrEmpty()
                    val emptyResultVisibility = if (wasDataEmpty) View.VISIBLE else View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.view_empty_result).apply {
                        visibility = emptyResultVisibility
                    }
                    requireView().findViewById<ConstraintLayout>(R.id.view_empty_result).apply {
                        // Logs the visibility just applied next to the card count, which prints as
                        // null when the state has no card list.
                        Timber.d("cards collect: ${state.cards?.size} empty result visibility: ${this.visibility}")
                    }
                    listAdapter.submitList(state.cards)
                    // Selected cards are applied after the list is submitted, on every emission.
                    listAdapter.setCheckedItems(state.selectedCards)
                }
        }
    }
}
