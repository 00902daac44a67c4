/*
 * Single-value model that NumbersApi.getCost returns as its response body.
 */
package com.mellera.core.data.remote.model

data class CostInfoResponse(
    val cost: Float,
)
