/*
 * Shows the decks that match a search text passed in as a navigation argument, and opens a deck's
 * cards when a row is tapped. Dependencies are injected in onCreateView, so the lazily built view
 * model is first touched by the coroutine started in init, which runs only once the fragment is
 * started. That coroutine asks the view model to search and sets the toolbar title. After a
 * one-second delay it feeds each deck result into the list adapter and toggles the empty-result
 * view. onStart installs the same toolbar as the activity's action bar, and onViewCreated wires
 * the list, whose taps go to navigateToCard.
 */
package com.mibenia.ui.fragments.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.mibenia.R
import com.mibenia.navController
import com.mibenia.navigateWithAnimation
import com.mibenia.ui.viewmodel.LearnViewModelFactory
import com.mibenia.ui.viewmodel.SearchResultViewModel
import com.mibenia.util.RecyclerItemClickListener
import com.mibenia.util.VerticalSpaceItemDecoration
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import timber.log.Timber
import javax.inject.Inject

class SearchResultDeckFragment : Fragment(R.layout.fragment_search_result) {
    @Inject
    lateinit var viewModelFactory: LearnViewModelFactory

    /**
     * Built on first access, which must come after injection in onCreateView has set
     * viewModelFactory, or reading the lateinit field throws.
     */
    private val viewModel: SearchResultViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[SearchResultViewModel::class.java]
    }
    private var listAdapter = SearchResultDeckAdapter()
    private var searchText:String? = null

    private val args: SearchResultDeckFragmentArgs by navArgs()

    init {
        // launchWhenStarted holds this block until the lifecycle reaches STARTED, which comes
        // after onCreateView and onViewCreated, so the injected factory and requireView() are both
        // available here.
        lifecycleScope.launchWhenStarted {
            searchText = args.keySearchText
            viewModel.searchInDecks(args.keySearchText)
            requireView().findViewById<Toolbar>(R.id.toolbar_search_result).title =  searchText

            // onStart waits 1000 ms before collection begins; after that each emission replaces
            // the adapter's whole list.
            viewModel.deckResultStatus
                .onStart { delay(1000) }
                .collect {
                    // Show the empty-result view only when there are no decks
                    val visibility = if ((it.decks.isNullOrEmpty())) View.VISIBLE else View.GONE

                    requireView().findViewById<ConstraintLayout>(R.id.view_empty_result).visibility = visibility

                    Timber.d("decks collect: " + it.decks?.size + " empty result visibility: " + (requireView().findViewById<ConstraintLayout>(R.id.view_empty_result).visibility))
                    listAdapter.submitList(it.decks)
                }
        }
    }

    override fun onStart() {
        super.onStart()
        (activity as? AppCompatActivity)?.apply {
            setSupportActionBar(findViewById(R.id.toolbar_search_result))
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AndroidSupportInjection.inject(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        requireView().findViewById<RecyclerView>(R.id.rv_search_result)
            .addItemDecoration(VerticalSpaceItemDecoration(R.dimen.vertical_divider))
        requireView().findViewById<RecyclerView>(R.id.rv_search_result).adapter = listAdapter

        requireView().findViewById<RecyclerView>(R.id.rv_search_result)
            .addOnItemTouchListener(
                RecyclerItemClickListener(
                    context,
                    object : RecyclerItemClickListener.OnItemClickListener {
                        override fun onItemClick(view: View, position: Int) {
                            // Only positions above zero navigate; a tap on position 0 does
                            // nothing.
                            if (position > 0) navigateToCard(
                                position
                            )
                        }
                    }
                )
            )
    }


    private fun navigateToCard(position: Int) {
        val deck = (requireView().findViewById<RecyclerView>(R.id.rv_search_result).adapter
                as SearchResultDeckAdapter).getDeck(position)

        // getDeck can yield null, in which case nothing happens; otherwise the deck's fields go to
        // the cards screen as strings, with the author as first and last name joined by a space.
        deck?.let { deckEntity ->
            navController()?.navigateWithAnimation(
                SearchResultDeckFragmentDirections.actionSearchDecksToCards(
                    deckEntity.id,
                    deckEntity.title.toString(),
                    deckEntity.deckMovieCover.toString(),
                    deckEntity.numberOfCards.toString(),
                    "${deckEntity.user?.firstName} ${deckEntity.user?.lastName}"
                )
            )
        }
    }


}
