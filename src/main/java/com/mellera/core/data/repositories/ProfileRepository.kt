/*
 * Wraps the two profile API calls in Resource results; a successful profile fetch also writes the
 * user's id into profile local storage before returning.
 */
package com.mellera.core.data.repositories

import com.mellera.core.data.localstorage.shared_prefs.ProfileLocalStorage
import com.mellera.core.data.remote.endpoints.ProfileApi
import com.mellera.core.data.remote.model.ProfileInfoResponse
import com.mellera.core.util.Resource

class ProfileRepository(
    private val api: ProfileApi,
    private val profileLocalStorage: ProfileLocalStorage
) {

    suspend fun getUserProfileInfo(): Resource<ProfileInfoResponse> {
        val response = api.getUserProfile()
        // Both a success status and a non-null body are required; a successful response with no
        // body is reported as an error and nothing is stored.
        return if (response.isSuccessful && response.body() != null) {
            saveProfileInfo(response.body()!!)
            Resource.Success(response.body()!!)
        } else {
            Resource.Error("Failed to retrieve profile info")
        }
    }

    suspend fun deleteUser(): Resource<Unit> {
        val response = api.deleteUser()
        return if (response.isSuccessful) {
            Resource.Success(Unit)
        } else {
            Resource.Error("Failed to delete profile")
        }
    }

    private fun saveProfileInfo(profileInfo: ProfileInfoResponse) {
        profileLocalStorage.userId = profileInfo.id.toString()
    }

}
