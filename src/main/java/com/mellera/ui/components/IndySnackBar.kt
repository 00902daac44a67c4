/*
 * Renders a full-width Material 3 snackbar that shows one message in white body text on the app's
 * dark gray background. The caller supplies only the text, while colour, padding and typography
 * are fixed here.
 */
package com.mellera.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.mellera.ui.theme.darkGray

@Composable
fun IndySnackBar(message: String) {
    // The outer 16 dp padding insets the whole bar from the screen edges, separately from the
    // inner text padding.
    Snackbar(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        containerColor = darkGray
    ) {
        // Top alignment keeps a multi-line message anchored at the row's top.
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = message, style = MaterialTheme.typography.bodyMedium.copy(color = Color.White)
            )
        }
    }
}
