/*
 * Carries one receipt string, with equality and hashing from data class.
 */
package com.mellera.core.data.remote.model.body

data class PurchaseBody(val receipt: String)
