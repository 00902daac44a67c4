/*
 * Same as ShowCancelPopupAction: it sets the shared cancel-popup flag to true on each call.
 */
package com.mellera.screens.validate_app

import androidx.compose.runtime.MutableState

class ShowCancelPopupSecondAction(
    private val showCancelPopup: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showCancelPopup.value = true
    }
}
