/*
 * Gson-mapped profile payload that toProfileInfo reduces to the profile screen model.
 */
package com.mellera.core.data.remote.model

import com.google.gson.annotations.SerializedName
import com.mellera.screens.profile.model.ProfileInfo

data class ProfileInfoResponse(
    @SerializedName("activeRent")
    val activeRent: ActiveRent?,
    @SerializedName("balance")
    val balance: Float,
    @SerializedName("dataCollectionAcceptedAt")
    val dataCollectionAcceptedAt: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("id")
    val id: Int
) {
    /**
     * Keeps only id, email and balance, so activeRent and dataCollectionAcceptedAt are dropped
     * from the result.
     */
    fun toProfileInfo(): ProfileInfo {
        return ProfileInfo(id, email, balance)
    }
}
