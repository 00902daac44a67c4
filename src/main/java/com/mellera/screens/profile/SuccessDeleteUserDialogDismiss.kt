package com.mellera.screens.profile

/**
 * A single object is enough because it holds no state.
 */
object SuccessDeleteUserDialogDismiss : () -> Unit {

    override fun invoke() {
        // Disabling back action / dismiss dialog
    }
}
