// Test hook of the Play Billing stand-in (com.android.billingclient:billing): only tests call it.
// Nothing else (no system property, environment variable or start flag) can make a purchase paid.
package com.android.billingclient.api

object BillingTestHooks {

    /** The next purchase flow for [productId] ends paid (OK with one PURCHASED purchase). */
    @JvmStatic
    fun setPendingPurchase(productId: String) {
        synchronized(BillingStore) { BillingStore.pending.add(productId) }
    }

    /** Product ids of the purchases owned now (bought and not yet consumed). */
    @JvmStatic
    fun ownedProductIds(): List<String> = synchronized(BillingStore) { BillingStore.owned.values.flatMap { it.products } }

    /** Forgets pending and owned purchases. */
    @JvmStatic
    fun reset() {
        synchronized(BillingStore) {
            BillingStore.pending.clear()
            BillingStore.owned.clear()
        }
    }
}
