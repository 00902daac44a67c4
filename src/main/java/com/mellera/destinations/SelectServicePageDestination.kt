package com.mellera.destinations

import androidx.compose.runtime.Composable
import com.mellera.core.data.localstorage.database.model.ServiceEntity
import com.mellera.screens.get_number.service_page.SelectServicePage
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction

/**
 * Reached without navigation arguments, so route equals baseRoute. Sends the chosen ServiceEntity
 * back as its result.
 */
object SelectServicePageDestination : DirectionDestination {
    override val baseRoute: String = "select_service_page"
    override val route: String = baseRoute

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content(
        dependenciesContainerBuilder: @Composable DependenciesContainerBuilder<Unit>.() -> Unit
    ) {
        // The result type must match the one GetNumberScreenDestination's recipient expects.
        SelectServicePage(
            resultNavigator = resultBackNavigator<ServiceEntity>()
        )
    }
}
