/*
 * Retrofit GETs for the profile and for user deletion. deleteUser expects no response body, hence
 * Response<Unit>.
 */
package com.mellera.core.data.remote.endpoints

import com.mellera.core.data.remote.model.ProfileInfoResponse
import retrofit2.Response
import retrofit2.http.GET

interface ProfileApi {

    @GET("get_user_profile")
    suspend fun getUserProfile(): Response<ProfileInfoResponse>

    @GET("delete_user")
    suspend fun deleteUser(): Response<Unit>
}
