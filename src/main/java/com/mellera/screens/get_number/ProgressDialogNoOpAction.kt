/*
 * Does nothing when invoked, and is a singleton object because it holds no state.
 */
package com.mellera.screens.get_number

object ProgressDialogNoOpAction {
    operator fun invoke() {
        // no-op
    }
}
