/*
 * Exposes the backend URL setting from Firebase Remote Config as a flow that fetches, activates
 * and emits the value once per collection.
 */
package com.mellera.core.data.remote

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

object FirebaseIndyRemoteConfig {

    private const val refreshPeriod: Long = 120
    private const val fbRemoteKeyBackendUrl = "back_inumber"

    fun loadUrls(): Flow<String?> = callbackFlow {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setConfigSettingsAsync(
            remoteConfigSettings {
                // Fetches made within 120 seconds of the last one are served from the cached
                // config.
                minimumFetchIntervalInSeconds = refreshPeriod
            }
        )

        var apiUrls: String? = null

        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                apiUrls = remoteConfig.getString(fbRemoteKeyBackendUrl)
            }
            // Emits null when the fetch fails, otherwise the remote string.
            trySend(apiUrls)
        }
        // Keeps the flow open after the single emission until the collector cancels.
        awaitClose()
    }
}
