/*
 * Draws the top bar's back button, an icon button showing arrowBackIcon whose click runs
 * NavigateBackAction over the same result navigator.
 */
package com.mellera.screens.get_number.country_page

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

import com.mellera.core.data.localstorage.database.model.CountryEntity
import com.ramcosta.composedestinations.result.ResultBackNavigator

internal class NavigationIconContent(
    private val resultNavigator: ResultBackNavigator<CountryEntity>,
) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = NavigateBackAction(resultNavigator), content = arrowBackIcon)
    }
}
