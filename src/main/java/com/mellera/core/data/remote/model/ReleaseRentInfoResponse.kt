/*
 * Gson-mapped reply to a rent release, holding a single Boolean result.
 */
package com.mellera.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class ReleaseRentInfoResponse(
    @SerializedName("result")
    val result: Boolean
)
