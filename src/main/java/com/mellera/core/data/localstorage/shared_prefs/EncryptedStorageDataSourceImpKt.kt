package com.mellera.core.data.localstorage.shared_prefs

/**
 * Private to this file, so other storage classes cannot reference it.
 */
private const val SECRET_PREFS = "secret_shared_prefs"
