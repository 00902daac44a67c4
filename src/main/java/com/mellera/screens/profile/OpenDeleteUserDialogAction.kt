/*
 * Opens the delete dialog by setting the shared Boolean state to true.
 */
package com.mellera.screens.profile

import androidx.compose.runtime.MutableState

class OpenDeleteUserDialogAction(
    private val openDeleteUserDialog: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        openDeleteUserDialog.value = true
    }
}
