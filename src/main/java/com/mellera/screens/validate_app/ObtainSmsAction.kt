/*
 * A callback that forwards each invocation to the view model's obtainSms.
 */
package com.mellera.screens.validate_app

class ObtainSmsAction(
    private val viewModel: ValidateAppViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.obtainSms()
    }
}
