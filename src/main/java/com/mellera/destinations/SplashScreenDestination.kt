package com.mellera.destinations

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import com.mellera.screens.splash.SplashScreen
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * The start route; reached without navigation arguments, so route equals baseRoute. SplashScreen
 * needs the experimental material opt-in, so every user of this object opts in too.
 */
@ExperimentalMaterialApi
object SplashScreenDestination : DirectionDestination {
    override val baseRoute: String = "splash_screen"
    override val route: String = baseRoute

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content(
        dependenciesContainerBuilder: @Composable DependenciesContainerBuilder<Unit>.() -> Unit
    ) {
        // dependenciesContainerBuilder is not used; the screen only receives the navigator.
        SplashScreen(
            navigator = destinationsNavigator
        )
    }
}
