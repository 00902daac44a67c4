/*
 * Shows the user's balance and the list of buyable products, and runs in-app purchases through
 * InAppPurchase. On creation it loads the profile balance and starts the billing client, passing
 * loadProducts and sendReceipt as callbacks. Products are fetched only once billing setup
 * succeeds. Each completed purchase is sent to the backend as a receipt, after which the balance
 * is reloaded and owned purchases are acknowledged and consumed. All errors end up in one snackbar
 * event stream.
 */
package com.mellera.screens.balance

import android.app.Activity
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import com.mellera.core.data.remote.model.ProductInfoResponse
import com.mellera.core.data.repositories.ProductRepository
import com.mellera.core.data.repositories.ProfileRepository
import com.mellera.core.util.Resource
import de.belraria.composestateevents.StateEventWithContent
import de.belraria.composestateevents.consumed
import de.belraria.composestateevents.triggered
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BalanceViewModel @Inject constructor(
    private val profileRepository: ProfileRepository,
    private val productRepository: ProductRepository,
    private val inAppPurchase: InAppPurchase
) : ViewModel() {

    /**
     * -1 means no balance has loaded yet; only a successful profile response replaces it.
     */
    private val _balance = mutableStateOf(-1f)
    val balance: State<Float> = _balance
    private val _productList = mutableStateOf(listOf<ProductInfoResponse>())
    val productList: State<List<ProductInfoResponse>> = _productList
    private val _isLoadingProducts = mutableStateOf(true)
    val isLoadingProducts: State<Boolean> = _isLoadingProducts

    /**
     * Starts consumed so nothing shows until an error triggers it; snackBarMessageConsumed resets
     * it so one message is not shown twice.
     */
    private val _snackBarMessage = MutableStateFlow<StateEventWithContent<String>>(consumed())
    val snackBarMessage = _snackBarMessage.asStateFlow()


    init {
        getBalanceInfo()
        // loadProducts runs only from the billing setup callback, so if setup fails the list stays
        // empty and isLoadingProducts stays true.
        inAppPurchase.initBillingClient(this::loadProducts, this::sendReceipt)
    }

    fun snackBarMessageConsumed() {
        _snackBarMessage.update { consumed() }
    }

    /**
     * An exception thrown while starting the flow becomes a snackbar message holding its text.
     */
    fun launchPurchaseFlow(context: Activity, product: ProductInfoResponse) {
        try {
            inAppPurchase.launchPurchaseFlow(context, product.marketId)
        } catch (e: Exception) {
            _snackBarMessage.update {
                triggered(
                    e.message.toString()
                )
            }
        }
    }

    /**
     * Called by InAppPurchase once for each successful purchase update. The raw purchase JSON is
     * sent first, then the balance reload starts in its own coroutine, and test() acknowledges and
     * consumes owned in-app purchases.
     */
    private fun sendReceipt(purchase: Purchase) {
        viewModelScope.launch {
            productRepository.sendReceipt(purchase.originalJson)
            getBalanceInfo()
            inAppPurchase.test()
        }
    }

    /**
     * Each emission replaces the list: Loading and Error both clear it, Error also reports its
     * message, and Success shows the data and has test() process any purchases the client still
     * reports as owned.
     */
    private fun loadProducts() {
        viewModelScope.launch {
            productRepository.getProducts()
                .onEach { resource ->
                    when (resource) {
                        is Resource.Success -> {
                            _isLoadingProducts.value = false
                            _productList.value = resource.data!!
                            inAppPurchase.test()
                        }
                        is Resource.Error -> {
                            _isLoadingProducts.value = false
                            _productList.value = listOf()
                            _snackBarMessage.update { triggered(resource.message!!) }
                        }
                        is Resource.Loading -> {
                            _isLoadingProducts.value = true
                            _productList.value = listOf()
                        }
                    }
                }.launchIn(this)
        }
    }

    /**
     * One-shot load: Loading results are ignored, and any thrown exception is reported with a
     * fixed generic message.
     */
    private fun getBalanceInfo() {
        viewModelScope.launch {
            try {
                when (val result = profileRepository.getUserProfileInfo()) {
                    is Resource.Success -> {
                        _balance.value = result.data!!.balance
                    }
                    is Resource.Error -> {
                        _snackBarMessage.update {
                            triggered(
                                result.message ?: "Unknown error! Can`t load profile info!"
                            )
                        }
                    }
                    else -> {

                    }
                }
            } catch (e: Exception) {
                _snackBarMessage.update {
                    triggered(
                        "Failed to retrieve profile info! Please try again!"
                    )
                }
            }
        }
    }

}
