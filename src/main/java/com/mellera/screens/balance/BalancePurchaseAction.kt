/*
 * A no-argument callback that starts the purchase flow for the product currently held in
 * selectedItem.
 */
package com.mellera.screens.balance

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import com.mellera.core.data.remote.model.ProductInfoResponse

class BalancePurchaseAction(
    private val viewModel: BalanceViewModel,
    private val context: Context,
    private val selectedItem: MutableState<ProductInfoResponse?>
) : () -> Unit {
    override fun invoke() {
        // This throws unless context is an Activity and a product has been selected.
        viewModel.launchPurchaseFlow(context as Activity, selectedItem.value!!)
    }
}
