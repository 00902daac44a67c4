/*
 * A callback that hides a dialog by setting its shared visibility flag to false.
 */
package com.mellera.screens.validate_app

import androidx.compose.runtime.MutableState

class DismissDialogAction(
    private val showDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
    }
}
