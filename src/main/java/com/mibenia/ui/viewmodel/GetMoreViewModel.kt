/*
 * Builds the get-more screen state once, at construction, from the user repository's current
 * state, and holds it in a BehaviorSubject so later subscribers still receive it.
 */
package com.mibenia.ui.viewmodel

import com.mibenia.AppViewModel
import com.mibenia.R
import com.mibenia.data.DataResult
import com.mibenia.data.model.UserEntity
import com.mibenia.data.repository.UserRepository
import com.mibenia.ui.fragments.getmore.model.GetMoreState
import io.reactivex.subjects.BehaviorSubject

class GetMoreViewModel(private val userRepository: UserRepository) : AppViewModel() {

    val stateSubject: BehaviorSubject<GetMoreState> = BehaviorSubject.create()

    init {
        // A Success result gives the user's maxAvailableNewCards; any other result gives zero
        // cards plus R.string.error.
        stateSubject.onNext(
                when (val userResult = userRepository.state) {
                    is DataResult.Success -> GetMoreState((userResult.data as UserEntity).maxAvailableNewCards)
                    else -> GetMoreState(0, R.string.error)
                }
        )
    }

}
