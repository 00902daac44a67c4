/*
 * Forwards each typed search query unchanged to the view model's search.
 */
package com.mellera.screens.history

class HistorySearchHandler(private val viewModel: HistoryViewModel) : (String) -> Unit {
  override fun invoke(searchQuery: String) {
    viewModel.search(searchQuery)
  }

}
