/*
 * A callback that calls the view model's releaseRent with false, then navigates back and hands
 * true to the previous screen as the result.
 */
package com.mellera.screens.validate_app

import com.ramcosta.composedestinations.result.ResultBackNavigator

class NavigateBackAfterReleaseAction(
    private val viewModel: ValidateAppViewModel,
    private val resultNavigator: ResultBackNavigator<Boolean>
) : () -> Unit {
    override fun invoke() {
        viewModel.releaseRent(false)
        resultNavigator.navigateBack(result = true)
    }
}
