/*
 * Same forwarding as ReleaseRentAction: each invocation calls the view model's releaseRent without
 * arguments.
 */
package com.mellera.screens.validate_app

class ReleaseRentSecondAction(
    private val viewModel: ValidateAppViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.releaseRent()
    }
}
