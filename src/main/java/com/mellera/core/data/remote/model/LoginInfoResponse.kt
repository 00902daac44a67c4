/*
 * Token pair returned by both auth and refresh_token in LoginApi.
 */
package com.mellera.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class LoginInfoResponse(
    @SerializedName("jwt")
    val jwt: String,

    @SerializedName("refreshToken")
    val refreshToken: String
)
