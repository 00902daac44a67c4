/*
 * Wraps the Play Billing client for one-time in-app products. initBillingClient must run first: it
 * stores the purchase callback, builds the client with purchasesUpdatedListener and connects,
 * calling loadProducts when setup succeeds. launchPurchaseFlow looks up a product's details and
 * opens the billing screen. The result does not come back as a return value but through
 * purchasesUpdatedListener, which forwards each purchase to the stored callback. test() then
 * acknowledges and consumes every in-app purchase the client reports as owned.
 */
package com.mellera.screens.balance

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class InAppPurchase @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * Null until initBillingClient runs; every use goes through ?., so calls made before that do
     * nothing.
     */
    private var billingClient: BillingClient? = null
    /**
     * Assigned in initBillingClient before the client and its listener are built, so the listener
     * always finds it set.
     */
    private lateinit var purchaseAction: (Purchase) -> Unit

    /**
     * Only an OK result with a non-null list forwards purchases, one callback call per purchase;
     * cancellation and other codes are only logged.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (purchase in purchases) {
                    purchaseAction(purchase)
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                // The user cancelled the purchase flow.
                Log.w("PURCHASE", billingResult.debugMessage)
            } else {
                // Any other error code.
                Log.w("PURCHASE", billingResult.debugMessage)
            }
        }

    private val acknowledgePurchaseResponseListener =
        AcknowledgePurchaseResponseListener { billingResult ->
            billingResult.toString()
        }

    /**
     * The connection is asynchronous, so loadProducts runs later on the billing callback thread,
     * and only when the response code is OK. A lost connection is only logged; no reconnect is
     * made here.
     */
    fun initBillingClient(loadProducts: () -> Unit, sendReceipt: (Purchase) -> Unit) {
        purchaseAction = sendReceipt
        billingClient = BillingClient.newBuilder(context)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()

        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val responseCode = billingResult.responseCode
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    loadProducts()
                } else {
                    Log.d("InAppPurchase", "Billing Client Connection Failure $billingResult")
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.d("InAppPurchase", "Billing Client Connection Lost")
            }
        })
    }

    /**
     * Runs two asynchronous steps. First it queries details for the single INAPP product id, then
     * it launches the billing UI from the given Activity using the first details entry returned.
     */
    fun launchPurchaseFlow(context: Activity, productId: String) {

        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                ).build()

        billingClient?.queryProductDetailsAsync(queryProductDetailsParams) { _, productDetailsList ->

            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetailsList.first())
                    .build()
            )

            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

            billingClient?.launchBillingFlow(context, billingFlowParams)
        }
    }

    /**
     * Queries currently owned INAPP purchases and, for each one, requests acknowledgement (when
     * eligible) and then consumption.
     */
    fun test() {
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()

        billingClient?.queryPurchasesAsync(queryPurchasesParams) { _, purchases ->
            for (purchase in purchases) {
                acknowledgePurchase(purchase)
                consumePurchase(purchase)
            }
        }
    }

    /**
     * Consuming by purchase token clears the product's ownership, so the same product can be
     * bought again.
     */
    private fun consumePurchase(purchase: Purchase) {
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

        val consumeListener = ConsumeResponseListener { billingResult, _ ->
            billingResult.responseCode
        }

        billingClient?.consumeAsync(consumeParams, consumeListener)
    }

    /**
     * Only purchases in PURCHASED state that are not yet acknowledged are sent; pending ones are
     * skipped here but test() still passes them to consumePurchase.
     */
    private fun acknowledgePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                val acknowledgePurchaseResponseListener = acknowledgePurchaseResponseListener

                billingClient?.acknowledgePurchase(
                    acknowledgePurchaseParams.build(),
                    acknowledgePurchaseResponseListener,
                )
            }
        }
    }

}
