package com.mellera.destinations

import android.os.Bundle
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.mellera.core.data.localstorage.database.model.CountryEntity
import com.mellera.core.data.localstorage.database.model.ServiceEntity
import com.mellera.navtype.serviceEntityNavType
import com.mellera.screens.get_number.country_page.SelectCountryPage
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction

/**
 * The service is a mandatory argument, so it is a path segment of the route.
 */
object SelectCountryPageDestination : TypedDestination<SelectCountryPageDestination.NavArgs> {
    override val baseRoute: String = "select_country_page"
    override val route: String = "$baseRoute/{service}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("service") {
                type = serviceEntityNavType
            }
        )

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(service)
    }

    operator fun invoke(
        service: ServiceEntity,
    ): Direction {
        return Direction(
            route = "$baseRoute/${serviceEntityNavType.serializeValue(service)}"
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            service = serviceEntityNavType.safeGet(bundle, "service")
                ?: throw RuntimeException("'service' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            service = serviceEntityNavType.get(savedStateHandle, "service")
                ?: throw RuntimeException("'service' argument is mandatory, but was not present!"),
        )
    }

    /**
     * SelectCountryPage needs the experimental material opt-in; it is taken here so callers of
     * this object need none.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun DestinationScope<NavArgs>.Content(
        dependenciesContainerBuilder: @Composable DependenciesContainerBuilder<NavArgs>.() -> Unit
    ) {
        val (service) = navArgs
        // The result type must match the one GetNumberScreenDestination's recipient expects.
        SelectCountryPage(
            resultNavigator = resultBackNavigator<CountryEntity>(),
            service = service
        )
    }

    data class NavArgs(
        val service: ServiceEntity,
    )
}
