/*
 * Shows an offline banner, a full-width dark gray row with a no-signal icon and a localized
 * message, only while the network LiveData reports no connection. Reading it through
 * observeAsState recomposes the row whenever connectivity changes. Before the first emission the
 * value is null, so the banner stays hidden.
 */
package com.mellera.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.mellera.R
import com.mellera.core.util.NetworkManager
import com.mellera.ui.theme.darkGray

@Composable
fun NoInternetRow() {
    // Shown only once the network state is known to be offline
    if (NetworkManager.getNetworkLiveData(LocalContext.current).observeAsState().value == false) {
        // Styling mirrors IndySnackBar, with the same dark gray background and white bodyMedium
        // text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(darkGray)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The second argument is the content description that accessibility services read
            // aloud.
            Image(
                painterResource(R.drawable.connection_signal_off),
                "show when there is no internet connection"
            )
            // The 12 dp gap between icon and text equals the row's vertical padding.
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = stringResource(R.string.no_internet_connection),
                style = MaterialTheme.typography.bodyMedium.copy(color = Color.White)
            )
        }
    }
}
