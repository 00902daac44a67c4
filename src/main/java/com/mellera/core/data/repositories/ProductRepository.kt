/*
 * Fetches the user's product list as a Flow of Resource states and submits purchase receipts.
 * getProducts reads the stored user id, then emits Loading followed by one Success or Error.
 * sendReceipt turns every failure into false.
 */
package com.mellera.core.data.repositories

import com.mellera.core.data.localstorage.shared_prefs.ProfileLocalStorage
import com.mellera.core.data.remote.endpoints.ProductApi
import com.mellera.core.data.remote.model.ProductInfoResponse
import com.mellera.core.data.remote.model.body.GetProductListBody
import com.mellera.core.data.remote.model.body.PurchaseBody
import com.mellera.core.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ProductRepository(
    private val api: ProductApi,
    private val profileLocalStorage: ProfileLocalStorage,
) {

    /**
     * Nothing runs until the flow is collected, and each collection repeats the request.
     */
    fun getProducts(): Flow<Resource<List<ProductInfoResponse>>> = flow {
        emit(Resource.Loading())
        try {
            // A missing or non-numeric stored user id throws here, and the catch below reports it
            // as an Error.
            val userId = profileLocalStorage.userId!!.toInt()
            val getProductsListBody = GetProductListBody(userId)
            val response = api.getProductsList(getProductListBody = getProductsListBody)
            if (response.isSuccessful) {
                emit(Resource.Success(data = response.body()))
            } else {
                emit(Resource.Error(message = response.message()))
            }
        } catch (e: Exception) {
            // A null exception message becomes the text "null".
            emit(Resource.Error(e.message.toString()))
        }
    }

    suspend fun sendReceipt(receipt: String): Boolean {
        return try {
            val purchaseBody = PurchaseBody(receipt)
            val response = api.sendReceipt(purchaseBody = purchaseBody)
            if (response.isSuccessful) {
                // On success the server's boolean verdict on the receipt is returned as is.
                response.body()!!
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

}
