/*
 * Shows suggested words as a wrapping grid. Tapping one opens a bottom sheet with its example
 * sentences and word forms, where the learner marks the word known or unknown. HeatMapViewModel
 * supplies the data as Rx streams, which onViewCreated subscribes to and ties to the view's
 * lifecycle. Two back callbacks share the back button: while the sheet is open, back only closes
 * it; otherwise back syncs and leaves. showBottomSheet and hideBottomSheet keep that switch in
 * step with the sheet.
 */
package com.mibenia.ui.fragments.addcards

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mibenia.R
import com.mibenia.data.model.Stage
import com.mibenia.data.model.SuggestionCard
import com.mibenia.data.model.WordEntity
import com.mibenia.navController
import com.mibenia.navigatePopUpTo
import com.mibenia.ui.viewmodel.HeatMapViewModel
import com.mibenia.ui.viewmodel.LearnViewModelFactory
import com.mibenia.util.DividerItemDecoration
import com.mibenia.util.PaddingItemDecoration
import com.mibenia.util.RecyclerItemClickListener
import com.trello.rxlifecycle2.kotlin.bindToLifecycle

import dagger.android.support.AndroidSupportInjection

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.fragment_heat_map.*

import javax.inject.Inject

class HeatMapFragment : Fragment(R.layout.fragment_heat_map) {

	@Inject
	lateinit var viewModelFactory: LearnViewModelFactory

	/**
	 * This is lazy because viewModelFactory is only injected in onAttach, and the first access, in
	 * onViewCreated, comes after that.
	 */
	private val viewModel: HeatMapViewModel by lazy {
		ViewModelProvider(this, viewModelFactory).get(HeatMapViewModel::class.java)
	}
	/**
	 * Holds the word from the last tapped cell, which the know and don't-know buttons act on; it
	 * stays null until a cell is tapped.
	 */
	private var selectedWord: WordEntity? = null

	private var sheetBehavior: BottomSheetBehavior<View>? = null

	private var sentencesAdapter: SentencesAdapter? = null

	private val adapter: HeatMapAdapter by lazy {
		HeatMapAdapter()
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		AndroidSupportInjection.inject(this)

		// Property initializers have already built both callbacks by now, and binding them to this
		// fragment removes them when it is destroyed.
		requireActivity().onBackPressedDispatcher.apply {
			addCallback(this@HeatMapFragment, backPressedCallback)
			addCallback(this@HeatMapFragment, syncBackPressedCallback)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)


		initUI()

		// Only the Index stage leads away: it navigates to add cards and passes this fragment's id
		// as the pop target.
		viewModel.observeStage()
			.filter { it == Stage.Index }
			.bindToLifecycle(view)
			.subscribe(
				{
					navController()?.navigatePopUpTo(
						R.id.action_heat_map_to_add_cards,
						R.id.heatMapFragment
					)
				},
				{
					it.printStackTrace()
				}
			)

		viewModel.suggestionsList
			.bindToLifecycle(view)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				{
					adapter.data = it
					rv_add_card.scheduleLayoutAnimation()
				},
				{
					it.printStackTrace()
				}
			)

		viewModel.observeSentences()
			.bindToLifecycle(view)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				{
					bindCards(it)
				},
				{
					it.printStackTrace()
				}
			)
		viewModel.observeWordForms()
			.bindToLifecycle(view)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				{
					bindWordForms(it)
				},
				{
					it.printStackTrace()
				}
			)
	}

	private fun initUI() {
		// A row-wise wrapping flex layout puts as many words on each line as fit, with the space
		// spread between them.
		val layoutManager = FlexboxLayoutManager(context)
		layoutManager.apply {
			justifyContent = JustifyContent.SPACE_BETWEEN
			flexDirection = FlexDirection.ROW
			flexWrap = FlexWrap.WRAP
		}
		rv_add_card.apply {
			setLayoutManager(layoutManager)
			addItemDecoration(
				PaddingItemDecoration(
					R.dimen.vertical_divider,
					R.dimen.vertical_divider
				)
			)
			addOnItemTouchListener(
				RecyclerItemClickListener(
					context,
					object : RecyclerItemClickListener.OnItemClickListener {
						override fun onItemClick(view: View, position: Int) {
							handleItemClick(position)
						}

					}
				)
			)
			adapter = this@HeatMapFragment.adapter
		}

		sentencesAdapter = SentencesAdapter()
		rv_sentences.apply {
			adapter = sentencesAdapter
			addItemDecoration(
				DividerItemDecoration(
					context,
					R.drawable.bg_divider_heat_map_list
				)
			)
		}
		ib_back.setOnClickListener {
			syncAndPop()
		}
		btn_i_know_all.setOnClickListener {
			viewModel.knowAllWords()
		}
		ib_back_bottom_menu.setOnClickListener {
			hideBottomSheet()
		}
		btn_i_dont_know_word.setOnClickListener {
			hideBottomSheet()

			// The sheet closes before the view model call, and selectedWord is passed as it is,
			// null included.
			viewModel.dontKnow(selectedWord)
		}
		btn_i_know_word.setOnClickListener {
			hideBottomSheet()
			viewModel.iKnow(selectedWord)
		}

		sheetBehavior = BottomSheetBehavior.from(bsv_heat_map_fragment)
		// A sheet swiped down closes without hideBottomSheet; back syncs and leaves again then too.
		sheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
			override fun onStateChanged(bottomSheet: View, newState: Int) {
				if (newState == BottomSheetBehavior.STATE_COLLAPSED) syncBackPressedCallback.isEnabled = true
			}

			override fun onSlide(bottomSheet: View, slideOffset: Float) {}
		})
	}

	private fun syncAndPop() {
		viewModel.sync()
		navController()?.popBackStack()
	}

	/**
	 * Stores the word, marks its cell selected, requests its sentences, sets the title, clears the
	 * old content and opens the sheet.
	 */
	private fun handleItemClick(position: Int) {
		selectedWord = adapter.data[position]
		adapter.selectedPosition = position
		viewModel.getSentencesByWord(selectedWord)

		tv_bottom_title.text = selectedWord?.word ?: ""
		// The sentence and word-form subscriptions deliver through observeOn(mainThread), which
		// posts to the main looper, so results for this request arrive after this clear and are
		// not wiped by it.
		clearBottomSheet()
		showBottomSheet()
	}

	private fun clearBottomSheet() {
		bindCards(emptyList())
		bindWordForms(emptyList())
	}

	private fun bindCards(lemmaSentences: List<SuggestionCard>) {
		rv_sentences.scheduleLayoutAnimation()
		sentencesAdapter?.data = lemmaSentences
	}

	private fun bindWordForms(wordForms: List<String>) {
		sentencesAdapter?.wordForms = wordForms
		// Shows at most seven forms: the ten forms a to j give "a, b, c, d, e, f, g".
		tv_bottom_lemma.text = if (wordForms.isEmpty()) "" else TextUtils.join(", ", wordForms.take(7))
	}

	/**
	 * This callback stays enabled but only gets back presses while syncBackPressedCallback is
	 * disabled, which is while the sheet is open.
	 */
	private val backPressedCallback = object : OnBackPressedCallback(true) {
		override fun handleOnBackPressed() {
			hideBottomSheet()
		}
	}

	// Added last, so it takes precedence over backPressedCallback while enabled
	private val syncBackPressedCallback = object : OnBackPressedCallback(true) {
		override fun handleOnBackPressed() {
			syncAndPop()
		}
	}

	/**
	 * Acts only on a fully expanded sheet; in any other state, such as settling, it does nothing
	 * and leaves the back callbacks unchanged.
	 */
	private fun hideBottomSheet() {
		sheetBehavior?.let {
			if (it.state == BottomSheetBehavior.STATE_EXPANDED) {
				it.state = BottomSheetBehavior.STATE_COLLAPSED
				syncBackPressedCallback.isEnabled = true
			}

		}
	}

	/**
	 * Opens only from the collapsed state, so a tap during a drag or settle changes neither the
	 * sheet nor back handling; once open, back goes to backPressedCallback.
	 */
	private fun showBottomSheet() {
		sheetBehavior?.let {
			if (it.state == BottomSheetBehavior.STATE_COLLAPSED) {
				it.state = BottomSheetBehavior.STATE_EXPANDED
				syncBackPressedCallback.isEnabled = false
			}

		}
	}
}
