/*
 * Holds AppTest extensions that the screen tests share, plus NumbersTest for the Numbers tab.
 * rent() chains sign-in, service and country picks and the popup, ending on the rented number.
 * waitTicking moves Robolectric's paused main-looper clock so view-model delays can run. back()
 * goes through the activity's back dispatcher, and shown and top count nodes and read their
 * positions. NumbersTest checks the remembered choice across relaunches, cost and balance, list
 * search and sorting, cache fallback, getting a number, and the popup limit.
 */
package com.mellera

import android.os.Looper
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Picks [service] and then [country] on the Numbers tab. */
fun AppTest.pick(service: String, country: String? = null) {
    choose("App/website", service)
    if (country != null) choose("Country", country)
}

/**
 * Opens [row]'s list and taps [item] until the row shows it: a second try covers a pick that the
 * tab's own first load, still out when the pick came back, wrote over.
 */
private fun AppTest.choose(row: String, item: String) {
    // At most two rounds; the first timeout is swallowed, and the second fails with a dump of the
    // screen.
    for (attempt in 1..2) {
        click(row)
        click(item)
        // Waiting for "Get number" means the list has closed and the tab is back.
        waitFor("Get number")
        try {
            compose.waitUntil(5000) {
                // Row label and chosen item must sit in the same node; substring matching allows
                // extra text around the item.
                compose.onAllNodes(hasText(row) and hasText(item, substring = true)).fetchSemanticsNodes().isNotEmpty()
            }
            return
        } catch (e: ComposeTimeoutException) {
            if (attempt == 2) throw AssertionError("\"$item\" not on \"$row\"; screen:\n" + screen(), e)
        }
    }
}

/** Signs in and rents a Telegram number in Estonia (the popup ticked away): ValidateApp shows it. */
fun AppTest.rent() {
    signIn()
    pick("Telegram", "Estonia")
    click("Get number")
    // Ticks the popup's opt-out before closing it.
    click("Don't show again")
    click("Got it")
    waitFor("+37255500001")
}

/** Clicks the node whose text is exactly [text]. */
fun AppTest.tap(text: String) {
    // waitFor first so the node exists. onNodeWithText matches the exact text and fails if more
    // than one node matches.
    waitFor(text)
    compose.onNodeWithText(text).performClick()
    compose.waitForIdle()
}

/**
 * Fails at once with a null-pointer error if the backend knows no user for "code-1".
 */
fun AppTest.uid() = backend.userIdOf("code-1")!!

/**
 * Like waitFor, but moves the main looper's clock a second a round (Robolectric's paused looper
 * does not move it): the view models' delays run on it.
 */
fun AppTest.waitTicking(text: String, rounds: Int = 20) {
    // With the default 20 rounds, the looper clock moves up to 20 s. A final waitFor then fails
    // with its own message if the text is still absent.
    repeat(rounds) {
        if (shown(text) > 0) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The short sleep gives background calls time to post their results before the UI settles.
        Thread.sleep(100)
        compose.waitForIdle()
    }
    waitFor(text, 1)
}

fun AppTest.back() {
    // Dispatches back as the system button would, so the screens' back handlers run.
    scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
    compose.waitForIdle()
}

fun AppTest.shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size

/**
 * Takes the last matching node when the text shows more than once. A smaller y means higher on
 * screen.
 */
fun AppTest.top(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().last().positionInRoot.y

class NumbersTest : AppTest() {
    @Test
    fun numbersTabShowsLastChoiceCostAndBalance() {
        signIn()
        waitFor("Select app/website")
        waitFor("$10.00")
        pick("Telegram", "Estonia")
        waitFor("$0.50")
        click("Top up")
        waitFor("Top up balance")
        back()
        waitFor("Estonia")
        // Closing and relaunching must bring back the last service, country, cost and balance.
        scenario!!.close()
        launch()
        waitFor("Telegram")
        waitFor("Estonia")
        waitFor("$0.50")
        waitFor("$10.00")
        // With get_cost failing on the next launch, the cost row shows an error instead.
        backend.failingEndpoints += "get_cost"
        scenario!!.close()
        launch()
        waitFor("Can`t load the cost")
    }

    @Test
    fun chooseServiceWithSearchAndLastUsed() {
        signIn()
        click("App/website")
        waitFor("Facebook")
        // "wh" drops Telegram and keeps WhatsApp, and clearing the box restores the full list.
        compose.onNode(hasSetTextAction()).performTextInput("wh")
        compose.waitUntil(5000) { shown("Telegram") == 0 }
        waitFor("WhatsApp")
        compose.onNode(hasSetTextAction()).performTextClearance()
        waitFor("Telegram")
        click("WhatsApp")
        waitFor("WhatsApp")
        click("Country")
        click("Estonia")
        waitFor("$0.70")
        click("App/website")
        waitFor("Last used")
        // Once chosen, WhatsApp appears twice: under Last used and in the full list.
        compose.onAllNodesWithText("WhatsApp").assertCountEquals(2)
        click("Google")
        waitFor("$0.40")
        // Switching to Facebook resets the country row and shows $0.00, while its country list
        // shows $1.00.
        pick("Facebook")
        waitFor("Select country")
        waitFor("$0.00")
        click("Country")
        waitFor("$1.00")
    }

    @Test
    fun chooseCountrySortedAndSearched() {
        signIn()
        pick("Telegram")
        click("Country")
        waitFor("Austria")
        // By default, top-down order follows price, so these four must appear in exactly this
        // order.
        val byPrice = listOf("Brazil", "Estonia", "Germany", "Austria").map { top(it) }
        assertEquals(byPrice.sorted(), byPrice)
        click("Lowest price")
        waitFor("A-Z")
        click("A-Z")
        // After choosing A-Z, the same countries must read alphabetically top to bottom.
        compose.waitUntil(5000) { top("Austria") < top("Brazil") }
        val byName = listOf("Austria", "Brazil", "Estonia", "Germany").map { top(it) }
        assertEquals(byName.sorted(), byName)
        click("A-Z")
        back()
        waitFor("All countries")
        // "ge" keeps Germany and drops Estonia.
        compose.onNode(hasSetTextAction()).performTextInput("ge")
        compose.waitUntil(5000) { shown("Estonia") == 0 }
        click("Germany")
        waitFor("$1.20")
        click("Country")
        // A chosen country puts a Last used section in the country list.
        waitFor("Last used")
    }

    @Test
    fun listsComeFromTheCacheWhenTheBackendFails() {
        signIn()
        pick("Telegram", "Estonia")
        // "*" fails every endpoint. Both lists then show an error yet still offer entries and
        // cost, here WhatsApp and $1.20.
        backend.failingEndpoints += "*"
        click("App/website")
        waitFor("Unknown error")
        waitFor("WhatsApp")
        click("Telegram")
        click("Country")
        waitFor("Unknown error")
        waitFor("$1.20")
    }

    @Test
    fun getNumberOpensValidateApp() {
        signIn()
        pick("Telegram", "Estonia")
        click("Get number")
        waitFor("No worries!")
        click("Don't show again")
        click("Got it")
        waitFor("+37255500001")
        waitFor("Telegram")
        // The backend stores the active rent's number without the leading plus.
        assertEquals("37255500001", backend.activeRent(backend.userIdOf("code-1")!!)!!.phoneNumber)
        back()
        // A second try while a rent is active must show the message and not the popup ticked away
        // earlier.
        click("Get number")
        waitFor("You already have an active rent")
        assertEquals(0, shown("No worries!"))
    }

    @Test
    fun noWorriesPopupStopsAfterThreeShowingsAndNoNumbersPopup() {
        signIn()
        pick("Telegram", "Brazil")
        // The popup shows on the first three tries and not the fourth, each try ends on a dialog
        // closed with OK, and no rent is made for Brazil.
        repeat(4) { i ->
            click("Get number")
            if (i < 3) click("Got it") else assertEquals(0, shown("No worries!"))
            click("OK")
        }
        assertNull(backend.activeRent(backend.userIdOf("code-1")!!))
    }
}
