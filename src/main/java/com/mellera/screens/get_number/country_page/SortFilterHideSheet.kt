/*
 * Hides the given modal bottom sheet; SortFilterSelected runs it inside a launched coroutine.
 */
package com.mellera.screens.get_number.country_page

import androidx.compose.material.ModalBottomSheetState

internal class SortFilterHideSheet(private val sheetState: ModalBottomSheetState) {
    suspend operator fun invoke() {
        sheetState.hide()
    }
}
