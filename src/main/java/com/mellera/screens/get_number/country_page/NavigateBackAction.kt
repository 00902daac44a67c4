/*
 * Zero-argument callback that pops back through the result navigator without passing a country, so
 * it can be used directly as an onClick.
 */
package com.mellera.screens.get_number.country_page

import com.mellera.core.data.localstorage.database.model.CountryEntity
import com.ramcosta.composedestinations.result.ResultBackNavigator

internal class NavigateBackAction(
    private val resultNavigator: ResultBackNavigator<CountryEntity>,
) : () -> Unit {
    override fun invoke() {
        resultNavigator.navigateBack()
    }
}
