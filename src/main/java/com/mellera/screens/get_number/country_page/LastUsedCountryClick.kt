/*
 * Turns a tap on a recently used country into a view model selection; the object itself is the
 * click callback.
 */
package com.mellera.screens.get_number.country_page

import com.mellera.core.data.localstorage.database.model.CountryEntity

/**
 * Selects the clicked country of the last used section.
 */
class LastUsedCountryClick(
    private val viewModel: SelectCountryViewModel
) : (CountryEntity) -> Unit {
    override fun invoke(country: CountryEntity) {
        viewModel.selectCountry(country)
    }
}
