/*
 * Holds three composable lambdas stored once as object properties: two draw menu-entry labels from
 * string resources, black at 0.87 alpha in the theme's bodyMedium style, and one draws the
 * three-dots drawable.
 */
package com.mellera.ui.components

import androidx.compose.foundation.Image
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mellera.R

/**
 * Because the lambdas are vals on a singleton, each is created once and every reader gets the same
 * instance, while resources and the theme are read only when a lambda is invoked inside
 * composition.
 */
object ComposableSingletonsThreeDotsAppBarItem {
    // Label of the "help" menu entry
    internal val helpMenuText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.help),
            modifier = Modifier.alpha(0.87f),
            color = Color.Black,
            style = MaterialTheme.typography.bodyMedium
        )
    }

    // Label of the "terms and conditions" menu entry
    internal val termsMenuText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.terms_conditions),
            modifier = Modifier.alpha(0.87f),
            color = Color.Black,
            style = MaterialTheme.typography.bodyMedium
        )
    }

    // Icon that opens the menu
    internal val threeDotsIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_three_dots),
            contentDescription = "three dots"
        )
    }
}
