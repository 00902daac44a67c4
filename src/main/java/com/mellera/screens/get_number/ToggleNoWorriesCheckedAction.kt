/*
 * Flips the no-worries checkbox state between checked and unchecked on each call.
 */
package com.mellera.screens.get_number

import androidx.compose.runtime.MutableState

class ToggleNoWorriesCheckedAction(private val checkedState: MutableState<Boolean>) {
    operator fun invoke() {
        checkedState.value = !checkedState.value
    }
}
