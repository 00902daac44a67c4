/*
 * Adds a bearer Authorization header, built from the stored access token, to each outgoing
 * request.
 */
package com.mellera.core.data.remote

import com.mellera.core.data.localstorage.shared_prefs.LoginLocalStorage

import okhttp3.Interceptor
import okhttp3.Response

class TokenInterceptor(private val loginLocalStorage: LoginLocalStorage) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = with(chain) {
        val request = request()
        // The token is read from storage on every call, so a newly saved jwt applies from the next
        // request; header() replaces any existing Authorization value.
        val newRequest = request.newBuilder()
            .header("Authorization", "Bearer ${loginLocalStorage.jwt}")
            .method(request.method, request.body)
            .build()

        proceed(newRequest)
    }
}
