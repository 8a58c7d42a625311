// Stand-in for com.gen.rxbilling.client.RxBillingImpl (RxBilling library, not served here): a billing
// service with no store behind it, so it answers unpaid: no purchases, and every purchase flow ends
// in PurchasesUpdate.Failed with BILLING_UNAVAILABLE.
package com.gen.rxbilling.client

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.gen.rxbilling.connection.BillingClientFactory
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.PublishProcessor
import org.json.JSONObject

class RxBillingImpl(private val billingClientFactory: BillingClientFactory) {

    private val updates = PublishProcessor.create<PurchasesUpdate>()

    /** The billing client, not connected: no billing service is reachable. */
    fun connect(): Single<BillingClient> = Single.fromCallable {
        // never connected, so it reports no purchases
        billingClientFactory.createBillingClient { _, _ -> }
    }

    fun observeUpdates(): Flowable<PurchasesUpdate> = updates

    /** There is no purchase to acknowledge. */
    fun acknowledge(params: AcknowledgePurchaseParams): Completable =
        Completable.error(IllegalStateException("Billing unavailable: no purchase ${params.purchaseToken}"))

    fun getPurchases(skuType: String): Single<List<Purchase>> = Single.just(emptyList())

    /** The asked products, with their id and type only. */
    fun getSkuDetails(params: SkuDetailsParams): Single<List<SkuDetails>> = Single.fromCallable {
        params.skusList.map { sku ->
            SkuDetails(JSONObject().put("productId", sku).put("type", params.skuType).toString())
        }
    }

    /** The flow ends unpurchased. */
    fun launchFlow(activity: Activity, params: BillingFlowParams): Completable = Completable.fromAction {
        updates.onNext(PurchasesUpdate.Failed(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, emptyList()))
    }
}
