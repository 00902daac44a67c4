/*
 * Draws a four-tab bottom app bar that follows the navigation controller's current destination.
 * When no destination is reported yet, the root graph's start destination is treated as current.
 * The bar shows only while one of the tab destinations is current, and that tab is highlighted.
 * Tapping any other tab pops the current entry before navigating to the tab's route, so switching
 * tabs replaces entries instead of stacking them. BottomNavItem draws each tab's icon and title,
 * tinted by whether it is selected.
 */
package com.mellera.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.mellera.NavGraphs
import com.mellera.appCurrentDestinationAsState
import com.mellera.startAppDestination
import com.mellera.ui.theme.regularGray

@Composable
@ExperimentalMaterialApi
fun BottomNavigationBar(navController: NavController) {
  val currentDestination by navController.appCurrentDestinationAsState()
  // If the start destination is one of the tabs, the bar appears at launch with that tab selected
  // before any destination is reported.
  val destination = currentDestination ?: NavGraphs.root.startAppDestination

  val items = listOf(
    BottomNavigationItem.Numbers,
    BottomNavigationItem.Balance,
    BottomNavigationItem.History,
    BottomNavigationItem.Profile,
  )
  // The bar is shown only on the destinations it links to
  if (items.any { it.destination == destination }) {
    BottomAppBar(
      modifier = Modifier.height(56.dp),
      containerColor = Color.White,
      contentPadding = PaddingValues(0.dp),
    ) {
      items.forEach { item ->
        val selected = item.destination == destination
        // The weight of 1 splits the bar's width evenly among the tabs, with the 1dp dividers
        // taking their own fixed width.
        BottomNavItem(
          modifier = Modifier.weight(1f),
          item = item,
          isSelected = selected,
          onClick = {
            if (!selected) {
              // Popping first keeps a single tab entry on the back stack. Without it, each switch
              // would add an entry and Back would walk through earlier tabs.
              navController.popBackStack()
              navController.navigate(item.destination.route)
            }
          },
        )

        // Profile is last in the list, so dividers fall only between tabs. Reordering the list
        // would leave a trailing divider unless this check changes.
        if (item !is BottomNavigationItem.Profile) {
          Spacer(
            modifier = Modifier
              .fillMaxHeight()
              .width(1.dp)
              .padding(vertical = 12.dp)
              .background(Color(0xFFC4C4C4)),
          )
        }

      }
    }
  }
}

@Composable
@ExperimentalMaterialApi
private fun BottomNavItem(
  modifier: Modifier = Modifier,
  item: BottomNavigationItem,
  isSelected: Boolean,
  onClick: (BottomNavigationItem) -> Unit,
) {
  // The same colour tints both the icon and the title, so a tab's selection state shows in both.
  val color = if (isSelected) MaterialTheme.colorScheme.onPrimary else regularGray
  Column(
    modifier = modifier
      .fillMaxHeight()
      .clickable {
        // The tapped item is passed back, though the lambda given by BottomNavigationBar ignores
        // its argument.
        onClick(item)
      },
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Box(
      modifier = Modifier.size(24.dp),
      contentAlignment = Alignment.Center,
    ) {
      Icon(
        painter = painterResource(item.icon),
        contentDescription = "icon",
        tint = color,
      )
    }
    Spacer(modifier = Modifier.height(3.dp))
    Text(
      text = item.title,
      style = MaterialTheme.typography.displayMedium.copy(
        color = color,
        fontSize = 12.sp,
      ),
    )
  }
}
