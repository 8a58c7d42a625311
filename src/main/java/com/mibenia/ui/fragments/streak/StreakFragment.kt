/*
 * Shows the daily streak count in a title, and both buttons pop the back stack. Dagger injects the
 * factory in onCreateView before the lazy view model is first read. The coroutine started in init
 * collects state only while the fragment is at least started, so the view already exists when
 * requireView runs.
 */
package com.mibenia.ui.fragments.streak

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.mibenia.R
import com.mibenia.navController
import com.mibenia.ui.viewmodel.StreakViewModel
import com.mibenia.ui.viewmodel.UserViewModelFactory
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.flow.collect
import javax.inject.Inject

class StreakFragment : Fragment(R.layout.fragment_streak) {
    @Inject
    lateinit var viewModelFactory: UserViewModelFactory

    /**
     * Lazy, so the factory is not read until after the injection in onCreateView.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(StreakViewModel::class.java)
    }

    init {
        lifecycleScope.launchWhenStarted {
            viewModel.state.collect {

                requireView().findViewById<TextView>(R.id.tv_title).apply {
                    // dailyStreak picks the plural form and also fills the format argument, so 1
                    // gives the singular form and 5 the plural.
                    text = resources.getQuantityString(
                        R.plurals.title_streak_count,
                        it.dailyStreak,
                        it.dailyStreak
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AndroidSupportInjection.inject(this)
        // Passing the layout to the Fragment constructor makes super inflate a view, so the result
        // is non-null here.
        return super.onCreateView(inflater, container, savedInstanceState)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.btn_keep_learning).apply {
            setOnClickListener {
                navController()?.popBackStack()
            }
        }

        requireView().findViewById<ImageButton>(R.id.btn_back).apply {
            setOnClickListener {
                navController()?.popBackStack()
            }
        }
    }
}
