/*
 * Retrofit authentication calls: auth posts a LoginBody and refresh_token posts the bare token
 * string. Both return LoginInfoResponse wrapped in Response, so callers can check the status.
 */
package com.mellera.core.data.remote.endpoints

import com.mellera.core.data.remote.model.LoginInfoResponse
import com.mellera.core.data.remote.model.body.LoginBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginApi {

    @POST("auth")
    suspend fun login(@Body loginBody: LoginBody): Response<LoginInfoResponse>

    @POST("refresh_token")
    suspend fun refreshToken(@Body refreshToken: String): Response<LoginInfoResponse>
}
