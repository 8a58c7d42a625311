/*
 * Shows the decks in a RecyclerView and opens either one deck's cards or the search screen from
 * it. Dependencies are injected in onAttach, and that must happen before the lazy view model is
 * built or analytics is used in onCreate. A coroutine registered in the constructor waits until
 * the fragment is started, asks the view model to load decks, and then passes each emitted deck
 * list to the shared adapter. A tapped row is looked up in that adapter and turned into
 * navigation, with the deck's fields passed as string arguments.
 */
package com.mibenia.ui.fragments.decks

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.mibenia.R
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.analytics.action.DeckViewedEvent
import com.mibenia.analytics.action.OpenScreenEvent
import com.mibenia.analytics.action.ScreenType
import com.mibenia.data.model.DeckEntity
import com.mibenia.navController
import com.mibenia.navigateWithAnimation
import com.mibenia.navigateWithFadeAnimation
import com.mibenia.ui.viewmodel.DecksViewModel
import com.mibenia.ui.viewmodel.LearnViewModelFactory
import com.mibenia.util.RecyclerItemClickListener
import com.mibenia.util.VerticalSpaceItemDecoration
import dagger.android.support.AndroidSupportInjection
import kotlinx.android.synthetic.main.fragment_decks.view.*
import kotlinx.coroutines.flow.collect
import javax.inject.Inject

/**
 *  DecksFragment shows a list of DeckEntities.
 */

@Suppress("DEPRECATION")
class DecksFragment : Fragment(R.layout.fragment_decks) {

    private val logTag = "DecksFragment"

    /**
     * Both injected fields stay uninitialized until onAttach runs, and reading either one earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var analytics: AnalyticsInteractor

    @Inject
    lateinit var viewModelFactory: LearnViewModelFactory

    /**
     * This is built on first access and kept by ViewModelProvider for this fragment, so that first
     * access must come after onAttach has set the factory.
     */
    internal val viewModel: DecksViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(DecksViewModel::class.java)
    }

    /**
     * The collecting coroutine and the RecyclerView set up in onViewCreated share this one
     * adapter, so each submitted list shows up on screen.
     */
    internal var listAdapter = DeckListAdapter()

    init {
        // The block runs only while the lifecycle is at least STARTED and is suspended below that,
        // so the factory is already injected when viewModel is first read here.
        lifecycleScope.launchWhenStarted {
            viewModel.loadDecks()

            // Each emitted state replaces the adapter's list with state.decks.
            viewModel.deckStatus.collect { state ->

                listAdapter.submitList(state.decks)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This must run before analytics or viewModelFactory is read, which is why it sits in
        // onAttach ahead of onCreate.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.logEvent(OpenScreenEvent(ScreenType.deckList))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? AppCompatActivity)?.apply {
            // The layout's toolbar becomes the activity's action bar and shows an up arrow.
            this.setSupportActionBar(this.findViewById(R.id.decks_toolbar))
            this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // This resolves to the fragment's own method, so this fragment's onCreateOptionsMenu
            // gets called.
            setHasOptionsMenu(true)
        }


        // Add dividers between list items.
        requireView().rv_deck_list.addItemDecoration(
            VerticalSpaceItemDecoration(R.dimen.vertical_divider)
        )
        requireView().rv_deck_list.adapter = listAdapter

        requireView().rv_deck_list.addOnItemTouchListener(
            RecyclerItemClickListener(
                context,
                object : RecyclerItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {

                        // A tap at position 0 does nothing, and only positions 1 and above lead to
                        // navigation.
                        if (position > 0) {
                            navigateToCard(position)
                        }
                    }
                })
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        inflater.inflate(R.menu.menu_deck_search, menu)
    }

    /**
     * Selecting search returns true to mark the item handled, and any other item falls back to the
     * default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.item_search -> navigateToSearch()
        else -> super.onOptionsItemSelected(item)
    }

    private fun navigateToSearch(): Boolean {

        navController()?.navigateWithFadeAnimation(R.id.action_decks_to_search)

        return true
    }

    private fun navigateToCard(position: Int) {
        val adapter = requireView().rv_deck_list.adapter as DeckListAdapter

        // If getDeck returns null, no event is logged and no navigation happens.
        val clickedDeck: DeckEntity? = adapter.getDeck(position)

        clickedDeck?.let { deckEntity ->
            analytics.logEvent(DeckViewedEvent(deckEntity))

            // Every argument is converted to a string, so a card count of 12 becomes "12", and a
            // deck with no user passes the text "null" as the author.
            navController()?.navigateWithAnimation(
                DecksFragmentDirections.actionDecksToCards(
                    keyDeckId = deckEntity.id,
                    keyDeckTitle = deckEntity.title.toString(),
                    keyDeckCover = deckEntity.deckBackdrop.toString(),
                    keyCardsCount = deckEntity.numberOfCards.toString(),
                    keyAuthor = deckEntity.user?.username.toString()
                )
            )
        }
    }

}
