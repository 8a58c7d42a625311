/*
 * Lists the subscription plans, each pairing a product id with a display title.
 */
package com.mibenia.data.model

enum class SubscriptionType(var productId: String, var title: String) {
    Month1("1_month","1 Month"), Month6("6_month","6 Month"), Month12("12_month","12 Month")
}
