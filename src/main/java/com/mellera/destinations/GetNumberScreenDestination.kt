/*
 * Declares the destination with no arguments whose content is GetNumberScreen, giving it the
 * navigator and three result recipients. Each recipient delivers the value that its named
 * destination sends back when it returns here.
 */
package com.mellera.destinations

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import com.mellera.core.data.localstorage.database.model.CountryEntity
import com.mellera.core.data.localstorage.database.model.ServiceEntity
import com.mellera.screens.get_number.GetNumberScreen
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * The opt-in marker carries over, so code using this object must opt in too.
 */
@ExperimentalMaterialApi
object GetNumberScreenDestination : DirectionDestination {
    override val baseRoute: String = "get_number_screen"
    override val route: String = baseRoute

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content(
        dependenciesContainerBuilder: @Composable DependenciesContainerBuilder<Unit>.() -> Unit
    ) {
        // Country and service results are nullable, so the screen must handle a null selection.
        GetNumberScreen(
            destinationsNavigator,
            resultRecipient<SelectCountryPageDestination, CountryEntity?>(),
            resultRecipient<SelectServicePageDestination, ServiceEntity?>(),
            resultRecipient<ValidateAppScreenDestination, Boolean>()
        )
    }
}
