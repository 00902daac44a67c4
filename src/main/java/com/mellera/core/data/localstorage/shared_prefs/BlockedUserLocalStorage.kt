/*
 * Persists one blocked-user marker string in EncryptedStorageDataSource under a fixed key.
 */
package com.mellera.core.data.localstorage.shared_prefs

import javax.inject.Inject

/**
 * Key under which BlockedUserLocalStorage keeps the blocked-user flag.
 */
private const val BLOCKED_USER_ERROR_PREFS = "blocked_user_error"

class BlockedUserLocalStorage @Inject constructor(private val encryptedStorageDataSource: EncryptedStorageDataSource) {

    companion object {
        /**
         * Value written as the marker; getOnError returns it until something else is saved.
         */
        const val ON_ERROR = "on_error"
    }

    fun getOnError() = encryptedStorageDataSource[BLOCKED_USER_ERROR_PREFS]
    /**
     * A null argument is saved as an empty string, so the key is never removed here.
     */
    fun setOnError(onError: String?) = encryptedStorageDataSource.save(BLOCKED_USER_ERROR_PREFS, onError.orEmpty())
}
