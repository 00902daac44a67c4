/*
 * Holds the help screen's title and back-arrow composables as lambdas created once in an object,
 * so every use shares the same instances; ArrowBackIcon just invokes the stored arrow lambda.
 */
package com.mellera.screens.help

import androidx.compose.foundation.Image
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mellera.R

object ComposableSingletons {
    internal val helpTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.help), style = MaterialTheme.typography.titleMedium)
    }

    /**
     * The content description is the fixed text "arrow_back", not a string resource.
     */
    internal val arrowBackIcon: @Composable () -> Unit = {
        Image(painterResource(R.drawable.ic_arrow_back), "arrow_back")
    }
}

/**
 * The back arrow of the help top bar.
 */
@Composable
fun ArrowBackIcon() {
    ComposableSingletons.arrowBackIcon()
}
