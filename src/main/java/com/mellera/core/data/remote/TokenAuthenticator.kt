/*
 * On a 401 response, clears the stored tokens and calls MainActivity.navigate.
 */
package com.mellera.core.data.remote

import android.content.Context

import androidx.compose.material.ExperimentalMaterialApi

import com.mellera.MainActivity
import com.mellera.core.data.localstorage.shared_prefs.LoginLocalStorage

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

@ExperimentalMaterialApi
class TokenAuthenticator(
    private val context: Context,
    private val loginLocalStorage: LoginLocalStorage,
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.code == 401) {
            loginLocalStorage.clear()
            MainActivity.navigate(context)
        }
        // Returning null tells OkHttp not to retry, so the 401 response goes back to the caller.
        return null
    }
}
