package com.mellera.core.data.localstorage.shared_prefs

/**
 * Same key string that BlockedUserLocalStorage passes inline to the storage.
 */
private const val BLOCKED_USER_ERROR_PREFS = "blocked_user_error"
