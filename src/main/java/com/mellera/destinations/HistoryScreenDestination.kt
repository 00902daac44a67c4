package com.mellera.destinations

import androidx.compose.runtime.Composable
import com.mellera.screens.history.HistoryScreen
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Reached without navigation arguments, so route equals baseRoute.
 */
object HistoryScreenDestination : DirectionDestination {
    override val baseRoute: String = "history_screen"
    override val route: String = baseRoute

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content(
        dependenciesContainerBuilder: @Composable DependenciesContainerBuilder<Unit>.() -> Unit
    ) {
        // dependenciesContainerBuilder is not used; the screen only receives the navigator.
        HistoryScreen(
            navigator = destinationsNavigator
        )
    }
}
