package com.mellera.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * onPrimary is the dark brand colour: screens use it as the top bar container under white titles,
 * and buttons on primary draw their content in it.
 */
private val LightColorScheme = lightColorScheme(
    primary = Color(0xFF3FD0A0),
    onPrimary = Color(0xFF1B2B4B),
    background = Color(0xFFF2F3F5),
)

@Composable
fun MelleRaTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = LightColorScheme,
        content = content
    )
}
