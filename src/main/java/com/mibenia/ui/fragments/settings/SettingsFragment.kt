/*
 * Drives the settings screen. After injection it asks the view model for the cache size. In
 * onViewCreated it subscribes to three view-model streams (user state, subscription state and
 * cached-data state) and writes their values into text views. Taps on the rows call view-model
 * actions, open the chat activity, navigate to the profile or to a web view through
 * SettingsFragmentDirections, or open a single-choice dialog for picking one of the current
 * course's dictionaries. The view model is created lazily, so nothing may touch it before
 * injection has set the factory.
 */
package com.mibenia.ui.fragments.settings

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mibenia.R
import com.mibenia.data.model.UserEntity
import com.mibenia.navController
import com.mibenia.navigateWithAnimation
import com.mibenia.navigateWithVerticalZoomAnimation
import com.mibenia.parseDateISO8601Local
import com.mibenia.ui.fragments.settings.viewmodel.SettingsViewModel
import com.mibenia.ui.fragments.settings.viewmodel.SettingsViewModelFactory
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import dagger.android.support.AndroidSupportInjection
import im.crisp.client.ChatActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class SettingsFragment: Fragment(R.layout.fragment_settings) {

    @Inject
    lateinit var viewModelFactory: SettingsViewModelFactory
    /**
     * Lazy, so the factory is read only on first use, which happens in onCreateView right after
     * inject has filled viewModelFactory.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[SettingsViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must run before the viewModel access below, or reading the uninitialized lateinit
        // factory throws.
        AndroidSupportInjection.inject(this)
        viewModel.loadCachedSize()
        // The super call inflates the layout passed to the Fragment constructor.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        (activity as? AppCompatActivity)?.apply {
            // Makes the screen's toolbar the activity's action bar with an Up arrow; nothing
            // happens when the host is not an AppCompatActivity.
            setSupportActionBar(findViewById(R.id.settings_toolbar))
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindToLifecycle(view) disposes each subscription when the view is detached, so handlers
        // that call requireView() run only while the view exists.
        viewModel.userStateSubject
            .bindToLifecycle(view)
            .subscribe({
                // The dictionary label keeps its previous text when the user, course, dictionary
                // or name is null.
                it.user?.course?.dictionary?.name?.let {
                    requireView().findViewById<TextView>(R.id.tv_dictionary_selected).text = it
                }

                requireView().findViewById<TextView>(R.id.tv_name).text =
                    it.user?.username ?: "no logged in user"
                // Each state that carries an error shows it as a short toast, but only while a
                // context is attached.
                it.error?.let {
                    context?.let { context ->
                        Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                    }
                }

                // Hidden unless isSubscribed is exactly true, so a null user or a null flag counts
                // as not subscribed.
                if (it.user?.isSubscribed != true) {
                    requireView().findViewById<ConstraintLayout>(R.id.cv_contact_us).isVisible = false
                }
            }, Throwable::printStackTrace)

        viewModel.subscriptionStateSubject
            .bindToLifecycle(view)
            .map {
                // Each item pairs the subscription source with an ISO 8601 date string; this map
                // turns the date into display text before it reaches the UI.
                val subscription = it.first
                val expiredDate = it.second.parseDateISO8601Local()
                // An expiry in the past gets the expired prefix and a future one the next-payment
                // prefix; an unparsable or null date gives the no-purchases title.
                val expireText = expiredDate?.let { date ->
                    val prefix = if (Date().after(date)) {
                        R.string.prefix_subs_expired
                    } else {
                        R.string.prefix_subs_next
                    }
                    // Uses a 24-hour pattern in the device's default locale.
                    val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    getString(prefix, df.format(expiredDate)) ?: getString(
                        R.string.title_no_purchases
                    )
                } ?: getString(R.string.title_no_purchases)
                Pair(subscription, expireText)
            }
            .subscribe({
                // Undefined leaves the previous source label in place; any other value shows its
                // enum name.
                if (it.first != UserEntity.Subscription.SubscribedOn.Undefined) {
                    requireView().findViewById<TextView>(R.id.tv_subscription_from).text = it.first.name
                }
                requireView().findViewById<TextView>(R.id.tv_subscription_status).text = it.second
            }, Throwable::printStackTrace)

        viewModel.cachedDataState
            .bindToLifecycle(view)
            .subscribe({
                // Shows "Undefined" when the cached size is null, empty or the string "0".
                requireView().findViewById<TextView>(R.id.tv_storage_used).text = it.value.takeIf {
                    it != "0" && !it.isNullOrEmpty()
                } ?: "Undefined"
            }, Throwable::printStackTrace)

        requireView().findViewById<ConstraintLayout>(R.id.cv_restore).setOnClickListener {
            Toast.makeText(context, "Restore CLick", Toast.LENGTH_SHORT).show()
        }
        // Opens the chat screen from the host activity; a tap after detaching does nothing.
        requireView().findViewById<ConstraintLayout>(R.id.cv_contact_us).setOnClickListener {
            activity?.let { activity ->
                activity.startActivity(Intent(activity, ChatActivity::class.java))
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.cv_help_center).setOnClickListener {
            navigateToWebView(getString(R.string.support_url))
        }
        requireView().findViewById<ConstraintLayout>(R.id.cv_terms).setOnClickListener {
            // The legal pages open in the in-app web view destination, not in an external browser.
            navigateToWebView("https://app.example/terms/")
        }
        requireView().findViewById<ConstraintLayout>(R.id.cv_privacy).setOnClickListener {
            navigateToWebView("https://app.example/privacy/")
        }
        requireView().findViewById<ConstraintLayout>(R.id.cv_copyright).setOnClickListener {
            navigateToWebView("https://app.example/copyright/")
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_profile).setOnClickListener {
            // Goes straight to the navigation action id rather than through
            // SettingsFragmentDirections.
            navController()?.navigateWithVerticalZoomAnimation(R.id.action_settings_to_profile)
        }
        requireView().findViewById<ConstraintLayout>(R.id.cv_restore).setOnClickListener {
            viewModel.restoreSubscription()
        }
        requireView().findViewById<ConstraintLayout>(R.id.cv_dictionary).setOnClickListener {
            showSelectCourseDialog()
        }
        requireView().findViewById<ConstraintLayout>(R.id.cv_clear_cached).setOnClickListener {
            viewModel.clearCache()
        }
    }

    /**
     * Builds a mailto intent whose body carries the member id and the device API level.
     */
    private fun composeEmail() {
        val intent =
            Intent(Intent.ACTION_SENDTO).apply {
                // Only email apps should handle this
                val memberId = viewModel.userStateSubject.value?.user?.id
                data =
                    Uri.parse(
                        "mailto:support@app.example?subject=" +
                            Uri.encode(
                                "Android SampleApp Version: 1.5.0(117)",
                            ) +
                            "&body=" +
                            Uri.encode("Member ID: $memberId; \n\n Android running API ${Build.VERSION.SDK_INT} \n\n"),
                    )
            }
        // startActivity throws ActivityNotFoundException when no app handles the intent; it is
        // caught and only logged.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Passes only the url, so the title takes the default from SettingsFragmentDirections.
     */
    private fun navigateToWebView(url: String) {
        navController()?.navigateWithAnimation(
            SettingsFragmentDirections.actionSettingsToWebView(
                url
            )
        )
    }

    private fun showSelectCourseDialog() {
        context?.let { context ->
            val userState = viewModel.userStateSubject.value
            // Returns without a dialog when there is no user, course or dictionary list.
            val course = userState?.user?.course ?: return
            val options = course.dictionaries ?: return
            // Preselects the current dictionary by equality; indexOf yields -1 when it is not in
            // the list, and -1 shows no checked row.
            var selectedOption = course.dictionary?.let { options.indexOf(it) } ?: -1

            // One listener serves all three callbacks: list taps pass the row index (0 and up),
            // while the buttons pass negative BUTTON_ constants. So only OK commits a choice, and
            // Cancel just dismisses.
            val listener =
                DialogInterface.OnClickListener { _, index ->
                    if (index == DialogInterface.BUTTON_POSITIVE) {
                        // Nothing is selected yet when the current dictionary is not in the list
                        options.getOrNull(selectedOption)?.let { viewModel.selectDictionary(it) }
                    } else if (index >= 0 && options.size >= index) {
                        // Remembers the tapped row; nothing is saved until OK.
                        selectedOption = index
                    }
                }
            val dialog =
                MaterialAlertDialogBuilder(context, R.style.DefaultAlertDialogTheme)
                    .setTitle(R.string.title_dictionaries)
                    .setPositiveButton(R.string.title_ok, listener)
                    .setNegativeButton(R.string.title_cancel, listener)
            // Labels are the dictionary names in the same order as options, so a checked index
            // maps straight back to its dictionary.
            dialog.setSingleChoiceItems(
                options.map {
                    it.name
                }.toTypedArray(),
                selectedOption,
                listener,
            )
            dialog.show()
        }
    }
}
