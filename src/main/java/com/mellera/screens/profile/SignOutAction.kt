/*
 * Click handler that asks the view model to sign out; only after sign-out succeeds does it pop the
 * current screen and open the login screen, passing true.
 */
package com.mellera.screens.profile

import android.content.Context
import com.mellera.destinations.LoginScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

class SignOutAction(
    private val viewModel: ProfileViewModel,
    private val context: Context,
    private val navigator: DestinationsNavigator
) : () -> Unit {

    override fun invoke() {
        viewModel.googleSignOut(context = context) {
            navigator.popBackStack()
            navigator.navigate(LoginScreenDestination(true))
        }
    }
}
