/*
 * Declares the root navigation graph: one flat graph of twelve destinations with no nested graphs,
 * starting at SplashScreenDestination, which also appears in the list so its route resolves
 * through destinationsByRoute.
 */
package com.mellera

import androidx.compose.material.ExperimentalMaterialApi

import com.mellera.destinations.AllServersNotAvailableDialogDestination
import com.mellera.destinations.BalanceScreenDestination
import com.mellera.destinations.GetNumberScreenDestination
import com.mellera.destinations.HelpScreenDestination
import com.mellera.destinations.HistoryScreenDestination
import com.mellera.destinations.LoginScreenDestination
import com.mellera.destinations.ProfileScreenDestination
import com.mellera.destinations.SelectCountryPageDestination
import com.mellera.destinations.SelectServicePageDestination
import com.mellera.destinations.SplashScreenDestination
import com.mellera.destinations.TermsAndConditionsScreenDestination
import com.mellera.destinations.ValidateAppScreenDestination

/**
 * Holding the graph in an object gives one shared instance, created on first access to NavGraphs.
 */
object NavGraphs {
    /**
     * Marking root with this opt-in annotation passes the requirement on to its callers, such as
     * the extension functions that use it as a default argument.
     */
    @ExperimentalMaterialApi
    val root = NavGraph(
        route = "root",
        startRoute = SplashScreenDestination,
        destinations = listOf(
            AllServersNotAvailableDialogDestination,
            BalanceScreenDestination,
            GetNumberScreenDestination,
            SelectCountryPageDestination,
            SelectServicePageDestination,
            HelpScreenDestination,
            HistoryScreenDestination,
            LoginScreenDestination,
            ProfileScreenDestination,
            SplashScreenDestination,
            TermsAndConditionsScreenDestination,
            ValidateAppScreenDestination,
        )
    )
}
