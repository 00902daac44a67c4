/*
 * Inline callback that flips the boolean held in the given Compose state each time it is invoked.
 */
package com.mellera.screens.login

import androidx.compose.runtime.MutableState

@JvmInline
internal value class ToggleChecked(private val checkedState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        checkedState.value = !checkedState.value
    }
}
