/*
 * Shows how many cards per day the user can get and offers buttons to go back, to upgrade, or to
 * invite a friend. Dagger fills the factory in onAttach, before onViewCreated first reads the lazy
 * view model. The view model's state stream is then observed for as long as the view exists, and
 * each state redraws the title.
 */
package com.mibenia.ui.fragments.getmore

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.mibenia.R
import com.mibenia.navController
import com.mibenia.navigateWithAnimation
import com.mibenia.ui.fragments.getmore.model.GetMoreState
import com.mibenia.ui.viewmodel.GetMoreViewModel
import com.mibenia.ui.viewmodel.UserViewModelFactory
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import dagger.android.support.AndroidSupportInjection
import kotlinx.android.synthetic.main.fragment_get_more.*
import javax.inject.Inject

class GetMoreFragment : Fragment(R.layout.fragment_get_more) {

    @Inject
    lateinit var viewModelFactory: UserViewModelFactory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    /**
     * Lazy, so the factory is read only on first use, after injection in onAttach.
     */
    private val viewModel: GetMoreViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(GetMoreViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btn_back.setOnClickListener {
            // navController() may return null, and then the click does nothing.
            navController()?.popBackStack()
        }
        btn_upgrade.setOnClickListener {
            navController()?.navigateWithAnimation(R.id.action_get_more_to_upgrade_to_plus)
        }
        btn_invite_friend.setOnClickListener {
            navController()?.navigateWithAnimation(R.id.action_get_more_to_invite_friend)
        }

        // Binding to the view disposes the subscription when the view goes away, so the callback
        // never touches views that are gone.
        viewModel.stateSubject
            .bindToLifecycle(view)
            .subscribe { invalidate(it) }

    }

    private fun invalidate(data: GetMoreState) {

        // The count both picks the plural form and fills the placeholder: 1 picks the singular
        // form and 5 the plural form in English.
        tv_you_can.text = resources.getQuantityString(R.plurals.title_get_more, data.maxCardsPerDay, data.maxCardsPerDay)

    }


}
