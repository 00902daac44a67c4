/*
 * Hides the given modal bottom sheet; invoke from a coroutine, since hiding suspends.
 */
package com.mellera.screens.get_number.country_page

import androidx.compose.material.ModalBottomSheetState

internal class HideSheetEffect(private val sheetState: ModalBottomSheetState) {
    suspend operator fun invoke() {
        sheetState.hide()
    }
}
