package com.mellera.screens.get_number.country_page

import com.mellera.core.data.localstorage.database.model.CountryEntity

/**
 * One instance per row, with the row's country fixed at construction.
 */
class CountrySelectAction(
    private val viewModel: SelectCountryViewModel,
    private val country: CountryEntity
): (CountryEntity)-> Unit{
    // Selects the captured country; the clicked argument is not used
    override fun invoke(clicked:CountryEntity) {
        viewModel.selectCountry(country)
    }

}
