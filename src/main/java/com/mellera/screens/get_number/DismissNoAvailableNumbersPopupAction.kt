/*
 * Hides the no-available-numbers popup by setting its shared visibility state to false.
 */
package com.mellera.screens.get_number

import androidx.compose.runtime.MutableState

class DismissNoAvailableNumbersPopupAction(private val showPopup: MutableState<Boolean>) {
    operator fun invoke() {
        showPopup.value = false
    }
}
