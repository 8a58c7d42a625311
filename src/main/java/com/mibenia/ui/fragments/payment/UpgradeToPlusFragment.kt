/*
 * Shows three swipeable upgrade screens with a page indicator and two buttons. The try button goes
 * on to the payment screen, and the cancel button returns to the previous screen.
 */
package com.mibenia.ui.fragments.payment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.mibenia.R
import com.mibenia.navController
import com.mibenia.navigateWithVerticalZoomAnimation
import com.mibenia.ui.fragments.login.AppViewPagerAdapter
import kotlinx.android.synthetic.main.fragment_upgrade_to_plus.*

class UpgradeToPlusFragment : Fragment(R.layout.fragment_upgrade_to_plus) {

    private var page: Int = 0
    private var pagerAdapter = AppViewPagerAdapter(
        arrayListOf(
            R.layout.view_upgrade_to_plus_1,
            R.layout.view_upgrade_to_plus_2,
            R.layout.view_upgrade_to_plus_3
        )
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The count is fixed at 3 and must match the three layouts given to the adapter, or the
        // indicator and pager will disagree.
        pageIndicatorView.setCount(3)
        view_pager.offscreenPageLimit = 1
        view_pager.adapter = pagerAdapter
        // page stays 0 in this code, so the pager opens on the first screen with no scroll
        // animation.
        view_pager.setCurrentItem(page, false)

        btn_try.setOnClickListener {
            // If navController() returns null, the tap does nothing.
            navController()?.navigateWithVerticalZoomAnimation(R.id.action_upgrade_to_plus_to_payment)
        }

        btn_cancel.setOnClickListener {
            navController()?.popBackStack()
        }
    }
}
