/*
 * Runs a search screen with a text field and a list of search variants. Each edit to the field is
 * copied into the adapter's searchText. Tapping row 0 opens decks and any other row opens cards,
 * and both pass the field's current text. The keyboard is requested once the fragment is resumed
 * and hidden again on pause. Dependency injection runs in onCreateView, so viewModelFactory must
 * not be read before that.
 */
package com.mibenia.ui.fragments.search

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.mibenia.R
import com.mibenia.afterTextChanged
import com.mibenia.getTextString
import com.mibenia.navController
import com.mibenia.navigateWithVerticalAnimation
import com.mibenia.ui.viewmodel.LearnViewModelFactory
import com.mibenia.ui.viewmodel.SearchViewModel
import com.mibenia.util.RecyclerItemClickListener
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.launch

class SearchFragment : Fragment(R.layout.fragment_search) {

    @Inject
    lateinit var viewModelFactory: LearnViewModelFactory
    /**
     * Built on first access with the injected factory; because viewModelFactory is lateinit,
     * touching viewModel before onCreateView throws UninitializedPropertyAccessException.
     */
    private val viewModel: SearchViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[SearchViewModel::class.java]
    }


    internal var searchAdapter: SearchVariantsAdapter = SearchVariantsAdapter()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection happens before the view exists, so the factory is ready by the time
        // onViewCreated or anything later runs.
        AndroidSupportInjection.inject(this)
        // The superclass inflates the layout given to the Fragment constructor, so no manual
        // inflation is needed.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The block is suspended until the lifecycle reaches RESUMED, so the keyboard request
        // happens when the field is on screen, and it is skipped if the fragment has no context.
        lifecycleScope.launchWhenResumed {
            context?.let {
                val imgr = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // SHOW_IMPLICIT is only a request that the system may ignore, for example when no
                // hardware keyboard rule allows it.
                imgr.showSoftInput(
                    requireView().findViewById<EditText>(R.id.ev_search),
                    InputMethodManager.SHOW_IMPLICIT
                )
            }
        }

        lifecycleScope.launch {
            view.requireViewById<RecyclerView>(R.id.rv_search_variants).adapter = searchAdapter
            view.requireViewById<RecyclerView>(R.id.rv_search_variants)
                .addOnItemTouchListener(RecyclerItemClickListener(context,
                    object : RecyclerItemClickListener.OnItemClickListener {
                        override fun onItemClick(view: View, position: Int) {
                            // The text is read at tap time, so the destination always gets what is
                            // typed now, not a cached value.
                            val text =
                                requireView().requireViewById<EditText>(R.id.ev_search).getTextString()
                            // The row index picks the destination: typing "cat" and tapping row 0
                            // opens decks with "cat", while tapping row 1 or 2 opens cards with
                            // "cat"; navController() may be null, in which case nothing happens.
                            when (position) {
                                0 -> navController()?.navigateWithVerticalAnimation(
                                    SearchFragmentDirections.actionSearchToDecks(text)
                                )
                                else -> navController()?.navigateWithVerticalAnimation(
                                    SearchFragmentDirections.actionSearchToCards(text)
                                )
                            }
                        }
                    }))
            //Set text to adapter
            view.requireViewById<EditText>(R.id.ev_search).afterTextChanged {
                // The whole field is re-read on each change, so the adapter always holds the full
                // current string.
                searchAdapter.searchText = requireView().requireViewById<EditText>(R.id.ev_search).getTextString()
            }
            //consume ENTER key presses
            view.requireViewById<EditText>(R.id.ev_search).setOnKeyListener { _, keyCode, event ->
                event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER
            }
        }

    }

    override fun onPause() {
        super.onPause()
        // Hiding by the field's window token closes the keyboard before the next screen or app
        // takes over; with no context the step is skipped.
        context?.let {
            val imgr = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imgr.hideSoftInputFromWindow(
                requireView().requireViewById<EditText>(R.id.ev_search).windowToken,
                0
            )
        }
    }
}
