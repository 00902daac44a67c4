/*
 * Builds the header of the country selection screen: a column stacking a top app bar above the
 * no-internet row. The back icon is delegated to NavigationIconContent, which gets this class's
 * navigator, so pressing it returns through ResultBackNavigator<CountryEntity> without a result.
 */
package com.mellera.screens.get_number.country_page

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.mellera.core.data.localstorage.database.model.CountryEntity
import com.mellera.ui.components.NoInternetRow
import com.ramcosta.composedestinations.result.ResultBackNavigator

internal class SelectCountryContent(
    private val resultNavigator: ResultBackNavigator<CountryEntity>,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ) {

            // The container takes the theme's onPrimary colour while title and icon are fixed to
            // white, so they stay readable only if onPrimary is dark enough.
            TopAppBar(
                title = selectCountryTitle,
                navigationIcon = {
                    NavigationIconContent(resultNavigator)()
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.onPrimary,
                    navigationIconContentColor = Color.White,
                    titleContentColor = Color.White
                ),
            )

            // Comes after the bar so it shows directly beneath it.
            NoInternetRow()
        }
    }
}
