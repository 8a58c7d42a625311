package com.mibenia.ui.fragments.getmore

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.mibenia.R
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.analytics.action.InvitationLinkSharedEvent
import com.mibenia.navController
import com.mibenia.ui.fragments.getmore.model.InviteFriendState
import com.mibenia.ui.viewmodel.InviteFriendViewModel
import com.mibenia.ui.viewmodel.UserViewModelFactory
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import dagger.android.support.AndroidSupportInjection
import kotlinx.android.synthetic.main.fragment_invite_friend.*
import javax.inject.Inject

/**
 * Lets the user share an invitation link and see the friends already invited. Injection in
 * onAttach fills the factory before the lazy view model is read. The share button logs an
 * analytics event, then opens a chooser with the link text from the view model. The state stream,
 * bound to the view's lifecycle, drives invalidate, which switches the empty view and fills the
 * list.
 */
class InviteFriendFragment : Fragment(R.layout.fragment_invite_friend) {

	@Inject
	lateinit var viewModelFactory: UserViewModelFactory

	@Inject
	lateinit var analytics: AnalyticsInteractor

	override fun onAttach(context: Context) {
		super.onAttach(context)
		AndroidSupportInjection.inject(this)
	}

	private val viewModel: InviteFriendViewModel by lazy {
		ViewModelProvider(this, viewModelFactory).get(InviteFriendViewModel::class.java)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		btn_back.setOnClickListener {
			navController()?.popBackStack()
		}

		btn_share.setOnClickListener {
			// Logged before the chooser opens, so a tap counts even if the user then cancels the
			// chooser.
			analytics.logEvent(InvitationLinkSharedEvent())
			val shareIntent = Intent(Intent.ACTION_SEND)
			shareIntent.type = "text/plain"
			shareIntent.putExtra(Intent.EXTRA_TEXT, viewModel.getShareLink())

			// The chooser makes the system show an app picker rather than go straight to a default
			// app.
			startActivity(Intent.createChooser(shareIntent, "Share link using"))
		}

		// Errors are printed, and the stream then ends, so no later states arrive.
		viewModel.stateSubject
			.bindToLifecycle(view)
			.subscribe({ invalidate(it) }, { t -> t.printStackTrace() })

	}

	private fun invalidate(state: InviteFriendState) {

		// Only a non-empty list hides the empty view: null gives null == false, which is false, so
		// the view is VISIBLE; an empty list also gives VISIBLE.
		empty_view.visibility =
			if (state.friendList?.isEmpty() == false)
				View.GONE
			else
				View.VISIBLE

		// A null list leaves the current adapter in place; each non-null state sets a new adapter.
		state.friendList?.let {
			rv_friends_list.adapter = InvitedFriendListAdapter(it)
		}
	}

}
