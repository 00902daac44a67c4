package com.mellera

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import com.mellera.core.data.localstorage.shared_prefs.EncryptedStorageDataSource
import com.mellera.core.data.localstorage.shared_prefs.LoginLocalStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Sign-in, terms, blocked user, expired session, profile, log out and account deletion. */
class AccountTest : AppTest() {
    private val tokens get() = LoginLocalStorage(EncryptedStorageDataSource(ApplicationProvider.getApplicationContext()))

    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /** An icon button drawn with an empty content description (back arrow, log-out). */
    private fun clickIcon() = compose.onNode(hasContentDescription("") and hasClickAction() and !hasText("Delete", substring = true))
        .performClick().also { compose.waitForIdle() }

    @Test
    fun signInStoresTokensAndOpensNumbers() {
        signIn("code-1")
        waitFor("Get a number")
        assertTrue(shown("Numbers"))
        assertNotNull(backend.userIdOf("code-1"))
        assertFalse(tokens.jwt.isNullOrEmpty())
        assertFalse(tokens.refreshToken.isNullOrEmpty())
    }

    @Test
    fun signInWithoutCodeOrRefusedStaysOnLogin() {
        launch()
        click("I agree with the")
        click("Sign in with Google")
        returnSignIn(null)
        waitFor("Sign in failed! Please try again!")
        backend.blockUser("blocked")
        click("Sign in with Google")
        returnSignIn("blocked")
        waitFor("authorization failed")
        assertFalse(shown("Get a number"))
        assertTrue(tokens.jwt.isNullOrEmpty())
    }

    @Test
    fun termsFromLoginAndFromMenu() {
        launch()
        click("Terms and Conditions")
        compose.waitUntil(5_000) { !shown("Sign in with Google") }
        clickIcon()
        waitFor("Sign in with Google")
        click("I agree with the")
        click("Sign in with Google")
        returnSignIn("code-1")
        waitFor("Get a number")
        compose.onNodeWithContentDescription("three dots").performClick()
        click("Terms & Conditions")
        waitFor("Terms and Conditions")
        clickIcon()
        waitFor("Get a number")
    }

    @Test
    fun blockedUserRestartsAtLoginWithDialog() {
        signIn("code-1")
        waitFor("Get a number")
        backend.blockUser("code-1")
        click("Profile")
        relaunchAfterRestart()
        waitFor("Your account has been blocked")
        assertTrue(tokens.jwt.isNullOrEmpty())
        Espresso.pressBack()
        compose.waitForIdle()
        assertTrue(shown("Your account has been blocked"))
        click("OK")
        assertFalse(shown("Your account has been blocked"))
        scenario!!.close()
        launch()
        waitFor("Sign in with Google")
        assertFalse(shown("Your account has been blocked"))
    }

    @Test
    fun expiredSessionRestartsAtLogin() {
        signIn("code-1")
        waitFor("Get a number")
        backend.expireTokens()
        click("Profile")
        relaunchAfterRestart()
        waitFor("Sign in with Google")
        assertTrue(tokens.jwt.isNullOrEmpty())
        assertTrue(tokens.refreshToken.isNullOrEmpty())
    }

    @Test
    fun profileShowsUser() {
        signIn("code-1")
        click("Profile")
        waitFor("code-1@example.com")
        compose.onNodeWithText(backend.userIdOf("code-1").toString()).assertExists()
        waitFor("$10.00")
        waitFor("Version 1.1.3")
    }

    @Test
    fun profileFailureKeepsPlaceholders() {
        signIn("code-1")
        waitFor("Get a number")
        backend.stop()
        click("Profile")
        waitFor("Your MelleRa ID")
        waitFor("Failed to retrieve profile info")
        waitFor("-.-")
        assertEquals(2, compose.onAllNodesWithText("-").fetchSemanticsNodes().size)
        assertFalse(shown("@example.com"))
    }

    @Test
    fun logOutAfterConfirm() {
        signIn("code-1")
        click("Profile")
        waitFor("code-1@example.com")
        clickIcon()
        click("Cancel")
        assertFalse(shown("Are you sure to log out?"))
        assertFalse(tokens.jwt.isNullOrEmpty())
        clickIcon()
        click("Confirm")
        waitFor("Sign in with Google")
        assertTrue(tokens.jwt.isNullOrEmpty())
    }

    @Test
    fun deleteAccount() {
        signIn("code-1")
        waitFor("Get a number")
        val id = backend.userIdOf("code-1")!!
        click("Profile")
        click("Delete account")
        waitFor("Delete your account permanently?")
        click("Confirm")
        waitFor("Your account is deleted")
        Espresso.pressBack()
        compose.waitForIdle()
        assertTrue(shown("Your account is deleted"))
        click("OK")
        waitFor("Sign in with Google")
        assertFalse(backend.userExists(id))
    }
}
