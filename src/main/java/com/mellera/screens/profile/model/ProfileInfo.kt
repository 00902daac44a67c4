/*
 * Holds a user's profile data: id, email and balance, defaulting to zero or empty.
 */
package com.mellera.screens.profile.model

data class ProfileInfo(
    val indyId: Int = 0,
    val email: String = "",
    val balance: Float = 0f
)
