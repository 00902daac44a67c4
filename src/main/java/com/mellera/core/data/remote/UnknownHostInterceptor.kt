/*
 * Redirects every outgoing request to the base URL kept in UrlsLocalStorage and falls back through
 * the stored list of API hosts when a host cannot be resolved. intercept builds the request with
 * getRequest, records its host, then proceeds. An UnknownHostException advances counter, switches
 * currentUrl and re-enters intercept, which rebuilds the request against the new host. counter
 * persists across calls, and @Synchronized keeps calls from interleaving while it changes.
 */
package com.mellera.core.data.remote

import android.util.Log
import com.mellera.MelleRaApp
import com.mellera.core.data.localstorage.shared_prefs.UrlsLocalStorage
import java.io.IOException
import java.net.UnknownHostException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException

class UnknownHostInterceptor @Inject constructor(private val urlsLocalStorage: UrlsLocalStorage) : Interceptor {

    /**
     * Index into getApiUrls() of the host in use. With three hosts, successive failures move it to
     * 1, then 2, then 3, which exhausts the list.
     */
    var counter = 0

    @Synchronized
    @Throws(IOException::class, JSONException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        Log.d(TAG, "intercept($chain : ${chain.request().url} : $counter)")

        val request = getRequest(chain)
        Log.d(TAG, "\t${request.url}")

        urlsLocalStorage.lastUsedUrl = request.url.host
        Log.d(TAG, "\tlastUsedUrl = ${urlsLocalStorage.lastUsedUrl}")
        return try {
            chain.proceed(request)
        } catch (e: UnknownHostException) {
            e.printStackTrace()
            counter++
            // Switch to the next known API host and retry
            if (counter < urlsLocalStorage.getApiUrls().size) {
                urlsLocalStorage.currentUrl = urlsLocalStorage.getApiUrls()[counter]

                // The recursion makes getRequest rebuild the URL from the updated currentUrl.
                intercept(chain)
            } else {
                Log.d(TAG, "\ttriggerServersNotAvailableEvent")
                MelleRaApp.instance?.triggerServersNotAvailableEvent()
                // The next request starts over from the first host.
                counter = 0
                urlsLocalStorage.getApiUrls().firstOrNull()?.let { urlsLocalStorage.currentUrl = it }
                chain.proceed(request)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            chain.proceed(request)
        }
    }

    /**
     * Leaves the request untouched while currentUrl is empty.
     */
    private fun getRequest(chain: Interceptor.Chain): Request {
        val request: Request
        if (urlsLocalStorage.currentUrl.isNotEmpty()) {
            // Only the last path segment and the query are kept. For example,
            // ".../v1/get_cost?x=1" becomes currentUrl + "/get_cost?x=1", with one slash between.
            val segment = chain.request().url.pathSegments.last()
            val url = "${urlsLocalStorage.currentUrl.removeSuffix("/")}/$segment${chain.request().url.query?.let { "?$it" } ?: ""}"
            request = chain.request().newBuilder().url(url).build()
        } else {
            request = chain.request()
        }
        return request
    }

    companion object {
        private const val TAG = "HostInterceptor"
    }
}
