/*
 * A callback that forwards each invocation to the view model's releaseRent, passing no argument.
 */
package com.mellera.screens.validate_app

class ReleaseRentAction(
    private val viewModel: ValidateAppViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.releaseRent()
    }
}
