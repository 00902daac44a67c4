/*
 * Exchanges an auth code, or the stored refresh token, for tokens through the API and keeps the
 * returned jwt and refresh token in local storage, which the getter and clear act on.
 */
package com.mellera.core.data.repositories

import com.mellera.core.data.localstorage.shared_prefs.LoginLocalStorage
import com.mellera.core.data.remote.endpoints.LoginApi
import com.mellera.core.data.remote.model.LoginInfoResponse
import com.mellera.core.data.remote.model.body.LoginBody
import com.mellera.core.util.Resource

class LoginRepository(private val api: LoginApi, private val localStorage: LoginLocalStorage) {

  suspend fun login(authCode: String): Resource<LoginInfoResponse> {
    val response = api.login(LoginBody(authCode))
    // A successful response with a body is saved before Success is returned; any other response
    // becomes Error and leaves storage untouched.
    return if (response.isSuccessful && response.body() != null) {
      saveLoginInfo(response.body()!!)
      Resource.Success(response.body())
    } else {
      Resource.Error("authorization failed")
    }
  }

  suspend fun refreshToken(): Resource<LoginInfoResponse> {
    // With no stored refresh token, an empty string is sent.
    val response = api.refreshToken(localStorage.refreshToken ?: "")
    return if (response.isSuccessful) {
      // The body may be null here; new tokens in it replace the stored ones.
      response.body()?.let { saveLoginInfo(it) }
      Resource.Success(response.body())
    } else {
      Resource.Error("refresh token failed")
    }
  }

  fun clearAuthData() {
    localStorage.clear()
  }

  fun getJwtToken() = localStorage.jwt

  private fun saveLoginInfo(info: LoginInfoResponse) {
    localStorage.jwt = info.jwt
    localStorage.refreshToken = info.refreshToken
  }
}
