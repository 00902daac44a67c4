/*
 * Stores a single string popup state in the encrypted store under a fixed key.
 */
package com.mellera.core.data.localstorage.shared_prefs

import javax.inject.Inject

class ShowPopupLocalStorage @Inject constructor(private val encryptedStorageDataSource: EncryptedStorageDataSource) {
    companion object {
        private const val SHOW_POPUP_PREFS = "show_popup_prefs"
    }

    var state: String?
        get() = encryptedStorageDataSource[SHOW_POPUP_PREFS]
        set(state) {
            // Null becomes an empty string; the key is never removed.
            encryptedStorageDataSource.save(SHOW_POPUP_PREFS, state.orEmpty())
        }
}
