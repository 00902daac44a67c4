package com.mellera.screens.get_number.country_page

import androidx.compose.foundation.Image
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mellera.R
import com.mellera.ui.components.IndySnackBar

// Page title shown in the top bar
internal val selectCountryTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.select_country_page_title),
        style = MaterialTheme.typography.titleMedium
    )
}

// Back navigation icon
internal val arrowBackIcon: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.ic_arrow_back),
        contentDescription = "arrow_back"
    )
}

// Snackbar content rendered with the app's own snackbar component
internal val messageSnackbar: @Composable (SnackbarData) -> Unit = {
    IndySnackBar(it.visuals.message)
}
