/*
 * Wraps one rent id; the annotation keeps its Gson key rentId if the property is renamed.
 */
package com.mellera.core.data.remote.model.body

import com.google.gson.annotations.SerializedName

data class ReleaseRentBody(
    @SerializedName("rentId") val rentId: Int
)
