package com.mellera.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.mellera.screens.login.LoginScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Both arguments have defaults, so they are optional query parameters of the route. noAuto comes
 * first, so a single positional argument sets noAuto.
 */
object LoginScreenDestination : TypedDestination<LoginScreenDestination.NavArgs> {
    override val baseRoute: String = "login_screen"
    override val route: String = "$baseRoute?noAuto={noAuto}&isUserBlocked={isUserBlocked}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("noAuto") {
                type = DestinationsBooleanNavType
                defaultValue = false
            },
            navArgument("isUserBlocked") {
                type = DestinationsBooleanNavType
                defaultValue = false
            }
        )

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(noAuto, isUserBlocked)
    }

    operator fun invoke(
        noAuto: Boolean = false,
        isUserBlocked: Boolean = false,
    ): Direction {
        return Direction(
            route = "$baseRoute" +
                    "?noAuto=${DestinationsBooleanNavType.serializeValue(noAuto)}" +
                    "&isUserBlocked=${DestinationsBooleanNavType.serializeValue(isUserBlocked)}"
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            noAuto = DestinationsBooleanNavType.safeGet(bundle, "noAuto")
                ?: throw RuntimeException("'noAuto' argument is not mandatory and not nullable but was not present!"),
            isUserBlocked = DestinationsBooleanNavType.safeGet(bundle, "isUserBlocked")
                ?: throw RuntimeException("'isUserBlocked' argument is not mandatory and not nullable but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            noAuto = DestinationsBooleanNavType.get(savedStateHandle, "noAuto")
                ?: throw RuntimeException("'noAuto' argument is not mandatory and not nullable but was not present!"),
            isUserBlocked = DestinationsBooleanNavType.get(savedStateHandle, "isUserBlocked")
                ?: throw RuntimeException("'isUserBlocked' argument is not mandatory and not nullable but was not present!"),
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content(
        dependenciesContainerBuilder: @Composable DependenciesContainerBuilder<NavArgs>.() -> Unit
    ) {
        val (noAuto, isUserBlocked) = navArgs
        LoginScreen(
            navigator = destinationsNavigator,
            noAuto = noAuto,
            isUserBlocked = isUserBlocked
        )
    }

    data class NavArgs(
        val noAuto: Boolean = false,
        val isUserBlocked: Boolean = false,
    )
}
