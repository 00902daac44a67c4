/*
 * Gson-mapped SMS status that says whether a message was received, along with its text.
 */
package com.mellera.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class SmsInfoResponse(
    @SerializedName("received")
    val received: Boolean,
    @SerializedName("smsText")
    val smsText: String
)
