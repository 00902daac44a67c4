/*
 * Gson-mapped service payload that toServiceEntity turns into a local database entity.
 */
package com.mellera.core.data.remote.model

import com.google.gson.annotations.SerializedName
import com.mellera.core.data.localstorage.database.model.ServiceEntity

data class ServiceInfoResponse(
    @SerializedName("icon")
    val icon: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String
) {
    /**
     * Passes the fields by position in id, title, icon order, which differs from the order they
     * are declared in here.
     */
    fun toServiceEntity(): ServiceEntity {
        return ServiceEntity(id, title, icon)
    }
}
