// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config): the values come from a
// setting on this machine instead of the Firebase service. For key K the value is the Java system
// property "remoteconfig.K" (e.g. -Dremoteconfig.back_inumber=http://127.0.0.1:PORT), else the
// environment variable "REMOTE_CONFIG_" + K upper-cased (e.g. REMOTE_CONFIG_BACK_INUMBER).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class FirebaseRemoteConfig private constructor() {

    private var properties: Map<String, String> = emptyMap()
    private var environment: Map<String, String> = emptyMap()

    /** Accepted and ignored: the values are read anew on every fetch. */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        return Tasks.forResult<Void>(null)
    }

    /**
     * Reads the settings now. Succeeds when at least one remoteconfig.* property or REMOTE_CONFIG_*
     * variable is set; otherwise fails, as an unreachable service would, and keeps the old values.
     */
    fun fetchAndActivate(): Task<Boolean> {
        val fetchedProperties = System.getProperties().stringPropertyNames()
            .filter { it.startsWith(PROPERTY_PREFIX) }
            .associate { it.removePrefix(PROPERTY_PREFIX) to System.getProperty(it) }
        val fetchedEnvironment = System.getenv()
            .filterKeys { it.startsWith(ENV_PREFIX) }
            .mapKeys { it.key.removePrefix(ENV_PREFIX) }
        if (fetchedProperties.isEmpty() && fetchedEnvironment.isEmpty()) {
            return Tasks.forException(
                IOException("Remote config is not set: no $PROPERTY_PREFIX* property or $ENV_PREFIX* variable")
            )
        }
        properties = fetchedProperties
        environment = fetchedEnvironment
        // Always true, where Firebase gives false when the fetched values were already active.
        return Tasks.forResult(true)
    }

    /** The fetched value of [key], or "" when it is not set. */
    fun getString(key: String): String = properties[key] ?: environment[key.uppercase()] ?: ""

    companion object {
        const val PROPERTY_PREFIX = "remoteconfig."
        const val ENV_PREFIX = "REMOTE_CONFIG_"

        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
