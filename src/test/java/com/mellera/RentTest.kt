/*
 * Runs UI tests of the rented-number screen, all starting from rent() or from a rent seeded in the
 * backend. They cover copying the number, the countdown, an SMS arriving and being copied, and a
 * reopened rent. They also cover giving up after failed asks, cancelling, and getting another
 * number. clip reads the clipboard, and secondsLeft turns the timer text into seconds. Time is
 * moved by hand through the Compose clock or the main looper, because polling and countdown run on
 * delays.
 */
package com.mellera

import android.content.ClipboardManager
import android.os.Looper
import androidx.compose.ui.test.onAllNodesWithText
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class RentTest : AppTest() {
    /**
     * Fails the test with a null-pointer error if the clipboard holds nothing.
     */
    private fun clip() = activity().getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()

    /**
     * Parses the first timer node's text after ": " as minutes and seconds; "Time left: 2:05"
     * gives 2 × 60 + 5 = 125.
     */
    private fun secondsLeft() = compose.onAllNodesWithText("Time left: ", substring = true).fetchSemanticsNodes()[0]
        .config[androidx.compose.ui.semantics.SemanticsProperties.Text][0].text
        .substringAfter(": ").split(':').let { it[0].toInt() * 60 + it[1].toInt() }

    @Test
    fun numberCopiedAndTimeCountsDown() {
        rent()
        click("Copy")
        waitFor("Number copied to clipboard")
        assertEquals("37255500001", clip())
        // The Compose clock stops advancing on its own, so each advanceTimeBy(1000) moves it
        // exactly one second.
        compose.mainClock.autoAdvance = false
        val seen = (1..8).map {
            compose.mainClock.advanceTimeBy(1000)
            Thread.sleep(200)
            compose.waitForIdle()
            secondsLeft()
        }
        // At least one step must fall by exactly one second and at least one must rise; the
        // readings print on failure.
        assertTrue(seen.toString(), seen.zipWithNext().any { (a, b) -> b == a - 1 })
        assertTrue(seen.toString(), seen.zipWithNext().any { (a, b) -> b > a })
    }

    @Test
    fun smsArrivesAndIsCopied() {
        rent()
        tap("Check incoming SMS")
        waitFor("Waiting for the SMS")
        // The SMS is delivered only after the backend rent has reached status 1.
        compose.waitUntil(5000) { backend.activeRent(uid())!!.status == 1 }
        Thread.sleep(200)
        compose.waitForIdle()
        backend.deliverSms("37255500001", "Code 4711")
        // 2.5 s of looper time must not yet show the code; waitTicking then moves the clock until
        // it appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        Thread.sleep(200)
        compose.waitForIdle()
        assertEquals(0, shown("Code 4711"))
        waitTicking("Code 4711")
        click("Code 4711")
        waitFor("Code 4711 copied to clipboard")
        assertEquals("Code 4711", clip())
        // Receiving the SMS lowers the backend balance from 10 to 9.5.
        assertEquals(9.5, backend.balanceOf(uid())!!, 0.001)
    }

    @Test
    fun reopenedRentShowsItsArrivedSms() {
        signIn()
        waitFor("Get a number")
        // The rent is seeded with its SMS already in place, so relaunching opens it showing that
        // text.
        backend.addRent(uid(), 3, 1, status = 2, sms = "G-552211 is your code")
        scenario!!.close()
        launch()
        waitFor("+37255500001")
        click("G-552211 is your code")
        waitFor("G-552211 is your code copied to clipboard")
        assertEquals("G-552211 is your code", clip())
    }

    @Test
    fun threeFailedAsksGoBack() {
        rent()
        tap("Check incoming SMS")
        backend.failingEndpoints += "*"
        // With every call failing, the screen must give up and return to the Numbers tab.
        waitTicking("Get number")
    }

    @Test
    fun cancelReleasesOnlyWhenConfirmed() {
        rent()
        tap("Cancel")
        // No keeps the rent. Then a failing release_rent shows an error that goes away on its own
        // within 10 s.
        tap("No")
        backend.failingEndpoints += "release_rent"
        tap("Cancel")
        tap("Yes")
        waitFor("Can`t release rent. Please try again.")
        backend.failingEndpoints.clear()
        compose.waitUntil(10_000) { shown("Can`t release rent") == 0 }
        val rent = backend.activeRent(uid())!!
        // With the backend rent marked inactive, release still reports an error. Once it is active
        // again, release succeeds and no active rent is left.
        rent.active = false
        tap("Cancel")
        tap("Yes")
        waitFor("Can`t release rent. Please try again.")
        rent.active = true
        tap("Check incoming SMS")
        tap("Cancel")
        tap("Yes")
        waitFor("Get number")
        assertNull(backend.activeRent(uid()))
    }

    @Test
    fun getAnotherNumberReleasesAndRentsAgain() {
        rent()
        tap("Check incoming SMS")
        tap("Get another number")
        tap("Yes")
        // Id 2 is the new rent made after the first was released.
        compose.waitUntil(10_000) { backend.activeRent(uid())?.id == 2 }
        waitFor("+37255500001")
        tap("Check incoming SMS")
        waitFor("Waiting for the SMS")
    }
}
