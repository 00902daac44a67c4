/*
 * Renders the balance screen's top bar actions, which is a three-dots menu item wired to the given
 * navigator.
 */
package com.mellera.screens.balance

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.mellera.ui.components.ThreeDotsAppBarItem
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

class BalanceTopBarActions(private val navigator: DestinationsNavigator) {

    @Composable
    operator fun invoke(scope: RowScope) {
        ThreeDotsAppBarItem(
            navigator
        )
    }
}
