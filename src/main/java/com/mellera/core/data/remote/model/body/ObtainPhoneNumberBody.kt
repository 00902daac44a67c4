/*
 * Holds a service id and a country id, the same shape as CostBody.
 */
package com.mellera.core.data.remote.model.body

data class ObtainPhoneNumberBody(val serviceId: Int, val countryId: Int)
