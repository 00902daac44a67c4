/*
 * Provides the history top bar's action content, a three-dots item given the navigator; the lambda
 * is built once per instance.
 */
package com.mellera.screens.history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.mellera.ui.components.ThreeDotsAppBarItem
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

class HistoryTopBarActions(private val navigator: DestinationsNavigator) {
  val content: @Composable RowScope.() -> Unit = {
    ThreeDotsAppBarItem(navigator)
  }
}
