/*
 * A callback that first hides the dialog, then runs the supplied confirmation handler, in that
 * order.
 */
package com.mellera.screens.validate_app

import androidx.compose.runtime.MutableState

class DismissDialogAndConfirmAction(
    private val showDialog: MutableState<Boolean>,
    private val onOkClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
        onOkClick()
    }
}
