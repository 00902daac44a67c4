/*
 * Handles the got-it button of the no-worries popup: it hides the popup first, then passes the
 * current checkbox value to the supplied callback.
 */
package com.mellera.screens.get_number

import androidx.compose.runtime.MutableState

class NoWorriesGotItAction(
    private val showPopup: MutableState<Boolean>,
    private val onGotItClick: (isChecked: Boolean) -> Unit,
    private val checkedState: MutableState<Boolean>
) {
    operator fun invoke() {
        showPopup.value = false
        onGotItClick(checkedState.value)
    }
}
