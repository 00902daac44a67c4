/*
 * Runs UI tests of the History tab, its search, showing and copying an SMS code, and the help
 * screen. signInWithHistory seeds two ended rents straight into the backend after sign-in.
 * openHistory opens the tab and waits for the newer rent's number as a sign that the list has
 * loaded. shown counts nodes containing a text and drives the waits on filtering. The first test
 * also stops the backend and checks that the list still shows beside the error.
 */
package com.mellera

import android.content.ClipboardManager
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.mellera.screens.help.initHelpItems
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** History, search, show and copy a code, help. */
class HistoryTest : AppTest() {
    /**
     * Matches an indeterminate progress indicator, the loading spinner.
     */
    private val spinner = hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)

    /** Signs in with two ended rents: Telegram in Estonia, then Google in Germany. */
    private fun signInWithHistory() {
        signIn()
        waitFor("Get a number")
        val user = backend.userIdOf("code-1")!!
        backend.addRent(user, 1, 1, status = 2, sms = "111111", active = false)
        // Added after the Telegram rent, so this is the newer one and is listed first.
        backend.addRent(user, 3, 2, status = 2, sms = "222222", active = false)
    }

    private fun openHistory() {
        signInWithHistory()
        compose.onNode(hasText("History") and hasClickAction()).performClick()
        waitFor("+4915550000001")
    }

    /**
     * Substring matching, so a row counts whenever its text contains the term.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size

    @Test
    fun historyNewestFirstWithCacheOnFailure() {
        signInWithHistory()
        // The click and the spinner check both happen while this test holds the backend's monitor.
        synchronized(backend) {
            compose.onNode(hasText("History") and hasClickAction()).performClick()
            compose.onNode(spinner).assertIsDisplayed()
        }
        val google = waitFor("+4915550000001").fetchSemanticsNode().boundsInRoot.top
        // A smaller top means higher on screen, so the newer Google rent must be above Telegram.
        assertTrue(google < waitFor("+37255500001").fetchSemanticsNode().boundsInRoot.top)
        waitFor("Telegram")
        // The rents were just added, so today's date must show in yyyy.MM.dd form.
        waitFor(SimpleDateFormat("yyyy.MM.dd").format(Date()))
        compose.onNode(spinner).assertDoesNotExist()
        compose.onNode(hasText("Balance") and hasClickAction()).performClick()
        // Leave the tab, stop the backend and return. The connection error shows, and both rows
        // still come up.
        backend.stop()
        compose.onNode(hasText("History") and hasClickAction()).performClick()
        waitFor("Failed to connect")
        waitFor("+4915550000001")
        waitFor("+37255500001")
    }

    @Test
    fun searchByNumberOrService() {
        openHistory()
        val box = compose.onNode(hasSetTextAction())
        // "4915" hides Telegram and keeps Google. "tELE" then hides Google whatever the letter
        // case, and clearing the box brings both back.
        box.performTextInput("4915")
        compose.waitUntil { shown("Telegram") == 0 }
        assertEquals(1, shown("Google"))
        box.performTextClearance()
        box.performTextInput("tELE")
        compose.waitUntil { shown("Google") == 0 }
        assertEquals(1, shown("+37255500001"))
        box.performTextClearance()
        compose.waitUntil { shown("Google") == 1 && shown("Telegram") == 1 }
    }

    @Test
    fun showAndCopyCode() {
        openHistory()
        click("+4915550000001")
        // Tapping the shown code copies it, and the clipboard's first item must hold exactly the
        // code.
        click("222222")
        waitFor("222222 copied to clipboard")
        val clipboard = activity().getSystemService(ClipboardManager::class.java)
        assertEquals("222222", clipboard!!.primaryClip!!.getItemAt(0).text.toString())
        click("HIDE SMS")
        // HIDE SMS removes both the code and the button itself.
        compose.waitUntil { shown("HIDE SMS") == 0 && compose.onAllNodesWithText("222222").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun help() {
        signIn()
        waitFor("Get a number")
        compose.onNodeWithContentDescription("three dots").performClick()
        click("Help")
        // The same items the screen builds from the activity; ten are expected.
        val items = initHelpItems(activity())
        assertEquals(10, items.size)
        for (item in items) {
            // The first 30 characters are enough to find the answer while it is open.
            val answer = item.answer.text.take(30)
            // Scrolls the lazy list so later questions are composed before they are tapped.
            compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(item.question))
            click(item.question)
            waitFor(answer)
            // A second tap folds the answer away again.
            click(item.question)
            compose.waitUntil { shown(answer) == 0 }
        }
        // The back arrow returns to the Numbers tab.
        compose.onNodeWithContentDescription("arrow_back").performClick()
        waitFor("Get a number")
    }
}
