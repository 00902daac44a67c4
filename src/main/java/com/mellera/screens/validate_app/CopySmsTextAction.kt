/*
 * A no-argument callback that copies the current SMS text to the clipboard in a coroutine, then
 * shows a snackbar naming the copied text.
 */
package com.mellera.screens.validate_app

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CopySmsTextAction(
    private val coroutineScope: CoroutineScope,
    private val clipboardManager: ClipboardManager,
    private val smsText: State<String>,
    private val snackbarHostState: SnackbarHostState
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            // The State is read at click time, so the latest text is copied.
            clipboardManager.setText(AnnotatedString(smsText.value))
            snackbarHostState.showSnackbar("${smsText.value} copied to clipboard")
        }
    }
}
