/*
 * A single shared callback with no effect, for use where a handler is required.
 */
package com.mellera.screens.validate_app

object EmptyReceivedSmsAction : () -> Unit {
    override fun invoke() {
        // do nothing.
    }
}
