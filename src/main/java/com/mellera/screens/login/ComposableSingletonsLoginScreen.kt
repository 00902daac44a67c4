/*
 * Composable lambdas kept as top-level values so every caller shares one instance instead of
 * creating new lambdas: a no-internet top bar, a snackbar showing only its data's message text,
 * and a green OK label.
 */
package com.mellera.screens.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.mellera.ui.components.IndySnackBar
import com.mellera.ui.components.NoInternetRow
import com.mellera.ui.theme.AppTextStyle
import com.mellera.ui.theme.green

internal val noInternetTopBar: @Composable () -> Unit = {
    NoInternetRow()
}

internal val messageSnackbar: @Composable (SnackbarData) -> Unit = { data: SnackbarData ->
    IndySnackBar(data.visuals.message)
}

/**
 * Declared as a RowScope extension so it fits slots that expect row content, such as Material
 * button content.
 */
internal val okButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = "OK",
        color = green,
        style = AppTextStyle.RobotoMedium.sp14
    )
}
