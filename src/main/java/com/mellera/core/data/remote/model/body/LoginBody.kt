/*
 * Carries one auth code string, with value equality from data class.
 */
package com.mellera.core.data.remote.model.body

data class LoginBody(val authCode: String)
