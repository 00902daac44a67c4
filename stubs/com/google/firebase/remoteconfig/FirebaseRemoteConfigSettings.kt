// Stand-in for Firebase Remote Config's settings (com.google.firebase:firebase-config): only holds
// the minimum fetch interval the app sets; the local stand-in reads its values on every fetch.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {

    class Builder {
        /**
         * Defaults to 0, where Firebase defaults to twelve hours.
         */
        var minimumFetchIntervalInSeconds: Long = 0

        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
