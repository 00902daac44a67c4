/*
 * Checks two OkHttp hooks against a real loopback HTTP server whose every reply is chosen by the
 * test just before the request is sent. start() registers the handler, starts the server and seeds
 * a jwt and a refresh token. Each test then builds a client with exactly one hook and sends
 * requests through call(). It then reads the stored tokens, the blocked-user flag and whether
 * MainActivity was started. The handler and call() share answer and requests, so a reply must be
 * set before its request goes out.
 */
package com.mellera

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.mellera.core.data.localstorage.shared_prefs.BlockedUserLocalStorage
import com.mellera.core.data.localstorage.shared_prefs.EncryptedStorageDataSource
import com.mellera.core.data.localstorage.shared_prefs.LoginLocalStorage
import com.mellera.core.data.remote.BlockedUserInterceptor
import com.mellera.core.data.remote.TokenAuthenticator
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** BlockedUserInterceptor and TokenAuthenticator on an OkHttp client against a fixed-answer server. */
class AuthRulesTest : AppTest() {
    /**
     * These are getters, not stored values, so every access builds a fresh storage object over the
     * application context.
     */
    private val context get() = ApplicationProvider.getApplicationContext<Application>()
    private val tokens get() = LoginLocalStorage(EncryptedStorageDataSource(context))
    private val blocked get() = BlockedUserLocalStorage(EncryptedStorageDataSource(context))
    /**
     * Port 0 lets the system pick a free port, which call() reads back from server.address. A
     * backlog of 0 means the system default.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /**
     * Status code and body the handler sends for the next request; call() overwrites it each time.
     */
    private var answer = 200 to "{}"
    /**
     * Counts the requests that reached the server, so a test can tell whether the client retried.
     */
    private var requests = 0

    @Before
    fun start() {
        server.createContext("/") { ex ->
            requests++
            val bytes = answer.second.toByteArray()
            // The exact body length is sent as Content-Length, and closing responseBody finishes
            // the exchange.
            ex.sendResponseHeaders(answer.first, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        // Seeded on every run so each test starts with known tokens that the hooks may clear.
        tokens.jwt = "jwt"
        tokens.refreshToken = "refresh"
    }

    /**
     * A delay of 0 closes the server at once, without waiting for open exchanges.
     */
    @After
    fun stop() = server.stop(0)

    private fun call(client: OkHttpClient, code: Int, body: String): Int {
        answer = code to body
        val url = "http://127.0.0.1:${server.address.port}/get_user_profile"
        // The response is closed by use, and only its status is returned, after the interceptor or
        // authenticator has run.
        return client.newCall(Request.Builder().url(url).build()).execute().use { it.code }
    }

    /**
     * Drains the activity starts Robolectric recorded and is true as soon as one targets
     * MainActivity. nextStartedActivity removes what it returns, so a later call sees only starts
     * made since. The sequence ends at the first null.
     */
    private fun restarted() = generateSequence { shadowOf(context).nextStartedActivity }
        .any { it.component?.className == MainActivity::class.java.name }

    @Test
    fun blockedUserInterceptorActsOnlyOnError1006() {
        val client = OkHttpClient.Builder().addInterceptor(BlockedUserInterceptor(context, blocked, tokens)).build()
        // A 403 with another error code, and then a body that is not JSON, must leave tokens, flag
        // and activity stack untouched.
        assertEquals(403, call(client, 403, """{"error":-1001}"""))
        assertEquals("jwt", tokens.jwt)
        assertNull(blocked.getOnError())
        assertFalse(restarted())
        assertEquals(403, call(client, 403, "<html>Forbidden</html>"))
        assertEquals("jwt", tokens.jwt)
        // Only error -1006 clears both tokens, sets ON_ERROR and restarts MainActivity, and the
        // 403 still reaches the caller.
        assertEquals(403, call(client, 403, """{"error":-1006}"""))
        assertNull(tokens.jwt)
        assertNull(tokens.refreshToken)
        assertEquals(BlockedUserLocalStorage.ON_ERROR, blocked.getOnError())
        assertTrue(restarted())
    }

    @Test
    fun tokenAuthenticatorClearsTokensOn401WithoutRetry() {
        val client = OkHttpClient.Builder().authenticator(TokenAuthenticator(context, tokens)).build()
        // OkHttp asks an authenticator only on 401 (and on 407 for proxies), so a 403 leaves
        // everything as it was.
        assertEquals(403, call(client, 403, "{}"))
        assertEquals("jwt", tokens.jwt)
        assertFalse(restarted())
        assertEquals(401, call(client, 401, "{}"))
        // Two requests in all, the 403 and the 401, prove the 401 was not retried after the tokens
        // were cleared.
        assertEquals(2, requests)
        assertNull(tokens.jwt)
        assertNull(tokens.refreshToken)
        assertTrue(restarted())
    }
}
