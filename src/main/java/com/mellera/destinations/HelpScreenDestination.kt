package com.mellera.destinations

import androidx.compose.runtime.Composable
import com.mellera.screens.help.HelpScreen
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Reached without navigation arguments, so route equals baseRoute.
 */
object HelpScreenDestination : DirectionDestination {
    override val baseRoute: String = "help_screen"
    override val route: String = baseRoute

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content(
        dependenciesContainerBuilder: @Composable DependenciesContainerBuilder<Unit>.() -> Unit
    ) {
        // dependenciesContainerBuilder is not used; the screen only receives the navigator.
        HelpScreen(
            navigator = destinationsNavigator
        )
    }
}
