/*
 * Retrofit endpoint returning HistoryInfo items; its leading slash resolves against the host root.
 */
package com.mellera.core.data.remote.endpoints

import com.mellera.core.data.remote.model.HistoryInfo
import retrofit2.http.GET

interface HistoryApi {

    @GET("/get_history")
    suspend fun getHistoryInfos(): List<HistoryInfo>
}
