// Stand-in for com.gen.rxbilling.connection.BillingClientFactory (RxBilling library, not served here).
package com.gen.rxbilling.connection

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener

/** Builds the Play billing client (billing 4.0.0); it is never connected here, so it stays not ready. */
class BillingClientFactory(private val context: Context) {

    fun createBillingClient(listener: PurchasesUpdatedListener): BillingClient =
        BillingClient.newBuilder(context).setListener(listener).enablePendingPurchases().build()
}
