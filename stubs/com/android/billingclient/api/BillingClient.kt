// Stand-in for Google Play Billing's client (com.android.billingclient:billing, 5.x-6.x API shape):
// no store is contacted. It connects at once, knows every product asked for, and answers every
// purchase flow UNPAID (USER_CANCELED, no purchases) unless a test's own call set a purchase for
// that product through BillingTestHooks. Owned purchases live in memory (BillingStore).
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID

open class BillingClient internal constructor(private val purchasesUpdatedListener: PurchasesUpdatedListener) {

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Always connects; the listener is called later on the main looper. */
    fun startConnection(listener: BillingClientStateListener) {
        // Setup never fails and onBillingServiceDisconnected is never called, unlike Play Billing,
        // where setup can report an error code or the service connection can later drop.
        mainHandler.post { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK, "")) }
    }

    /** Answers with details for every product id asked for. */
    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val details = params.productList.map { ProductDetails(it.productId, it.productType) }
        mainHandler.post { listener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK, ""), details) }
    }

    /**
     * The flow "opens" (OK is returned); its outcome reaches the PurchasesUpdatedListener on the
     * main looper: USER_CANCELED with no purchases, or, when a test set a purchase for the product,
     * OK with one new unacknowledged PURCHASED purchase, which is then owned.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // The activity is ignored and no purchase screen appears, whereas Play Billing shows its
        // purchase UI over that activity.
        val productId = params.productDetailsParamsList.first().productDetails.productId
        val (result, purchases) = synchronized(BillingStore) {
            if (BillingStore.owned.values.any { productId in it.products }) {
                BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item already owned: $productId") to null
            } else if (BillingStore.pending.remove(productId)) {
                val purchase = Purchase(listOf(productId), UUID.randomUUID().toString(), Purchase.PurchaseState.PURCHASED, false)
                BillingStore.owned[purchase.purchaseToken] = purchase
                BillingResult(BillingResponseCode.OK, "") to listOf(purchase)
            } else {
                BillingResult(BillingResponseCode.USER_CANCELED, "Billing stand-in: purchase not paid") to null
            }
        }
        mainHandler.post { purchasesUpdatedListener.onPurchasesUpdated(result, purchases) }
        return BillingResult(BillingResponseCode.OK, "")
    }

    /** Answers with the owned in-app purchases. */
    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        val purchases = synchronized(BillingStore) {
            if (params.productType == ProductType.INAPP) BillingStore.owned.values.toList() else emptyList()
        }
        mainHandler.post { listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK, ""), purchases) }
    }

    /** Marks the owned purchase with that token acknowledged. */
    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val code = synchronized(BillingStore) {
            val purchase = BillingStore.owned[params.purchaseToken]
            if (purchase == null) {
                BillingResponseCode.ITEM_NOT_OWNED
            } else {
                BillingStore.owned[purchase.purchaseToken] =
                    Purchase(purchase.products, purchase.purchaseToken, purchase.purchaseState, true)
                BillingResponseCode.OK
            }
        }
        mainHandler.post { listener.onAcknowledgePurchaseResponse(BillingResult(code, "")) }
    }

    /** Removes ownership of the purchase with that token, so the product can be bought again. */
    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        val code = synchronized(BillingStore) {
            if (BillingStore.owned.remove(params.purchaseToken) != null) BillingResponseCode.OK
            else BillingResponseCode.ITEM_NOT_OWNED
        }
        mainHandler.post { listener.onConsumeResponse(BillingResult(code, ""), params.purchaseToken) }
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }

        /**
         * Does nothing, and build() does not require it, unlike Play Billing 5.x-6.x, whose
         * build() throws IllegalArgumentException when pending purchases were not enabled.
         */
        fun enablePendingPurchases(): Builder = this

        fun build(): BillingClient =
            BillingClient(requireNotNull(listener) { "A PurchasesUpdatedListener is needed" })
    }

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    object ProductType {
        const val INAPP = "inapp"
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder(context)
    }
}

/** In-memory state of the billing stand-in, shared by every client. */
internal object BillingStore {
    /** Product ids a test set to be paid on their next purchase flow. */
    val pending = mutableSetOf<String>()

    /** Owned purchases by purchase token. */
    val owned = linkedMapOf<String, Purchase>()
}
