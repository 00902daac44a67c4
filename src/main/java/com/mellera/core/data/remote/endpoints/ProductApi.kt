/*
 * Retrofit calls that list products for a GetProductListBody and post a PurchaseBody to
 * purchaseAndroid, whose Response carries a Boolean in its body.
 */
package com.mellera.core.data.remote.endpoints

import com.mellera.core.data.remote.model.ProductInfoResponse
import com.mellera.core.data.remote.model.body.GetProductListBody
import com.mellera.core.data.remote.model.body.PurchaseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ProductApi {

    @POST("get_products_list")
    suspend fun getProductsList(@Body getProductListBody: GetProductListBody): Response<List<ProductInfoResponse>>

    @POST("purchaseAndroid")
    suspend fun sendReceipt(@Body purchaseBody: PurchaseBody): Response<Boolean>
}
