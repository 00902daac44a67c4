/*
 * Shows an info icon button that opens a dropdown menu with two entries. Each entry navigates to
 * its destination through the supplied navigator and then closes the menu. One remembered boolean
 * decides whether the menu is shown: the button sets it, and a dismissal or either entry clears
 * it.
 */
package com.mellera.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import com.mellera.destinations.HelpScreenDestination
import com.mellera.destinations.TermsAndConditionsScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Composable
fun ThreeDotsAppBarItem(
    navigator: DestinationsNavigator
) {
    // remember keeps the open flag across recompositions; without it every recomposition would
    // reset the menu to closed.
    var expanded by remember { mutableStateOf(false) }
    // The negative values shift the menu 66dp left and 10dp up from its default position.
    val offset = DpOffset(x = (-66).dp, y = (-10).dp)

    // The background comes before the padding, so the white rounded fill also covers the padding:
    // 8dp on three sides and 8+16=24dp on the end.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = { expanded = false },
        modifier = Modifier
            .background(
                Color.White,
                shape = RoundedCornerShape(2.dp)
            )
            .padding(8.dp)
            .padding(end = 16.dp),
        offset = offset
    ) {
        DropdownMenuItem(
            text = { Text("Help") },
            onClick = {
                navigator.navigate(HelpScreenDestination)
                expanded = false
            })
        DropdownMenuItem(
            text = { Text("Terms & Conditions") },
            onClick = {
                navigator.navigate(TermsAndConditionsScreenDestination)
                expanded = false
            })
    }
    // This is the only place that opens the menu.
    IconButton(onClick = { expanded = true }) {
        Icon(
            Icons.Outlined.Info,
            contentDescription = "three dots",
            tint = Color.Black,
        )
    }
}
