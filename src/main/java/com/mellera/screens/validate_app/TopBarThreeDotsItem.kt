/*
 * Holds a navigator so a top bar can render the three-dots item; Content is a RowScope extension,
 * so it must be called inside a row, and it passes the navigator to ThreeDotsAppBarItem.
 */
package com.mellera.screens.validate_app

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import com.mellera.ui.components.ThreeDotsAppBarItem
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

class TopBarThreeDotsItem(private val navigator: DestinationsNavigator) {
    @Composable
    fun RowScope.Content() {
        ThreeDotsAppBarItem(navigator)
    }
}
