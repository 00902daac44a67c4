/*
 * Country entry from get_countries_list that can be converted to a database CountryEntity.
 */
package com.mellera.core.data.remote.model

import com.google.gson.annotations.SerializedName
import com.mellera.core.data.localstorage.database.model.CountryEntity

data class CountryInfoResponse(
    @SerializedName("icon")
    val icon: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("cost")
    val cost: Float,
) {
    /**
     * serviceId is not in the response, so the caller must supply it, for example the id sent to
     * getCountriesList.
     */
    fun toCountryEntity(serviceId: Int) = CountryEntity(
        id = id,
        title = title,
        icon = icon,
        cost = cost,
        serviceId = serviceId
    )
}
