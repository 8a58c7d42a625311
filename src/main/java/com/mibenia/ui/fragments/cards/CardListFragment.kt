/*
 * Shows one deck's cards in a list under a collapsing header whose title, cover, card count and
 * author come from navigation arguments. The card data comes from the view model: a coroutine
 * started at construction asks it to load the deck and then feeds each emitted list and selection
 * into the adapter. Row touches are routed by position and by whether the checkbox was hit: the
 * first row opens card info, a checkbox hit runs the selection update, and any other card opens
 * its preview. Injection in onAttach must come before onCreate logs analytics and before the lazy
 * view model is first read.
 */
package com.mibenia.ui.fragments.cards

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.CollapsingToolbarLayout
import com.mibenia.R
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.analytics.action.OpenScreenEvent
import com.mibenia.analytics.action.ScreenType
import com.mibenia.data.model.ContentModel
import com.mibenia.navController
import com.mibenia.navigateWithAnimation
import com.mibenia.navigateWithVerticalZoomAnimation
import com.mibenia.ui.viewmodel.CardListViewModel
import com.mibenia.ui.viewmodel.LearnViewModelFactory
import com.mibenia.util.DividerItemDecoration
import com.mibenia.util.RecyclerItemClickListener
import com.squareup.picasso.Picasso
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle2.kotlin.bindToLifecycle

import dagger.android.support.AndroidSupportInjection

import io.reactivex.Single

import kotlinx.coroutines.flow.collect

import javax.inject.Inject

/**
 * Фрагмент списка карт.
 */
class CardListFragment : Fragment(R.layout.fragment_cards) {

    @Inject
    lateinit var analytics: AnalyticsInteractor

    @Inject
    lateinit var viewModelFactory: LearnViewModelFactory

    private val args: CardListFragmentArgs by navArgs()

    /**
     * Lazy because viewModelFactory is a lateinit filled by injection in onAttach, so building the
     * view model during construction would throw on the uninitialised property.
     */
    private val viewModel: CardListViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[CardListViewModel::class.java]
    }

    /**
     * Created only on first use, which happens when a checkbox touch needs storage permissions.
     */
    private val permissions: RxPermissions by lazy { RxPermissions(this) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fills analytics and viewModelFactory, which onCreate and the lazy view model need right
        // after.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.logEvent(OpenScreenEvent(ScreenType.cardList))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Toolbar.
        (activity as? AppCompatActivity)?.also {
            it.setSupportActionBar(it.findViewById<Toolbar>(R.id.cards_toolbar))
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        with(requireView().findViewById<RecyclerView>(R.id.rv_card_list)) {
            addItemDecoration(
                DividerItemDecoration(
                    this@CardListFragment.context,
                    R.drawable.bg_divider_cards,
                    R.dimen.padding_horizontal_cards
                )
            )
            // listAdapter is declared further down but is set when the fragment is constructed, so
            // it already exists here.
            adapter = listAdapter
        }

        requireView().findViewById<RecyclerView>(R.id.rv_card_list).addOnItemTouchListener(
            RecyclerItemClickListener(
                context,
                mTouchListener = object : RecyclerItemClickListener.OnItemTouchListener {
                    override fun onItemTouch(e: MotionEvent, view: View, position: Int) {
                        // A checkbox hit means the touch's x falls within the checkbox's
                        // left..right span, with y ignored. For example, a checkbox spanning
                        // 600..680 and a touch at x=640 gives true. A row without cb_selected
                        // gives false.
                        val isCheckBoxTouched = view.findViewById<View>(R.id.cb_selected)
                            ?.let { IntRange(it.left, it.right).contains(e.x.toInt()) }
                            ?: false

                        val card = requireView().findViewById<RecyclerView>(R.id.rv_card_list)
                            .let { it.adapter as CardListAdapter }
                            .getCard(position)

                        when {
                            // Checked first, so row 0 always opens card info even if its checkbox
                            // was touched or no card is there.
                            position == 0 ->
                                this@CardListFragment.navController()?.also {
                                    it.navigateWithVerticalZoomAnimation(
                                        CardListFragmentDirections.actionCardListToCardInfo()
                                    )
                                }
                            // Runs even when card is null, so invokeCardUpdate gets a nullable
                            // item.
                            isCheckBoxTouched -> invokeCardUpdate(card)
                            // A null card with no checkbox hit does nothing.
                            card != null ->
                                this@CardListFragment.navController()?.also {
                                    // A missing title or artwork becomes an empty string, while
                                    // coverURL is passed as it is.
                                    it.navigateWithAnimation(
                                        CardListFragmentDirections
                                            .actionCardListToPreview(
                                                keySelectedCard = card.id,
                                                keyDeckTitle = card.title.orEmpty(),
                                                keyVideoCover = card.artworkURL.orEmpty(),
                                                keyFirstFrame = card.coverURL
                                            )
                                    )
                                }
                        }
                    }
                }
            ))

        with(requireView().findViewById<CollapsingToolbarLayout>(R.id.cards_collapsing)) {
            title = args.keyDeckTitle
        }

        // fit() waits until the image view has been measured and then scales the cover to its
        // size.
        Picasso.get()
            .load(args.keyDeckCover)
            .fit()
            .into(requireView().findViewById<ImageView>(R.id.iv_card_logo))

        requireView().findViewById<TextView>(R.id.tv_cards_count).text =
            args.keyCardsCount

        requireView().findViewById<TextView>(R.id.tv_cards_author).text =
            args.keyAuthor
    }

    /**
     * Функциональность адаптера.
     */
    private val listAdapter = CardListAdapter()

    private fun invokeCardUpdate(item: ContentModel?) {
        // If the view model says the card is already in the deck, the selection is updated at
        // once. Otherwise both storage permissions are requested first.
        Single.just(viewModel.cardInDeck(item))
            .flatMap {
                // single(false) takes the first permission result, or false if none is emitted. In
                // the map, it is always false here, so the outcome is just the grant result.
                if (it) Single.just(it) else
                    permissions.request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                        .single(false)
                        .map { writeEnsured -> writeEnsured || it }
            }
            .filter { it == true }
            .bindToLifecycle(requireView().findViewById<RecyclerView>(R.id.rv_card_list))
            .subscribe(
                {
                    viewModel.updateSelection(item)
                }, {
                    it.printStackTrace()
                }
            )
    }

    companion object {
        private const val logTag = "CardsFragment"
    }

    init {
        // Uses the fragment's lifecycle, not the view's. The block starts once the fragment first
        // reaches STARTED, pauses while it is stopped, and is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launchWhenStarted {
            viewModel.loadCardsBy(args.keyDeckId)

            viewModel.cardsFlow.collect {
                listAdapter.submitList(it.cards)
                // The selection is applied after each list is submitted, so checked items follow
                // the latest data.
                listAdapter.setCheckedItems(it.selectedCards)
            }
        }
    }
}
