/*
 * A callback that shows the get-another-number popup by setting its shared flag to true on each
 * call.
 */
package com.mellera.screens.validate_app

import androidx.compose.runtime.MutableState

class ShowGetAnotherNumberPopupAction(
    private val showGetAnotherNumberPopup: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showGetAnotherNumberPopup.value = true
    }
}
