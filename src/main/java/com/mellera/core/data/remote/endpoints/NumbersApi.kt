/*
 * Retrofit interface for the rental flow: listing services and countries, pricing, obtaining a
 * phone number, reading its SMS and releasing the rent. Every call is a suspend function returning
 * a Retrofit Response, so non-2xx statuses arrive as values that callers must check.
 */
package com.mellera.core.data.remote.endpoints

import com.mellera.core.data.remote.model.CostInfoResponse
import com.mellera.core.data.remote.model.CountryInfoResponse
import com.mellera.core.data.remote.model.PhoneNumberInfoResponse
import com.mellera.core.data.remote.model.ReleaseRentInfoResponse
import com.mellera.core.data.remote.model.ServiceInfoResponse
import com.mellera.core.data.remote.model.SmsInfoResponse
import com.mellera.core.data.remote.model.body.CostBody
import com.mellera.core.data.remote.model.body.ObtainPhoneNumberBody
import com.mellera.core.data.remote.model.body.ObtainSmsBody
import com.mellera.core.data.remote.model.body.ReleaseRentBody
import com.mellera.core.data.remote.model.body.ServiceListBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface NumbersApi {

    /**
     * Callers may omit the body, in which case a default ServiceListBody is sent.
     */
    @POST("get_services_list")
    suspend fun getServicesList(@Body serviceListBody: ServiceListBody = ServiceListBody()): Response<List<ServiceInfoResponse>>

    /**
     * This is the only GET here. serviceId travels as a query parameter, which the interceptor's
     * getRequest keeps when it rewrites the URL.
     */
    @GET("get_countries_list")
    suspend fun getCountriesList(@Query("serviceId") serviceId: Int): Response<List<CountryInfoResponse>>

    @POST("get_cost")
    suspend fun getCost(@Body costBody: CostBody): Response<CostInfoResponse>

    @POST("obtain_phone_number")
    suspend fun obtainPhoneNumber(@Body obtainPhoneNumberBody: ObtainPhoneNumberBody): Response<PhoneNumberInfoResponse>

    @POST("obtain_sms")
    suspend fun obtainSms(@Body smsBody: ObtainSmsBody): Response<SmsInfoResponse>

    @POST("release_rent")
    suspend fun releaseRent(@Body rentBody: ReleaseRentBody): Response<ReleaseRentInfoResponse>

}
