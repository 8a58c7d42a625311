/*
 * Feeds paymentState from two sources merged into one stream: user repository results, which give
 * either the user data or a generic error, and billing updates. Among the billing updates only
 * failed purchases pass through, and each becomes the same generic error.
 */
package com.mibenia.ui.viewmodel

import com.gen.rxbilling.client.PurchasesUpdate
import com.mibenia.AppViewModel
import com.mibenia.R
import com.mibenia.data.DataResult
import com.mibenia.data.repository.UserRepository
import com.mibenia.ui.fragments.payment.model.PaymentResult
import io.reactivex.subjects.BehaviorSubject

class PaymentViewModel constructor(
  private val userRepository: UserRepository
) : AppViewModel() {

  private val billingTag = "Payment"
  /**
   * Replays the latest PaymentResult to each new subscriber.
   */
  val paymentState = BehaviorSubject.create<PaymentResult>()

  init {
    userRepository.observe()
      .map { dataResponse ->
        when (dataResponse) {
          is DataResult.Success -> PaymentResult(success = dataResponse.data)
          is DataResult.Error -> PaymentResult(error = R.string.error)
        }
      }
      .mergeWith(
        userRepository.observeBilling()
          .filter { it is PurchasesUpdate.Failed }
          .map { it as PurchasesUpdate.Failed }
          .map { PaymentResult(error = R.string.error) }
          .toObservable()
      )
      .subscribe { paymentState.onNext(it) }
      .let { addDisposable(it) }
  }
}
