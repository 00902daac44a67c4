/*
 * Shows a navigation destination for the terms and conditions: a top app bar whose back arrow pops
 * the navigator back stack, above a body that holds only a spinner. The screen keeps no state of
 * its own and loads nothing.
 */
package com.mellera.screens.terms_and_conditions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * The opt-in lets this function call the Material3 API marked experimental that the app bar code
 * below uses.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Destination
@Composable
fun TermsAndConditionsScreen(navigator: DestinationsNavigator) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text("Terms and Conditions")
                },
                navigationIcon = {
                    IconButton(onClick = { navigator.navigateUp() }) {
                        // The empty content description gives the back button no spoken label. The
                        // white tint repeats the bar's navigationIconContentColor.
                        Icon(Icons.Filled.ArrowBack, "", tint = Color.White)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.onPrimary,
                    navigationIconContentColor = Color.White,
                    titleContentColor = Color.White
                )
            )
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // An indeterminate spinner, centred both ways by the column's Center arrangement
                // and horizontal alignment, is the only body content.
                CircularProgressIndicator()
            }
        }
    )
}
