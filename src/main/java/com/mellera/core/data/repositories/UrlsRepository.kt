/*
 * Fetches the first URL list emitted by the remote config, logs it, and saves it to local storage
 * even when it is null or empty; the returned flow then holds a single Success or Error depending
 * on whether any URLs came back.
 */
package com.mellera.core.data.repositories

import android.util.Log

import com.mellera.core.data.localstorage.shared_prefs.UrlsLocalStorage
import com.mellera.core.data.remote.FirebaseIndyRemoteConfig
import com.mellera.core.util.Resource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf

class UrlsRepository(
    private val urlsLocalStorage: UrlsLocalStorage
) {
    suspend fun updateUrls(): Flow<Resource<Unit>> {
        val urls = FirebaseIndyRemoteConfig.loadUrls().first()
        Log.d("MyTag", "urls $urls")
        urlsLocalStorage.setApiUrls(urls)
        return if (!urls.isNullOrEmpty()) flowOf(Resource.Success(Unit)) else flowOf(Resource.Error("Error while fetching urls"))
    }
}
