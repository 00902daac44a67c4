package com.mellera

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.google.android.gms.auth.api.signin.GoogleSignIn
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowNetwork

/**
 * Runs the app as its users run it: the real MelleRaApp and MainActivity under Robolectric, the
 * backend replacement on a free loopback port, and the remote-config setting pointing at it.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    lateinit var backend: BackendServer
    var scenario: ActivityScenario<MainActivity>? = null

    @Before
    fun startHost() {
        FakeAndroidKeyStore.install()
        backend = BackendServer.start()
        System.setProperty("remoteconfig.back_inumber", backend.url)
    }

    @After
    fun stopHost() {
        scenario?.close()
        backend.stop()
        System.clearProperty("remoteconfig.back_inumber")
    }

    fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also { scenario = it }

    fun activity(): MainActivity {
        lateinit var a: MainActivity
        scenario!!.onActivity { a = it }
        return a
    }

    /** Waits (real time: the backend answers on other threads) until [text] is shown. */
    fun waitFor(text: String, timeout: Long = 10_000): SemanticsNodeInteraction {
        try {
            compose.waitUntil(timeout) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
        } catch (e: ComposeTimeoutException) {
            throw AssertionError("\"$text\" not shown; screen:\n" + screen(), e)
        }
        return compose.onAllNodesWithText(text, substring = true)[0]
    }

    fun click(text: String) = waitFor(text).performClick().also { compose.waitForIdle() }

    fun screen(): String = compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE)

    /** Answers the Google sign-in activity as the host: RESULT_OK with [authCode] (none if null). */
    fun returnSignIn(authCode: String?) {
        compose.waitForIdle()
        val shadow = shadowOf(activity())
        val started = shadow.nextStartedActivityForResult
            ?: throw AssertionError("sign-in was not started")
        check(started.intent.action == GoogleSignIn.ACTION_SIGN_IN)
        val data = Intent().apply { authCode?.let { putExtra(GoogleSignIn.EXTRA_SERVER_AUTH_CODE, it) } }
        shadow.receiveResult(started.intent, Activity.RESULT_OK, data)
        compose.waitForIdle()
    }

    /** Signs in through the Login screen; the app then shows the Numbers tab. */
    fun signIn(authCode: String = "code-1") {
        launch()
        waitFor("Sign in with Google")
        click("I agree with the")
        click("Sign in with Google")
        returnSignIn(authCode)
    }

    /** MainActivity.navigate restarted the task: the host starts the new MainActivity. */
    fun relaunchAfterRestart() {
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        var restart: Intent? = null
        compose.waitUntil(10_000) {
            restart = generateSequence { app.nextStartedActivity }.lastOrNull { it.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 } ?: restart
            restart != null
        }
        scenario?.close()
        scenario = ActivityScenario.launch<MainActivity>(restart!!)
    }

    /** Presses the system back button. */
    fun pressBack() {
        activity().onBackPressedDispatcher.onBackPressed()
        compose.waitForIdle()
    }

    /** The device loses ([online] false) or gets back its network, as the app's network callbacks hear it. */
    fun setOnline(online: Boolean) {
        val cm = activity().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).networkCallbacks.forEach {
            if (online) it.onAvailable(ShadowNetwork.newInstance(1)) else it.onLost(ShadowNetwork.newInstance(1))
        }
        compose.waitForIdle()
    }
}
