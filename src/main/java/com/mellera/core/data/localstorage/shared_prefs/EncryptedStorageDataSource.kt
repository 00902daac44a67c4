/*
 * Wraps one EncryptedSharedPreferences file as a string key-value store with read, save and remove
 * by key; the storage classes built on it each use their own fixed keys.
 */
package com.mellera.core.data.localstorage.shared_prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

private const val SECRET_PREFS = "secret_shared_prefs"

/**
 * Key-value store behind every shared-prefs storage: keys and values are encrypted with a master
 * key kept in the Android keystore.
 */
class EncryptedStorageDataSource(context: Context) {

    /**
     * Keys use deterministic AES256-SIV so the same plain key maps to the same stored entry and
     * lookups work; values use AES256-GCM.
     */
    private val sharedPreferences: SharedPreferences = EncryptedSharedPreferences.create(
        context,
        SECRET_PREFS,
        MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    /**
     * Returns null when the key was never saved or has been cleared.
     */
    operator fun get(key: String): String? = sharedPreferences.getString(key, null)

    fun save(key: String, value: String) {
        // apply() updates the in-memory map at once and writes to disk in the background.
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun clear(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }
}
