/*
 * Gson model of a rental. Each SerializedName matches its property name, so renaming a property
 * keeps the JSON key.
 */
package com.mellera.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class ActiveRent(
    @SerializedName("expireIn")
    val expireIn: Int,
    @SerializedName("phoneNumber")
    val phoneNumber: String,
    @SerializedName("rentId")
    val rentId: Int,
    @SerializedName("service")
    val service: Service,
    @SerializedName("status")
    val status: Int,
)
