/*
 * Lets a plain click handler open the sort bottom sheet by wrapping the suspending show call in a
 * coroutine.
 */
package com.mellera.screens.get_number.country_page

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Opens the sort sheet; showing suspends, so it runs in the given scope.
 */
@ExperimentalMaterialApi
class SortSheetClick(
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        // Each click starts a new coroutine. If the scope has already been cancelled, the sheet
        // does not open.
        scope.launch {
            sheetState.show()
        }
    }
}
