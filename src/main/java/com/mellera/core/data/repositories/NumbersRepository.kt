/*
 * Wraps the remote number-rental calls and a stored popup counter. The price, number, release, SMS
 * and profile calls each build a request body from the given ids, await the API, and turn the
 * Retrofit response into a plain value or an exception. Failed number requests are classified from
 * their JSON error body. The popup methods read and write a string state in local storage, where
 * blank means never recorded and a number counts showings.
 */
package com.mellera.core.data.repositories

import com.mellera.core.data.localstorage.shared_prefs.ShowPopupLocalStorage
import com.mellera.core.data.remote.endpoints.NumbersApi
import com.mellera.core.data.remote.endpoints.ProfileApi
import com.mellera.core.data.remote.model.body.CostBody
import com.mellera.core.data.remote.model.body.ObtainPhoneNumberBody
import com.mellera.core.data.remote.model.body.ObtainSmsBody
import com.mellera.core.data.remote.model.body.ReleaseRentBody
import com.mellera.core.data.remote.model.PhoneNumberInfoResponse
import com.mellera.core.data.remote.model.SmsInfoResponse
import org.json.JSONObject

class NumbersRepository(
    private val api: NumbersApi,
    private val showPopupLocalStorage: ShowPopupLocalStorage,
    private val profileApi: ProfileApi,
) {

    /**
     * Returns the cost from a successful response and throws a generic Exception on any HTTP
     * failure, so callers must catch it.
     */
    suspend fun getCost(countryId: Int, serviceId: Int): Float {
        val costBody = CostBody(
            serviceId = serviceId,
            countryId = countryId,
        )
        val response = api.getCost(costBody = costBody)
        if (response.isSuccessful) {
            return response.body()!!.cost
        } else {
            throw Exception("Can`t load the cost")
        }
    }

    fun isNoWorriesNeedToShow(): Boolean {
        val state = showPopupLocalStorage.state
        // A missing or blank value means the popup has never been recorded, so it shows; any other
        // non-numeric text makes toInt throw.
        if (state == null || state.isBlank()) return true
        // State 3 is stored when the user asked not to show the popup again
        return state.toInt() != 3
    }

    /**
     * Opting out overwrites the counter with "3". Otherwise the stored count grows by one,
     * starting at "1", so "1" becomes "2".
     */
    fun updateShowPopupState(dontShowAgain: Boolean) {
        if (dontShowAgain) {
            showPopupLocalStorage.state = "3"
        } else {
            val state = showPopupLocalStorage.state
            if (state == null || state.isBlank()) {
                showPopupLocalStorage.state = "1"
            } else {
                showPopupLocalStorage.state = (state.toInt()+1).toString()
            }
        }

    }

    suspend fun obtainPhoneNumber(countryId: Int, serviceId: Int): PhoneNumberInfoResponse {
        val obtainNumberBody = ObtainPhoneNumberBody(
            serviceId = serviceId,
            countryId = countryId,
        )
        val response = api.obtainPhoneNumber(obtainPhoneNumberBody = obtainNumberBody)
        if (response.isSuccessful) {
            return response.body()!!
        } else {
            // A failed call is expected to carry a JSON body with an integer "error" and a string
            // "message"; if either is missing, JSONObject throws instead of NumberException.
            val errorBody = response.errorBody()!!.string()
            val jsonErrorObject = JSONObject(errorBody)
            // The boolean flag is true only for the no-numbers-available code, so callers can tell
            // that case apart from every other failure.
            if (jsonErrorObject.getInt("error") == NumberException.NO_NUMBERS_AVAILABLE_ERROR) {
                val errorMessage = jsonErrorObject.getString("message")
                throw NumberException(errorMessage, true)
            }
            val errorMessage = jsonErrorObject.getString("message")
            throw NumberException(errorMessage, false)
        }
    }

    suspend fun releaseRent(rentId: Int): Boolean {
        val releaseRentBody = ReleaseRentBody(rentId = rentId)
        val response = api.releaseRent(rentBody = releaseRentBody)
        // A failed request has no body and counts as not released.
        return response.body()?.result ?: false
    }

    suspend fun updateExpireIn(): Int {
        val response = profileApi.getUserProfile()
        if (response.isSuccessful) {
            val profile = response.body()!!
            // No active rent yields 0 rather than an error.
            return profile.activeRent?.expireIn ?: 0
        } else {
            throw Exception("Can`t update expireIn")
        }
    }

    suspend fun obtainSms(rentId: Int): SmsInfoResponse {
        val obtainSmsBody = ObtainSmsBody(
            rentId = rentId
        )
        val response = api.obtainSms(smsBody = obtainSmsBody)
        // There is no success check here: on an unsuccessful response body() is null and the !!
        // throws.
        return response.body()!!
    }

}
