/*
 * Handles picking a sort or filter item by starting to hide the bottom sheet in a coroutine and
 * handing the item to the view model.
 */
package com.mellera.screens.get_number.country_page

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ExperimentalMaterialApi
internal class SortFilterSelected(
    private val scope: CoroutineScope,
    private val viewModel: SelectCountryViewModel,
    private val sheetState: ModalBottomSheetState,
) : (SortFilterItem) -> Unit {
    override fun invoke(sortFilterItem: SortFilterItem) {
        scope.launch {
            SortFilterHideSheet(sheetState)()
        }
        // Runs at once without waiting for the hide to finish, because launch returns immediately.
        viewModel.changeSortFilter(sortFilterItem)
    }
}
