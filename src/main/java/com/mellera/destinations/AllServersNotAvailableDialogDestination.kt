/*
 * Registers a navigation destination, shown as a dialog, with a fixed route and no arguments; its
 * Content hands the navigator and two () -> Unit callbacks, taken from dependencies supplied by
 * the caller, to AllServersNotAvailableDialog.
 */
package com.mellera.destinations

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.mellera.AllServersNotAvailableDialog
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainer
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object AllServersNotAvailableDialogDestination : DirectionDestination {
    override val baseRoute: String = "all_servers_not_available_dialog"
    override val route: String = baseRoute
    override val style: DestinationStyle = DestinationStyle.Dialog.Default

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content(
        dependenciesContainerBuilder: @Composable DependenciesContainerBuilder<Unit>.() -> Unit
    ) {
        // remember keeps one container across recompositions, so the builder adds its values to
        // the same instance each time.
        val dependencies = remember {
            DestinationDependenciesContainer(
                this
            )
        }
        // Runs before the lookups so the callbacks are present when require asks for them.
        dependencies.dependenciesContainerBuilder()
        AllServersNotAvailableDialog(
            destinationsNavigator,
            dependencies.require<() -> Unit>(),
            dependencies.require<() -> Unit>()
        )
    }
}
