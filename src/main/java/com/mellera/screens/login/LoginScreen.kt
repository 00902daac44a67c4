/*
 * Renders the sign-in screen. The user must tick the terms checkbox before the sign-in button
 * launches an activity, whose result goes to LoginViewModel. Two one-shot view model events drive
 * the rest: a snackbar message, and a success signal that replaces this screen with the number
 * screen. When the screen is opened with isUserBlocked, a dialog sits over the content until OK
 * both hides it and notifies the view model. Click handlers are small objects in this package,
 * built with the state, navigator or launcher they act on.
 */
package com.mellera.screens.login

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.mellera.R
import com.mellera.destinations.GetNumberScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.belraria.composestateevents.EventEffect

/**
 * noAuto is accepted as a navigation argument; sign-in always starts from the button.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LoginScreen(
    navigator: DestinationsNavigator,
    noAuto: Boolean = false,
    isUserBlocked: Boolean = false,
    viewModel: LoginViewModel = hiltViewModel(),
) {
    // Passed to the sign-in click handler together with the launcher.
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    // The terms must be accepted before the sign-in button is enabled.
    val checkedState = remember { mutableStateOf(false) }
    // Shown once when the screen is opened for a blocked user; only OK closes it.
    val showBlockedUserDialog = remember { mutableStateOf(isUserBlocked) }

    // A result without data still goes to login, so the failure shows as a snackbar.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        viewModel.login(result.data ?: Intent())
    }

    // Each message is shown once. Consuming it resets the event in the view model, so
    // recomposition does not show it again.
    EventEffect(viewModel.snackBarMessage.collectAsState().value, viewModel::snackBarMessageConsumed) {
        snackbarHostState.showSnackbar(it)
    }
    // Login is popped first, so back from the number screen does not return here.
    EventEffect(viewModel.successLogin.collectAsState().value, viewModel::successLoginConsumed) {
        navigator.popBackStack()
        navigator.navigate(GetNumberScreenDestination)
    }

    // noInternetTopBar and messageSnackbar are lambda values, not calls, so Scaffold invokes them
    // in its own slots.
    Scaffold(
        topBar = noInternetTopBar,
        snackbarHost = { SnackbarHost(snackbarHostState, snackbar = messageSnackbar) },
        containerColor = Color.White,
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.login_title),
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(modifier = Modifier.height(32.dp))
            // The checkbox, its label and the terms link share one row. The label is clickable
            // too, so tapping the words also toggles the box.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A new ToggleChecked is built and invoked on each change, so the value Checkbox
                // reports is ignored and the state flips itself.
                Checkbox(
                    checked = checkedState.value,
                    onCheckedChange = { ToggleChecked(checkedState)() }
                )
                // The same toggle is used on the label, this time passed directly as the click
                // callback.
                Text(
                    text = stringResource(R.string.login_i_agree_with),
                    modifier = Modifier.clickable(onClick = ToggleChecked(checkedState)),
                    style = MaterialTheme.typography.bodyMedium
                )
                // Opens the terms through the navigator instead of inside this screen.
                TextButton(onClick = OpenTermsAndConditions(navigator)) {
                    Text(
                        text = stringResource(R.string.login_terms_and_conditions),
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = MaterialTheme.colorScheme.primary
                        )
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // enabled follows the checkbox, so the launcher can be started only after the terms
            // are ticked. While disabled, the button uses a fixed disabled container colour.
            Button(
                onClick = StartGoogleSignIn(context, launcher),
                modifier = Modifier.fillMaxWidth(),
                enabled = checkedState.value,
                shape = RoundedCornerShape(6.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    disabledContainerColor = Color(0xFFBBBBBB),
                ),
            ) {
                Text(
                    text = stringResource(R.string.login_sign_in_with_google),
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }
    }

    // The dialog is declared after the Scaffold and shown in its own dialog window above the login
    // content.
    if (showBlockedUserDialog.value) {
        AlertDialog(
            onDismissRequest = BlockedUserDialogNoOp,
            confirmButton = {
                TextButton(
                    onClick = BlockedUserDialogOkClick {
                        // Clearing the flag removes the dialog. remember took isUserBlocked only
                        // as the initial value, so the dialog does not reopen while this
                        // composition lives.
                        showBlockedUserDialog.value = false
                        // The view model is told only after the user confirms, not when the screen
                        // opens.
                        viewModel.onBlockedUser()
                    },
                    content = okButtonText
                )
            },
            text = {
                Text(
                    text = stringResource(R.string.login_user_blocked_message),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        )
    }
}
