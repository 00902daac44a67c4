package com.mellera.destinations

import androidx.compose.runtime.Composable
import com.mellera.screens.profile.ProfileScreen
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Reached without navigation arguments, so route equals baseRoute.
 */
object ProfileScreenDestination : DirectionDestination {
    override val baseRoute: String = "profile_screen"
    override val route: String = baseRoute

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content(
        dependenciesContainerBuilder: @Composable DependenciesContainerBuilder<Unit>.() -> Unit
    ) {
        // dependenciesContainerBuilder is not used; the screen only receives the navigator.
        ProfileScreen(
            navigator = destinationsNavigator
        )
    }
}
