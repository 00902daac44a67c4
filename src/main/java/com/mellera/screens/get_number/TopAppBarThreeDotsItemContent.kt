/*
 * Composable content for the top app bar's three-dots item, which renders ThreeDotsAppBarItem with
 * the held navigator.
 */
package com.mellera.screens.get_number

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.mellera.ui.components.ThreeDotsAppBarItem
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

class TopAppBarThreeDotsItemContent(private val navigator: DestinationsNavigator) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        ThreeDotsAppBarItem(navigator)
    }
}
