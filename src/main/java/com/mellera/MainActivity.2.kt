package com.mellera

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.mellera.ui.theme.darkGray
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * Modal dialog offering a retry or an exit when no server is available. Each callback runs at most
 * once while this dialog stays shown.
 */
@Composable
fun AllServersNotAvailableDialog(
    navigator: DestinationsNavigator,
    onTryAgainClick: () -> Unit,
    onExitClick: () -> Unit,
) {
    // Shared by both buttons, so the first click on either one disables both and neither callback
    // can fire twice. Nothing here sets it back to false. It starts false again only after the
    // dialog leaves composition and is shown anew.
    val loading = remember { mutableStateOf(false) }
    // The dismiss request is ignored, so back press and taps outside do not close the dialog. It
    // stays until the caller stops showing it.
    Dialog(
        onDismissRequest = { }
    ) {
        Column(modifier = Modifier.background(Color.White, RoundedCornerShape(2.dp))) {
            Column(modifier = Modifier.padding(24.dp)) {
                Icon(
                    painter = painterResource(R.drawable.ic_cross_in_circle),
                    contentDescription = "cross in circle",
                    tint = MaterialTheme.colorScheme.primary
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    "All servers are not available",
                    style = MaterialTheme.typography.titleMedium.copy(color = darkGray, fontSize = 20.sp),
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    "Please try again",
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 18.sp),
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                // The flag is set before the callback so both buttons render disabled on the next
                // recomposition.
                TextButton(
                    onClick = {
                        loading.value = true
                        onTryAgainClick.invoke()
                    },
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                    enabled = !loading.value,
                    contentPadding = PaddingValues(horizontal = 18.dp, vertical = 12.dp),
                ) {
                    Text("Try Again")
                }
                TextButton(
                    onClick = {
                        loading.value = true
                        onExitClick.invoke()
                    },
                    modifier = Modifier
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    enabled = !loading.value,
                    contentPadding = PaddingValues(horizontal = 18.dp, vertical = 12.dp),
                ) { Text("Continue to Exit") }
            }
        }
    }
}
