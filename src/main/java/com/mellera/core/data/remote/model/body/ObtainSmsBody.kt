/*
 * Wraps one rent id as an immutable data class value.
 */
package com.mellera.core.data.remote.model.body

data class ObtainSmsBody(
    val rentId: Int
)
