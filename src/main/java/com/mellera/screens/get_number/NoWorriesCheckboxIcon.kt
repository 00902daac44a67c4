/*
 * Draws the no-worries checkbox image, picking the checked or unchecked drawable from the shared
 * checked state.
 */
package com.mellera.screens.get_number

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import com.mellera.R

class NoWorriesCheckboxIcon(private val checkedState: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        // This composition reads checkedState, so toggling that state recomposes this image with
        // the other drawable.
        Image(
            painter = painterResource(
                id =
                if (checkedState.value) R.drawable.ic_checked_orange
                else R.drawable.ic_unchecked
            ),
            contentDescription = "checkbox"
        )
    }
}
