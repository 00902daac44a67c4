/*
 * Keeps the user id as a string in the encrypted store under one key.
 */
package com.mellera.core.data.localstorage.shared_prefs

import javax.inject.Inject

class ProfileLocalStorage @Inject constructor(private val encryptedStorageDataSource: EncryptedStorageDataSource) {

    companion object {
        private const val USER_ID_PREFS = "user_id"
    }

    var userId: String?
        get() = encryptedStorageDataSource[USER_ID_PREFS]
        set(userId) {
            // Null is saved as an empty string, so the key stays present.
            encryptedStorageDataSource.save(USER_ID_PREFS, userId.orEmpty())
        }
}
