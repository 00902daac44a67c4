/*
 * Launches the app on the local backend, prints the splash's semantics tree, then waits for the
 * sign-in button and prints the login screen's tree.
 */
package com.mellera

import org.junit.Test

/**
 * The README's start command (`mvn -B test -Dtest=RunApp`): the backend replacement on
 * 127.0.0.1, MainActivity with the real MelleRaApp, and the first screen printed as its
 * Compose semantics tree. Not part of the test run (its name matches no test pattern).
 */
class RunApp : AppTest() {
    @Test
    fun run() {
        launch()
        println("Backend replacement: ${backend.url}\n\nSplash:\n" + screen())
        waitFor("Sign in with Google")
        println("\nFirst screen:\n" + screen())
    }
}
