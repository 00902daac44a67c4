/*
 * A callback that shows the cancel popup by setting its shared flag to true, and repeated calls
 * leave it true.
 */
package com.mellera.screens.validate_app

import androidx.compose.runtime.MutableState

class ShowCancelPopupAction(
    private val showCancelPopup: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showCancelPopup.value = true
    }
}
