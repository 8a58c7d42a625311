/*
 * Loads the invited-friend list once at creation and publishes it, with the stored referral link,
 * as an InviteFriendState observed on the main thread.
 */
package com.mibenia.ui.viewmodel

import com.mibenia.AppViewModel
import com.mibenia.R
import com.mibenia.data.repository.UserRepository
import com.mibenia.service.AppSharedPreferences
import com.mibenia.ui.fragments.getmore.model.InviteFriendState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject

class InviteFriendViewModel(private val userRepository: UserRepository, private val preferences: AppSharedPreferences) : AppViewModel() {

    val stateSubject: BehaviorSubject<InviteFriendState> = BehaviorSubject.create()

    init {
        addDisposable(userRepository.getInvitedFriendList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    stateSubject.onNext(InviteFriendState(it, preferences.getString("key_referral_link").get()))
                }, {
                    // On failure the state carries only the error message; the other fields take
                    // their constructor defaults.
                    stateSubject.onNext(InviteFriendState(errorRes = R.string.error))
                    it.printStackTrace()
                }))
    }

    /**
     * Reads the preference again, so it returns the link as stored now, not the one captured at
     * load.
     */
    fun getShareLink(): String = preferences.getString("key_referral_link").get()

}
