/*
 * Opens the balance screen through the held navigator when the object is invoked like a function.
 */
package com.mellera.screens.get_number

import com.mellera.destinations.BalanceScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

class NavigateToBalanceAction(private val navigator: DestinationsNavigator) {
    operator fun invoke() = navigator.navigate(BalanceScreenDestination)
}
