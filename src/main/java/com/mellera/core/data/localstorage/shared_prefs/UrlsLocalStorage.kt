/*
 * Keeps a comma-separated list of API base URLs plus a current and a last-used URL in the
 * encrypted store. setApiUrls saves the raw list and then derives currentUrl from it, so the two
 * stay in step after each call.
 */
package com.mellera.core.data.localstorage.shared_prefs

import javax.inject.Inject

class UrlsLocalStorage @Inject constructor(private val encryptedStorageDataSource: EncryptedStorageDataSource) {

    companion object {
        private const val API_URLS_PREF = "api_urls"
        private const val CURRENT_URL_PREF = "current_url"
        private const val LAST_USED_URL_PREF = "last_used_url"
    }

    private var rawApiUrls: String?
        get() = encryptedStorageDataSource[API_URLS_PREF]
        set(value) {
            encryptedStorageDataSource.save(API_URLS_PREF, value.orEmpty())
        }

    /**
     * A missing key reads as an empty string, so this getter never returns null.
     */
    var lastUsedUrl: String
        get() = encryptedStorageDataSource[LAST_USED_URL_PREF].orEmpty()
        set(value) {
            encryptedStorageDataSource.save(LAST_USED_URL_PREF, value)
        }

    var currentUrl: String
        get() = encryptedStorageDataSource[CURRENT_URL_PREF].orEmpty()
        set(value) {
            encryptedStorageDataSource.save(CURRENT_URL_PREF, value)
        }

    fun setApiUrls(apiUrls: String?) {
        rawApiUrls = apiUrls
        val urls = getApiUrls()
        // The first listed URL wins, and with no URLs the built-in default is used; for "a.com,
        // b.com" currentUrl becomes "a.com".
        currentUrl = if (urls.isNotEmpty()) urls[0]
        else "https://api.app.example/"
    }

    /**
     * Splits on commas and trims each part: " x , y" gives ["x", "y"]; null or empty raw text
     * gives an empty list.
     */
    fun getApiUrls(): List<String> {
        var urls: List<String>? = null
        rawApiUrls?.let { raw ->
            if (raw.isNotEmpty()) urls = raw.split(",").map(String::trim)
        }
        val result = mutableListOf<String>()
        urls?.let { current ->
            if (current.isNotEmpty()) result.addAll(current)
        }
        return result
    }
}
