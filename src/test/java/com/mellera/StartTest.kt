package com.mellera

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import org.junit.Test

class StartTest : AppTest() {
    @Test
    fun splashThenLogin() {
        launch()
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText("MelleRa").assertIsDisplayed()
        compose.mainClock.autoAdvance = true
        waitFor("Sign in with Google")
    }
}
