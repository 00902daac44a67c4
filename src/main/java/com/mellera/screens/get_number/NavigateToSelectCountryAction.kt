/*
 * Opens the country selection page for the service currently held in state, reading that state at
 * call time rather than at construction.
 */
package com.mellera.screens.get_number

import androidx.compose.runtime.State
import com.mellera.core.data.localstorage.database.model.ServiceEntity
import com.mellera.destinations.SelectCountryPageDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

class NavigateToSelectCountryAction(
    private val navigator: DestinationsNavigator,
    private val service: State<ServiceEntity?>
) {
    /**
     * The service state must be non-null here, because the !! throws otherwise.
     */
    operator fun invoke() =
        navigator.navigate(
            SelectCountryPageDestination(service.value!!)
        )
}
