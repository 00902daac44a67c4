package com.mellera.core.data.remote

import android.content.Context

import com.mellera.MainActivity
import com.mellera.core.data.localstorage.shared_prefs.BlockedUserLocalStorage
import com.mellera.core.data.localstorage.shared_prefs.LoginLocalStorage

import okhttp3.Interceptor
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

class BlockedUserInterceptor(
    private val context: Context,
    private val blockedUserLocalStorage: BlockedUserLocalStorage,
    private val loginLocalStorage: LoginLocalStorage,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(request = chain.request())
        if (response.code == 403) {
            // Peek so the body stays readable for the caller
            val responseBody = response.peekBody(Long.MAX_VALUE).string()
            // A 403 body that isn't a JSON object is no blocked-user answer.
            val jsonObject = try { JSONObject(responseBody) } catch (e: JSONException) { null }
            // Error code -1006 marks a blocked user
            if (jsonObject?.optInt("error") == -1006) {
                // Tokens are cleared and the flag saved before navigating, so both are already
                // stored when MainActivity is reached.
                loginLocalStorage.clear()
                blockedUserLocalStorage.setOnError(BlockedUserLocalStorage.ON_ERROR)
                MainActivity.navigate(context)
            }
        }
        // The original response is returned in every case, so the caller still sees the 403.
        return response
    }
}
