/*
 * Fragment with a close button that pops the navigation back stack when clicked.
 */
package com.mibenia.ui.fragments.cards

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import com.mibenia.R
import com.mibenia.navController

class CardInfoFragment : Fragment(R.layout.fragment_card_info) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageButton>(R.id.ib_close).setOnClickListener {
            // The safe call means a click does nothing when no controller is returned.
            navController()?.popBackStack()
        }
    }

}
