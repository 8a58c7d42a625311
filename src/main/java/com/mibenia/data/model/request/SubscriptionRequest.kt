/*
 * Turns a Play Billing purchase into a request: on construction, the inner Receipt parses the
 * purchase's original JSON into package, product, token and auto-renew fields. It then clears the
 * purchase reference.
 */
package com.mibenia.data.model.request

import com.android.billingclient.api.Purchase
import com.google.gson.JsonParser

class SubscriptionRequest(private var purchase: Purchase? = null) {

    private val appType = "android"

    /**
     * Built after the constructor assigns purchase, so Receipt's init can read it.
     */
    private val receipt = Receipt()

    /**
     * Returns "" when no purchase was given.
     */
    fun getPurchaseToken(): String {
        return receipt.purchaseToken.orEmpty()
    }

    inner class Receipt {

        private var packageName: String? = null

        private var productId: String? = null

        internal var purchaseToken: String? = null

        private var subscription: Boolean? = null

        init {
            if (purchase != null) {
                val jsonObject = JsonParser.parseString(purchase!!.originalJson).asJsonObject
                packageName = jsonObject.get("packageName").asString
                productId = jsonObject.get("productId").asString
                purchaseToken = jsonObject.get("purchaseToken").asString
                subscription = jsonObject.get("autoRenewing").asBoolean
            }
            // Clears the outer purchase, so only the parsed fields stay in this object.
            purchase = null
        }
    }

}
