/*
 * Decides what the obtain-number action does when invoked.
 */
package com.mellera.screens.get_number

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class NoWorriesOrObtainNumberAction(
    private val isNoWorriesNeedToShow: State<Boolean>,
    private val showNoWorriesPopup: MutableState<Boolean>,
    private val viewModel: GetNumberViewModel
) {
    operator fun invoke() {
        // When the flag state is true, it shows the no-worries popup; otherwise it asks the view
        // model for a number directly.
        if (isNoWorriesNeedToShow.value) {
            showNoWorriesPopup.value = true
        } else {
            viewModel.obtainPhoneNumber()
        }
    }
}
