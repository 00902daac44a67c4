/*
 * Records the checkbox choice through the view model, then requests a phone number, in that order.
 */
package com.mellera.screens.get_number

class UpdatePopupStateAndObtainNumberAction(private val viewModel: GetNumberViewModel) {
    operator fun invoke(checked: Boolean) {
        viewModel.updateShowPopupState(checked)
        viewModel.obtainPhoneNumber()
    }
}
