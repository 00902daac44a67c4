/*
 * Confirm handler that runs the delete callback first, then closes the dialog.
 */
package com.mellera.screens.profile

class DeleteUserDialogConfirmAction(
    private val onDeleteUserCLick: () -> Unit,
    private val onDismissRequest: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onDeleteUserCLick()
        onDismissRequest()
    }
}
