/*
 * Acts as the search field's text callback, passing each typed query to the view model's search.
 */
package com.mellera.screens.get_number.country_page

/**
 * Forwards each query unchanged, including empty strings, to the view model.
 */
class SearchQueryChange(
    private val viewModel: SelectCountryViewModel
) : (String) -> Unit {
    override fun invoke(query: String) {
        viewModel.search(query)
    }
}
