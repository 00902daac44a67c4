/*
 * Gson-mapped service record holding an icon string, a numeric id and a title.
 */
package com.mellera.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class Service(
    @SerializedName("icon")
    val icon: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String
)
