/*
 * Opens the service selection page through the held navigator, using a destination built with its
 * default arguments.
 */
package com.mellera.screens.get_number

import com.mellera.destinations.SelectServicePageDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

class NavigateToSelectServiceAction(private val navigator: DestinationsNavigator) {
    operator fun invoke() =
        navigator.navigate(
            SelectServicePageDestination()
        )
}
