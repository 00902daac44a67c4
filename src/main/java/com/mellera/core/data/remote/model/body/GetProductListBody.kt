/*
 * Wraps a single user id in an immutable data class value.
 */
package com.mellera.core.data.remote.model.body

data class GetProductListBody(
    val userId: Int
)
