/*
 * Pairs a service id with a country id as one immutable value.
 */
package com.mellera.core.data.remote.model.body

data class CostBody(
    val serviceId: Int,
    val countryId: Int,
)
