/*
 * Defines the fixed set of bottom-bar tabs: each of the four singletons binds a navigation
 * destination, a drawable resource id and a display title, and since the class is sealed, a when
 * over it can cover every tab without an else branch.
 */
package com.mellera.ui.components

import androidx.compose.material.ExperimentalMaterialApi
import com.mellera.R
import com.mellera.destinations.BalanceScreenDestination
import com.mellera.destinations.GetNumberScreenDestination
import com.mellera.destinations.HistoryScreenDestination
import com.mellera.destinations.ProfileScreenDestination
import com.mellera.destinations.TypedDestination

/**
 * Marking the class with this opt-in annotation passes the experimental-API requirement on to
 * every caller that references it.
 */
@ExperimentalMaterialApi
sealed class BottomNavigationItem(
    val destination: TypedDestination<*>,
    val icon: Int,
    val title: String
) {
    object Numbers : BottomNavigationItem(
        destination = GetNumberScreenDestination,
        icon = R.drawable.numbers_bottom_icon,
        title = "Numbers"
    )

    object Balance : BottomNavigationItem(
        destination = BalanceScreenDestination,
        icon = R.drawable.balance_bottom_icon,
        title = "Balance"
    )

    object History : BottomNavigationItem(
        destination = HistoryScreenDestination,
        icon = R.drawable.history_bottom_icon,
        title = "History"
    )

    object Profile : BottomNavigationItem(
        destination = ProfileScreenDestination,
        icon = R.drawable.profile_bottom_icon,
        title = "Profile"
    )

}
