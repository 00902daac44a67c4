/*
 * Inline callback that, when invoked, navigates to the terms-and-conditions destination through
 * the held navigator.
 */
package com.mellera.screens.login

import com.mellera.destinations.TermsAndConditionsScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@JvmInline
internal value class OpenTermsAndConditions(private val navigator: DestinationsNavigator) : () -> Unit {
    override fun invoke() = navigator.navigate(TermsAndConditionsScreenDestination)
}
