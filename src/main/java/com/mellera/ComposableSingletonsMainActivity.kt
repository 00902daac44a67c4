/*
 * Two composable button labels draw their text in uppercase, in the theme's primary color over the
 * titleMedium style, for a button's RowScope content slot.
 */
package com.mellera

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/**
 * The explicit 14 sp fontSize takes precedence over the size in the titleMedium style.
 */
internal val tryAgainButtonText: @Composable RowScope.() -> Unit = { Text(
    text = "Try again".uppercase(),
    color = MaterialTheme.colorScheme.primary,
    style = MaterialTheme.typography.titleMedium,
    fontSize = 14.sp
) }

internal val exitButtonText: @Composable RowScope.() -> Unit = { Text(
    text = "Exit".uppercase(),
    color = MaterialTheme.colorScheme.primary,
    style = MaterialTheme.typography.titleMedium,
    fontSize = 14.sp
) }
