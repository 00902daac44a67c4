/*
 * Inline value-class callback whose invocation simply forwards to the wrapped lambda, adding no
 * behaviour of its own.
 */
package com.mellera.screens.login

// lambda used in LoginScreen

@JvmInline
internal value class BlockedUserDialogOkClick(private val onOkClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onOkClick()
    }
}
