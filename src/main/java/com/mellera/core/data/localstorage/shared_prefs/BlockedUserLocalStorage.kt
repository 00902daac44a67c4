package com.mellera.core.data.localstorage.shared_prefs

import javax.inject.Inject

class BlockedUserLocalStorage @Inject constructor(private val encryptedStorageDataSource: EncryptedStorageDataSource) {

    companion object {
        const val ON_ERROR = "on_error"
    }

    fun getOnError() = encryptedStorageDataSource["blocked_user_error"]
    /**
     * A null argument is saved as an empty string; the entry is never removed here.
     */
    fun setOnError(onError: String?) = encryptedStorageDataSource.save("blocked_user_error", onError.orEmpty())
}
