// Stand-in for com.gen.rxbilling.client.PurchasesUpdate (RxBilling library, not served here).
package com.gen.rxbilling.client

import com.android.billingclient.api.Purchase

/** The outcome of a purchase flow; code is a BillingClient.BillingResponseCode. */
sealed class PurchasesUpdate(val code: Int, val purchases: List<Purchase>) {

    class Success(code: Int, purchases: List<Purchase>) : PurchasesUpdate(code, purchases)

    class Failed(code: Int, purchases: List<Purchase>) : PurchasesUpdate(code, purchases)
}
