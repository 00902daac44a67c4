/*
 * Drives the Balance tab through the UI against the test backend and a billing test hook.
 * noPurchases empties the hook's state before each test. signedIn waits for the balance, so the
 * backend already knows the user when a test queries it. The first test checks the layout, then
 * the fallbacks when the profile or the product list fails. The second buys amounts and checks the
 * balance the backend holds.
 */
package com.mellera

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.click
import androidx.compose.ui.test.percentOffset
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.android.billingclient.api.BillingTestHooks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class BalanceTest : AppTest() {
    @Before
    fun noPurchases() = BillingTestHooks.reset()

    /**
     * Requiring a selectable node keeps the balance label, which may show the same text, from
     * matching.
     */
    private fun amount(price: String) = compose.onNode(hasText(price) and isSelectable())

    /** Taps Buy where it shows: the bottom bar covers the lower half of the button. */
    private fun buy() = waitFor("Buy").performTouchInput { click(percentOffset(0.5f, 0.1f)) }.also { compose.waitForIdle() }

    /** Signed in, on the Numbers tab once it shows the balance (the profile, and so the user id, loaded). */
    private fun signedIn() = signIn().also { waitFor("\$10.00") }

    @Test
    fun balanceTabShowsBalanceAndAmounts() {
        signedIn()
        // With the profile failing, the balance shows the $-.- placeholder while the amounts still
        // load.
        backend.failingEndpoints += "get_user_profile"
        click("Balance")
        waitFor("\$-.-")
        listOf("Your balance", "Your balance is used to pay", "Top up balance", "Select amount").forEach { waitFor(it) }
        waitFor("\$20.00")
        val (five, ten, twenty) = listOf("\$5.00", "\$10.00", "\$20.00").map { amount(it).fetchSemanticsNode().boundsInRoot }
        // $5.00 and $10.00 share a row with $5.00 on the left, and $20.00 sits on a lower row.
        assertTrue(five.top == ten.top && five.right < ten.left && twenty.top >= five.bottom)

        backend.failingEndpoints.clear()
        // Now the profile works and the product list fails: an error shows, the balance reads
        // $10.00, and no $5.00 tile is drawn.
        backend.failingEndpoints += "get_products_list"
        click("Numbers")
        click("Balance")
        waitFor("Service Unavailable")
        waitFor("\$10.00")
        assertEquals(0, compose.onAllNodesWithText("\$5.00").fetchSemanticsNodes().size)
    }

    @Test
    fun topUpBuysTheChosenAmount() {
        signedIn()
        val user = backend.userIdOf("code-1")!!
        click("Balance")
        // Buy stays disabled until an amount is chosen.
        val buyButton = waitFor("Buy").assertIsNotEnabled()
        waitFor("\$20.00")
        amount("\$20.00").performClick()
        buyButton.assertIsEnabled()
        buy()
        // The pause lets the purchase flow finish off the UI thread. With no purchase queued in
        // the hook, the balance must stay at 10.
        Thread.sleep(500)
        compose.waitForIdle()
        assertEquals(10.0, backend.balanceOf(user))

        for (expected in listOf("\$30.00", "\$50.00")) {
            // Each round queues one balance_20 purchase, so the balance goes 10 → 30 → 50. Waiting
            // until nothing is owned keeps one round's purchase from carrying into the next.
            BillingTestHooks.setPendingPurchase("balance_20")
            buy()
            waitFor(expected)
            compose.waitUntil(5_000) { BillingTestHooks.ownedProductIds().isEmpty() }
        }
        assertEquals(50.0, backend.balanceOf(user))
    }
}
