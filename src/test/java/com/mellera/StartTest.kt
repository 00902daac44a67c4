/*
 * Drives MainActivity through start-up and navigation against the in-memory backend, waiting on
 * on-screen texts. Some tests set the backend URL list through the "remoteconfig.back_inumber"
 * system property before launch or signIn, and others seed backend state (rents, expired tokens)
 * first. The last test calls UrlsLocalStorage directly to pin down how that list is parsed.
 */
package com.mellera

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.mellera.core.data.localstorage.shared_prefs.EncryptedStorageDataSource
import com.mellera.core.data.localstorage.shared_prefs.UrlsLocalStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Start and routing, servers down, offline banner, active rent, bottom bar. */
class StartTest : AppTest() {
    /**
     * Turns off the test clock's auto-advance so exactly [millis] of app time pass before the
     * splash title is checked, then turns it back on for the waits that follow.
     */
    private fun splashFor(millis: Long) {
        compose.mainClock.autoAdvance = false
        compose.mainClock.advanceTimeBy(millis)
        compose.onNodeWithText("MelleRa").assertIsDisplayed()
        compose.mainClock.autoAdvance = true
    }

    /**
     * The activity is taken before back is pressed, because isFinishing must be read on that
     * instance.
     */
    private fun backFinishes() {
        val a = activity()
        pressBack()
        assertTrue(a.isFinishing)
    }

    /**
     * Matches text together with a click action, so plain text with the same title elsewhere is
     * not picked.
     */
    private fun tab(title: String) = compose.onNode(hasText(title) and hasClickAction()).performClick().also { compose.waitForIdle() }

    @Test
    fun splashWaitsForUrlsThenLogin() {
        // An empty URL list must still end on the login screen; the second launch repeats this
        // with the backend's URL.
        System.setProperty("remoteconfig.back_inumber", "")
        launch()
        splashFor(900)
        waitFor("Sign in with Google")
        scenario!!.close()
        System.setProperty("remoteconfig.back_inumber", backend.url)
        launch()
        splashFor(900)
        waitFor("Sign in with Google")
        compose.onNodeWithText("MelleRa").assertDoesNotExist()
        backFinishes()
    }

    @Test
    fun tokenOpensNumbers() {
        signIn()
        waitFor("Get a number")
        scenario!!.close()
        launch()
        waitFor("Get a number")
        compose.onNodeWithText("Sign in with Google").assertDoesNotExist()
        backFinishes()
    }

    @Test
    fun activeRentOpensValidateOverNumbers() {
        signIn()
        waitFor("Get a number")
        // An active rent with status 1, so the relaunch must open its screen over the numbers.
        backend.addRent(backend.userIdOf("code-1")!!, 1, 1, status = 1)
        scenario!!.close()
        // BackendServer handles each request inside synchronized(this), so holding its lock stalls
        // the app's start-up requests and the splash must still show 3000 ms in.
        synchronized(backend) {
            launch()
            splashFor(3000)
        }
        waitFor("Waiting for the SMS")
        pressBack()
        waitFor("Get a number")
        backFinishes()
    }

    @Test
    fun serversDownTryAgain() {
        // A .invalid host never resolves, so every server counts as down.
        System.setProperty("remoteconfig.back_inumber", "http://no-such-host.invalid")
        signIn()
        waitFor("All servers are not available")
        // Dead host first, backend second: Try Again must fall through to the second URL.
        System.setProperty("remoteconfig.back_inumber", "http://no-such-host.invalid," + backend.url)
        click("Try Again")
        compose.waitUntil(5000) { compose.onAllNodes(hasText("All servers are not available")).fetchSemanticsNodes().isEmpty() }
        click("Sign in with Google")
        returnSignIn("code-1")
        waitFor("Get a number")
        assertTrue(backend.userIdOf("code-1") != null)
    }

    @Test
    fun newStartFailsOverToTheSecondUrlAgain() {
        System.setProperty("remoteconfig.back_inumber", "http://down.invalid," + backend.url)
        signIn()
        waitFor("Get a number")
        // With all JWTs forgotten, the relaunch must ask for consent and sign-in again, and must
        // still skip the dead first URL without showing the servers-down screen.
        backend.expireTokens()
        tab("Profile")
        relaunchAfterRestart()
        click("I agree with the")
        click("Sign in with Google")
        returnSignIn("code-1")
        waitFor("Get a number")
        compose.onNodeWithText("All servers are not available").assertDoesNotExist()
    }

    @Test
    fun serversDownExit() {
        System.setProperty("remoteconfig.back_inumber", "http://no-such-host.invalid")
        signIn()
        val a = activity()
        click("Continue to Exit")
        assertTrue(a.isFinishing)
    }

    @Test
    fun offlineBanner() {
        signIn()
        waitFor("Get a number")
        setOnline(false)
        waitFor("No internet connection")
        setOnline(true)
        compose.onNodeWithText("No internet connection").assertDoesNotExist()
    }

    @Test
    fun activeRentOnReconnect() {
        signIn()
        waitFor("Get a number")
        // Status stays 0; a reconnect must find this rent and open its screen.
        backend.addRent(backend.userIdOf("code-1")!!, 1, 1)
        setOnline(false)
        setOnline(true)
        waitFor("Check incoming SMS")
        setOnline(false)
        setOnline(true)
        Thread.sleep(2000) // the profile request of this reconnect
        compose.waitForIdle()
        pressBack()
        waitFor("Get a number")
    }

    @Test
    fun bottomBar() {
        signIn()
        waitFor("Get a number")
        tab("Balance")
        waitFor("Top up balance")
        tab("History")
        // Text typed into History must survive tapping History again.
        compose.onNode(hasSetTextAction()).performTextInput("x")
        tab("History")
        compose.onNode(hasSetTextAction()).assert(hasText("x"))
        compose.onNodeWithContentDescription("three dots").performClick()
        click("Help")
        waitFor("How")
        // Help hides the bottom bar's clickable Numbers tab.
        assertEquals(0, compose.onAllNodes(hasText("Numbers") and hasClickAction()).fetchSemanticsNodes().size)
        compose.onNodeWithContentDescription("arrow_back").performClick()
        tab("Profile")
        waitFor("Email")
        backFinishes()
    }

    @Test
    fun apiUrlsSplitAndTrim() {
        val urls = UrlsLocalStorage(EncryptedStorageDataSource(ApplicationProvider.getApplicationContext()))
        urls.setApiUrls(" a , b")
        // Entries are trimmed and the first one becomes currentUrl.
        assertEquals(listOf("a", "b") to "a", urls.getApiUrls() to urls.currentUrl)
        urls.setApiUrls("a,,b")
        // Empty entries are kept.
        assertEquals(listOf("a", "", "b"), urls.getApiUrls())
        urls.setApiUrls(null)
        // null gives no entries and a fixed default currentUrl.
        assertEquals(emptyList<String>() to "https://api.app.example/", urls.getApiUrls() to urls.currentUrl)
    }
}
