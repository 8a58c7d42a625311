/*
 * Hosts the navigation graph and shows app-wide dialogs driven by repository streams. onCreate
 * injects the dependencies, then subscribes to subscription-end and referral-activation events.
 * Each event opens an AppDialogBuilder dialog. onStart asks the repositories to reload state every
 * time the activity becomes visible. Both subscriptions are held in one CompositeDisposable, which
 * is cleared in onDestroy.
 */
package com.mibenia.ui

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.customview.widget.Openable
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import com.mibenia.R
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.analytics.action.InvitationActivated
import com.mibenia.data.repository.FCMRepository
import com.mibenia.data.repository.LearnDeckRepository
import com.mibenia.data.repository.UserRepository
import dagger.android.AndroidInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class MainActivity : AppCompatActivity() {

    private val tag = "MainActivity"

    @Inject
    lateinit var analytics: AnalyticsInteractor

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var learnRepository: LearnDeckRepository

    @Inject
    lateinit var fcmRepository: FCMRepository

    private lateinit var navController: NavController
    /**
     * This is non-null while a dialog is shown. It is reset in the dismiss listener, so repeated
     * events do not stack dialogs.
     */
    private var subscriptionEndDialog: AlertDialog? = null
    private var inviteInfoDialog: AlertDialog? = null

    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the @Inject fields are set before restored
        // fragments or the subscriptions below use them.
        AndroidInjection.inject(this)
        // The theme is set before the layout is inflated so that the layout picks it up.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        observeSubscriptionStatus()
        observeReferralActivated()
    }

    /**
     * For each event, the pair's two values fill the message's format arguments. User status is
     * then reloaded and the analytics event logged, both before the switch to the main thread.
     * Only the dialog is shown on the main thread. An error is printed and ends the subscription.
     */
    private fun observeReferralActivated() {
        disposable.add(
            learnRepository.observeReferralActivation()
                .map { getString(R.string.title_invite_info_dialog_friend_consumes, it.first, it.second) }
                .doOnNext { userRepository.loadUserStatus() }
                .doOnNext { analytics.logEvent(InvitationActivated()) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showInviteInfoDialog(it)
                }, {
                    it.printStackTrace()
                })
        )
    }

    /**
     * Only events whose first value is true pass. The second value is the daily card count shown
     * in the message.
     */
    private fun observeSubscriptionStatus() {
        disposable.add(
            userRepository.subscriptionEndSubject
                .filter { it.first }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showSubscriptionEndDialog(it.second)
                }, {
                    it.printStackTrace()
                })
        )
    }

    /**
     * Up navigation is passed to the NavController with no drawer or other Openable.
     */
    override fun onSupportNavigateUp() = NavigationUI.navigateUp(navController, null as Openable?)

    /**
     * This runs on every start, not only on first creation, so state is reloaded after returning
     * to the app.
     */
    override fun onStart() {
        super.onStart()
        userRepository.loadUserStatus()
        learnRepository.loadActualState()
    }

    private fun showSubscriptionEndDialog(dailyCardsCount: Int) {
        Timber.d("showSubscriptionEndDialog")
        // While a dialog is already showing, new events are ignored.
        if (subscriptionEndDialog == null) {
            subscriptionEndDialog = AppDialogBuilder(this)
                .setTitle(getString(R.string.title_warning))
                .setMessage(getString(R.string.message_subscription_expired, dailyCardsCount))
                .setPositiveButton(R.string.title_ok) {  }
                .setOnDismissListener {
                    // Every way of closing the dialog reaches this listener, which marks the event
                    // consumed and allows a new dialog to appear.
                    userRepository.subscriptionEndConsumed()
                    subscriptionEndDialog = null
                }
                .show()
        }
    }

    private fun showInviteInfoDialog(message: String) {
        Timber.d("showInviteInfoDialog")
        if (inviteInfoDialog == null) {
            inviteInfoDialog = AppDialogBuilder(this)
                .setCancelable(false)
                .setIcon(R.drawable.ic_plus_one)
                .setTitle(R.string.title_invite_info_dialog_title)
                .setMessage(message)
                .setNegativeButton(R.string.title_invite_info_dialog_btn) { }
                .setOnDismissListener { inviteInfoDialog = null }
                .show()
        }
    }

    override fun onDestroy() {
        // Clearing disposes both subscriptions, so no later event tries to show a dialog on a
        // destroyed activity.
        disposable.clear()
        super.onDestroy()
    }

}
