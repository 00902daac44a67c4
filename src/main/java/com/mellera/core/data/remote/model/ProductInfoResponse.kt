/*
 * Gson-mapped product description with a market identifier, a Float price and a title.
 */
package com.mellera.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class ProductInfoResponse(
    @SerializedName("marketId")
    val marketId: String,
    @SerializedName("price")
    val price: Float,
    @SerializedName("title")
    val title: String
)
