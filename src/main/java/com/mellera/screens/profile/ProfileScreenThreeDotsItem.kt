/*
 * Supplies the app bar's three-dots item as a RowScope extension, so it can only be invoked inside
 * a Row, and hands it the navigator given at construction.
 */
package com.mellera.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.mellera.ui.components.ThreeDotsAppBarItem
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

class ProfileScreenThreeDotsItem(
    private val navigator: DestinationsNavigator
) {

    @Composable
    operator fun RowScope.invoke() {
        ThreeDotsAppBarItem(
            navigator = navigator,
        )
    }
}
