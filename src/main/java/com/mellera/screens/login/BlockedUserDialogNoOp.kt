/*
 * Stateless callback object whose invocation does nothing, usable wherever a `() -> Unit` is
 * required.
 */
package com.mellera.screens.login

object BlockedUserDialogNoOp : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
