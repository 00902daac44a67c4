/*
 * History record as received from get_history, with a mapping to the database HistoryEntity.
 */
package com.mellera.core.data.remote.model

import com.google.gson.annotations.SerializedName
import com.mellera.core.data.localstorage.database.model.HistoryEntity

data class HistoryInfo(@SerializedName("countryId")
                       val countryId: Int,
                       @SerializedName("date")
                       val date: String,
                       @SerializedName("id")
                       val id: Int,
                       @SerializedName("phoneNumber")
                       val phoneNumber: String,
                       @SerializedName("service")
                       val service: Service,
                       @SerializedName("lastSms")
                       val lastSms: String
) {
    /**
     * Flattens the nested Service into serviceName and serviceIcon, and keeps the date string
     * exactly as received. countryId is not copied into the entity, so the stored row carries no
     * country.
     */
    fun toHistoryEntity() = HistoryEntity(
        id = id,
        date = date,
        phoneNumber = phoneNumber,
        serviceName = service.title,
        serviceIcon = service.icon,
        lastSms = lastSms
    )
}
