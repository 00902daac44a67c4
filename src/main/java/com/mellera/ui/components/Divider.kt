/*
 * Draws a 1dp tall horizontal rule in the given colour, inset from both sides by the given
 * padding.
 */
package com.mellera.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Full-width 1dp horizontal line
@Composable
fun Divider(
    horizontalPadding: Dp = 16.dp,
    dividerColor: Color = com.mellera.ui.theme.dividerColor
) {
    // Padding comes before background, so colour is painted only inside the inset: on a 360dp-wide
    // parent the default 16dp leaves a 328dp line.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .padding(horizontal = horizontalPadding)
            .background(dividerColor)
    )
}
