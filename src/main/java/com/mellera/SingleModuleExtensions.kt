package com.mellera

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import com.mellera.destinations.TypedDestination
import com.ramcosta.composedestinations.spec.Route
import com.ramcosta.composedestinations.utils.destination
import com.ramcosta.composedestinations.utils.startDestination

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A custom function so that we don't need to pass the root graph
 * found from KSP manually every time we want to find the current destination.
 * Or we don't have to redefine the root graph on every extension function.
 */
@ExperimentalMaterialApi
@Deprecated(
    "Api will be removed! Use `appDestination()` instead.",
    ReplaceWith("appDestination")
)
/**
 * The cast throws ClassCastException if the graph resolves a destination that is not a
 * TypedDestination.
 */
fun NavBackStackEntry.navDestination(navGraph: NavGraph = NavGraphs.root) =
    destination(navGraph) as TypedDestination<*>

@Deprecated(
    "Api will be removed! Use `startAppDestination` instead.",
    ReplaceWith("startAppDestination")
)
val Route.startDestination: TypedDestination<*>
    get() = startDestination as TypedDestination<*>

val Route.startAppDestination: TypedDestination<*>
    get() = startDestination as TypedDestination<*>

@Deprecated(
    "Api will be removed! Use `appDestination()` instead.",
    ReplaceWith("appDestination()")
)
/**
 * With no arguments Kotlin picks the overload without default parameters, so this calls the
 * non-deprecated appDestination(), not the navGraph one.
 */
val NavBackStackEntry.navDestination: TypedDestination<*>
    get() = appDestination()

/**
 * Resolves the [TypedDestination] of this back stack entry
 * without having to pass a nav graph.
 */
fun NavBackStackEntry.appDestination(): TypedDestination<*> =
    destination() as TypedDestination<*>

@ExperimentalMaterialApi
@Deprecated(
    "Api will be removed! Use `appDestination()` instead.",
    ReplaceWith("appDestination")
)
/**
 * Calls with no argument never reach this overload, so it only runs when a graph is passed
 * explicitly.
 */
fun NavBackStackEntry.appDestination(navGraph: NavGraph = NavGraphs.root): TypedDestination<*> =
    destination(navGraph) as TypedDestination<*>

/**
 * Emits the [TypedDestination] of each current back stack entry
 * of this [NavController].
 */
val NavController.appCurrentDestinationFlow: Flow<TypedDestination<*>>
    get() = currentBackStackEntryFlow.map { it.appDestination() }


/**
 * Collects [appCurrentDestinationFlow] as [State], starting with null.
 */
@Composable
fun NavController.appCurrentDestinationAsState(): State<TypedDestination<*>?> {
    // Null until the flow first emits, so the first composition sees null and callers must handle
    // it.
    return appCurrentDestinationFlow.collectAsState(null)
}
