/*
 * Resolves typed navigation argument objects for three destinations from either a SavedStateHandle
 * or a NavBackStackEntry. The reified extensions capture the requested class and forward to the
 * matching non-inline function. That function compares the class against each destination's
 * NavArgs class and delegates to that destination's argsFrom. Any other class throws
 * IllegalStateException, so a further destination with arguments needs a branch in both functions.
 */
package com.mellera

import androidx.compose.material.ExperimentalMaterialApi
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import com.mellera.destinations.LoginScreenDestination
import com.mellera.destinations.SelectCountryPageDestination
import com.mellera.destinations.ValidateAppScreenDestination

@ExperimentalMaterialApi
inline fun <reified T : Any> SavedStateHandle.navArgs(): T {
    val clazz = T::class.java

    return navArgs(clazz, this)
}

@ExperimentalMaterialApi
inline fun <reified T : Any> NavBackStackEntry.navArgs(): T {
    val clazz = T::class.java

    return navArgs(clazz, this)
}

@ExperimentalMaterialApi
fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
    // Class objects match by equality, so only the exact NavArgs class is accepted, never a
    // subclass or supertype; the result is then cast unchecked to T.
    return when (argsClass) {
        SelectCountryPageDestination.NavArgs::class.java -> {
            SelectCountryPageDestination.argsFrom(argsContainer)
        }
        LoginScreenDestination.NavArgs::class.java -> {
            LoginScreenDestination.argsFrom(argsContainer)
        }
        ValidateAppScreenDestination.NavArgs::class.java -> {
            ValidateAppScreenDestination.argsFrom(argsContainer)
        }
        else -> {
            throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
        }
    } as T
}

@ExperimentalMaterialApi
fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {
    // The branches mirror the SavedStateHandle overload, but each destination reads from the back
    // stack entry here.
    return when (argsClass) {
        SelectCountryPageDestination.NavArgs::class.java -> {
            SelectCountryPageDestination.argsFrom(argsContainer)
        }
        LoginScreenDestination.NavArgs::class.java -> {
            LoginScreenDestination.argsFrom(argsContainer)
        }
        ValidateAppScreenDestination.NavArgs::class.java -> {
            ValidateAppScreenDestination.argsFrom(argsContainer)
        }
        else -> {
            throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
        }
    } as T
}
