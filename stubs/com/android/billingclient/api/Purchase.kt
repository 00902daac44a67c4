// Stand-in for Google Play Billing's purchase and product details (com.android.billingclient:billing).
package com.android.billingclient.api

import org.json.JSONObject

class Purchase internal constructor(
    val products: List<String>,
    val purchaseToken: String,
    val purchaseState: Int,
    val isAcknowledged: Boolean,
) {
    /** The receipt: {"productId":..., "purchaseToken":..., "purchaseState":0}. */
    val originalJson: String
        get() = JSONObject()
            .put("productId", products.first())
            .put("purchaseToken", purchaseToken)
            .put("purchaseState", 0)
            .toString()

    object PurchaseState {
        const val PURCHASED = 1
    }
}

class ProductDetails internal constructor(val productId: String, val productType: String)
