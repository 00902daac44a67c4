/*
 * A no-argument callback that, when invoked, launches a coroutine on the given scope, puts the
 * phone number's text on the clipboard, then shows a confirmation snackbar.
 */
package com.mellera.screens.validate_app

import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

import com.mellera.core.data.remote.model.PhoneNumberInfoResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CopyPhoneNumberAction(
    private val coroutineScope: CoroutineScope,
    private val clipboardManager: ClipboardManager,
    private val phoneNumber: PhoneNumberInfoResponse,
    private val snackbarHostState: SnackbarHostState
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            clipboardManager.setText(AnnotatedString(phoneNumber.number))
            // showSnackbar suspends until the snackbar is dismissed, which is why this runs inside
            // the launched coroutine.
            snackbarHostState.showSnackbar("Number copied to clipboard")
        }
    }
}
