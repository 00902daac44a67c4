/*
 * Keeps the search hint flag in step with the search field's focus.
 */
package com.mellera.screens.history

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusState

class HistorySearchFocusHandler(
  private val isHintDisplayed: MutableState<Boolean>,
  private val searchQuery: State<String>
) : (FocusState) -> Unit {
  override fun invoke(focusState: FocusState) {
    // Example: unfocused with query "  " gives true; focused, or any query with text such as
    // "abc", gives false.
    isHintDisplayed.value = !focusState.isFocused && searchQuery.value.isBlank()
  }
}
