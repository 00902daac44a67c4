/*
 * Reads the recent countries, search text, hint flag and sort filters from snapshot state while
 * composing, so a change to any of them recomposes the header. Text edits, focus changes and
 * clicks leave through small handler objects built from the view model, the coroutine scope or the
 * hint state. The sort button's label and arrow both come from shared state: the chosen entry in
 * the filter list and the bottom sheet's settled value.
 */
package com.mellera.screens.get_number.country_page

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mellera.R
import com.mellera.core.data.localstorage.database.model.CountryEntity
import com.mellera.ui.components.SearchBox
import com.mellera.ui.theme.darkGray
import com.mellera.ui.theme.lightGray

import kotlinx.coroutines.CoroutineScope

/**
 * Header of the country list, emitted as a single lazy item: last used countries, the search box
 * and the sort row. The item scope argument is not used; call it as
 * `item { SelectCountryListItem(...)(this) }`.
 */
class SelectCountryListItem @OptIn(ExperimentalMaterialApi::class) constructor(
    private val lastUsedCountries: State<List<CountryEntity>>,
    private val searchQuery: State<String>,
    private val isHintDisplayed: MutableState<Boolean>,
    private val viewModel: SelectCountryViewModel,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val sortFiltersList: SnapshotStateList<SortFilterItem>,
) {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The click handler here is created again on every recomposition, unlike the focus handler
        // below, which is remembered.
        LastUsedCountriesSection(lastUsedCountries.value, LastUsedCountryClick(viewModel))
        Spacer(Modifier.height(24.dp))

        // Query text and hint flag are passed as plain values read from state, and the edit
        // handler is built around the view model.
        SearchBox(
            text = searchQuery.value,
            isHintDisplayed = isHintDisplayed.value,
            onValueChange = SearchQueryChange(viewModel),
            onFocusChange = remember(isHintDisplayed, searchQuery) {
                // Keyed on the state holder objects rather than their values, so typing or
                // toggling the hint keeps this same handler instance; a new one is made only if
                // different holders are passed in.
                SearchFocusChange(isHintDisplayed, searchQuery)
            }
        )
        Spacer(Modifier.height(16.dp))
        // SpaceBetween pins the all-countries label to the start and the sort label and button to
        // the end of the padded row.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(R.string.all_countries),
                style = MaterialTheme.typography.labelMedium
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.sort_by),
                    style = MaterialTheme.typography.labelMedium.copy(fontSize = 16.sp)
                )
                Spacer(Modifier.width(8.dp))
                // The click handler gets the same sheetState that the arrow below reads, so the
                // button and its arrow follow one sheet.
                Button(
                    onClick = SortSheetClick(scope, sheetState),
                    shape = RoundedCornerShape(100.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = lightGray),
                    contentPadding = PaddingValues(12.dp, 4.dp)
                ) {
                    // Needs at least one filter with isChosen set, because first throws
                    // NoSuchElementException otherwise; if several are chosen, the earliest one's
                    // title is shown. Reading the snapshot list here recomposes the label when the
                    // choice changes.
                    val title = sortFiltersList.first { it.isChosen }.title

                    Text(
                        text = title,
                        style = MaterialTheme.typography.labelMedium,
                        color = darkGray
                    )
                    Spacer(Modifier.width(6.dp))
                    // Arrow points up while the sort sheet is open
                    Image(
                        painterResource(R.drawable.ic_arrow_down),
                        null, modifier = Modifier.rotate(
                            if (sheetState.currentValue == ModalBottomSheetValue.Hidden) {
                                // currentValue is the settled value, so during an open or close
                                // animation the arrow keeps its old direction and only flips once
                                // the sheet stops moving.
                                0f
                            } else {
                                // Any value other than Hidden, for example Expanded or
                                // HalfExpanded, gets this half turn.
                                180f
                            }

                        )
                    )

                }
            }
        }
    }
}
