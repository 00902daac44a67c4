/*
 * Holds the access token and refresh token in the encrypted store; clear removes both keys
 * together.
 */
package com.mellera.core.data.localstorage.shared_prefs

import javax.inject.Inject

class LoginLocalStorage @Inject constructor(private val encryptedStorageDataSource: EncryptedStorageDataSource) {

    companion object {
        private const val JSON_WEB_TOKEN_PREFS = "json_web_token"
        private const val REFRESH_TOKEN_PREFS = "refresh_token"
    }

    var jwt: String?
        get() = encryptedStorageDataSource[JSON_WEB_TOKEN_PREFS]
        set(jwt) {
            // Setting null saves an empty string rather than removing the key, so the getter then
            // returns an empty string, not null.
            encryptedStorageDataSource.save(JSON_WEB_TOKEN_PREFS, jwt.orEmpty())
        }

    var refreshToken: String?
        get() = encryptedStorageDataSource[REFRESH_TOKEN_PREFS]
        set(refreshToken) {
            encryptedStorageDataSource.save(REFRESH_TOKEN_PREFS, refreshToken.orEmpty())
        }

    /**
     * Only this removes the keys, so afterwards both getters return null.
     */
    fun clear() {
        encryptedStorageDataSource.clear(JSON_WEB_TOKEN_PREFS)
        encryptedStorageDataSource.clear(REFRESH_TOKEN_PREFS)
    }
}
