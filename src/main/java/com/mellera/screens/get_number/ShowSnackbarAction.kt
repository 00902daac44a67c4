/*
 * Shows the held message in a short snackbar; the call suspends until the snackbar closes, so it
 * must run inside a coroutine.
 */
package com.mellera.screens.get_number

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

class ShowSnackbarAction(
    private val snackbarHostState: SnackbarHostState,
    private val message: String
) {
    suspend operator fun invoke() {
        snackbarHostState.showSnackbar(
            message = message,
            duration = SnackbarDuration.Short
        )
    }
}
