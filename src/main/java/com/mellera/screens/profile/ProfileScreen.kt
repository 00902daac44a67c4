/*
 * Draws the profile screen: the user's id and balance, the email with a log-out action, a
 * delete-account action and the app version. Values come from ProfileViewModel, and two one-shot
 * events (a snackbar message and a delete success) are handled through EventEffect. Account
 * deletion runs in steps: DeleteUserSection raises a flag, DeleteUserDialog's Confirm calls
 * model.deleteUser and closes, then the success event opens SuccessDeleteUserDialog, whose OK
 * sends the user to the login screen. Log-out is separate: EmailSection keeps its own dialog flag
 * and calls SignOutAction only after the user confirms. Every dialog flag is kept with remember,
 * so it lasts only as long as this composition.
 */
package com.mellera.screens.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import com.mellera.BuildConfig
import com.mellera.R
import com.mellera.destinations.LoginScreenDestination
import com.mellera.ui.components.NoInternetRow
import com.mellera.ui.theme.AppTextStyle
import com.mellera.ui.theme.DarkGray
import com.mellera.ui.theme.RegularGray
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.belraria.composestateevents.EventEffect

/**
 * Screen entry point. Profile values and the load-success flag are read through .value inside the
 * content lambdas, so a change in either one redraws the sections that show it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Destination
@Composable
fun ProfileScreen(
    model: ProfileViewModel = hiltViewModel(),
    navigator: DestinationsNavigator
) {
    // Captured once here because both deleteUser and SignOutAction need a Context and are called
    // from click lambdas, where LocalContext cannot be read.
    val context = LocalContext.current
    // Remembered so that snackbars already queued or showing keep their host across
    // recompositions.
    val snackbarHostState = remember { SnackbarHostState() }
    val profileInfoState = model.profileInfoState
    val loadProfileInfoSuccess = model.isLoadProfileInfoSuccess
    // Visibility of the delete confirmation dialog. It is separate from the success flag below
    // because the success dialog opens only after this one has closed.
    val openDeleteUserDialog = remember { mutableStateOf(false) }
    val openSuccessDeleteUserDialog = remember { mutableStateOf(false) }

    //Collect SnackBar event
    EventEffect(
        model.snackBarMessage.collectAsState().value,
        model::snackBarMessageConsumed
    ) {
        // showSnackbar is a suspend function, so the block runs in a coroutine.
        // model::snackBarMessageConsumed is passed to EventEffect as the consumption callback for
        // this event.
        snackbarHostState.showSnackbar(it)
    }

    //Collect delete user request event
    EventEffect(
        model.successDeleteUser.collectAsState().value,
        model::successDeleteUserConsumed
    ) {
        // Only opens the success dialog. Navigating away waits for the user to press OK there.
        openSuccessDeleteUserDialog.value = true
    }

     Scaffold(
        topBar = {
            val colors = TopAppBarDefaults.topAppBarColors(
                containerColor =  MaterialTheme.colorScheme.onPrimary,
                navigationIconContentColor = Color.White,
                titleContentColor = Color.White,
            )
            Column {
                // The title is fixed English text rather than a string resource. The empty
                // navigationIcon and the Close action mean the screen is left from the right-hand
                // side through navigateUp.
                TopAppBar(
                    title = { Text(text = "Profile", style = MaterialTheme.typography.labelLarge) },
                    colors = colors,
                    navigationIcon = {},
                    actions = {
                        IconButton(onClick = { navigator.navigateUp() }) {
                            // A null contentDescription leaves this button without a spoken label.
                            Icon(Icons.Filled.Close, contentDescription = null)
                        }
                    }
                )
                // Placed in the same Column as the app bar, so its height counts toward the topBar
                // and is included in contentPadding's top value.
                NoInternetRow()
            }
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState,
                snackbar = {
                    Snackbar(it)
                }
            )
        },
        containerColor = MaterialTheme.colorScheme.background,

        ) { contentPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = contentPadding.calculateTopPadding()),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Column {
                // showPlaceHolders is the inverse of the load-success flag. Until the profile has
                // loaded, dashes are shown in place of whatever id and balance the state holds.
                IndyIdAndBalanceSection(
                    indyId = profileInfoState.value.indyId,
                    balance = profileInfoState.value.balance,
                    showPlaceHolders = !loadProfileInfoSuccess.value
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 10.dp, horizontal = 16.dp)
                ) {
                    Text(
                        stringResource(R.string.email),
                        style = MaterialTheme.typography.titleMedium, fontSize = 16.sp,
                        color =  RegularGray
                    )
                }
                // Shows "-" until the load succeeds. It is the same rule the id/balance section
                // follows.
                EmailSection(
                    email = if (loadProfileInfoSuccess.value)
                        profileInfoState.value.email else "-",
                    onLogOutCLick = {
                        SignOutAction(model, context, navigator)()
                    },
                )
                Spacer(modifier = Modifier.height(43.dp))
                // Only raises the flag. The dialog itself is drawn after the Scaffold, so it is
                // not part of this layout.
                DeleteUserSection(onDeleteUserClick = {
                    openDeleteUserDialog.value = true
                })
            }
            Column {
                // Only the top padding from contentPadding is applied. The outer SpaceBetween
                // pushes this version column to the bottom. The version name comes from
                // BuildConfig.VERSION_NAME and is placed into the version_of_app string resource.
                Text(
                    text = stringResource(R.string.version_of_app, BuildConfig.VERSION_NAME),
                    modifier = Modifier.padding(start = 16.dp, bottom = 24.dp),
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp)
                )
            }
        }
    }

    // The trailing lambda is onDismissRequest, which clears the flag. It runs on Cancel, on a tap
    // outside, on back, and also right after Confirm.
    DeleteUserDialog(
        openDeleteUserDialog.value,
        onDeleteUserCLick = {
            model.deleteUser(context = context)
        }) {
        openDeleteUserDialog.value = false
    }

    // The trailing lambda is onOkCLick. It is the only way out of this dialog, because the dialog
    // blocks every other kind of dismissal.
    SuccessDeleteUserDialog(
        openSuccessDeleteUserDialog.value,
    ) {
        // Popping the profile entry first means pressing back from the login screen does not
        // return to a profile whose account has just been deleted.
        navigator.popBackStack()
        navigator.navigate(LoginScreenDestination(noAuto = false))
    }
}

/**
 * Stateless row that shows the id on the left and the balance on the right. It shows dash
 * placeholders while showPlaceHolders is true.
 */
@Composable
fun IndyIdAndBalanceSection(
    indyId: Int, balance: Float, showPlaceHolders: Boolean
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(vertical = 12.dp, horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Column {
            Text(
                stringResource(R.string.your_mellera_id),
                style = MaterialTheme.typography.bodyMedium,
                modifier =  Modifier.alpha(0.80f),
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.height(3.dp))
            // The id is shown as a plain integer, or "-" while loading.
            Text(
                if (!showPlaceHolders) indyId.toString() else "-",
                color = Color.DarkGray, fontSize = 22.sp,
                style = MaterialTheme.typography.titleMedium,

            )
        }
        Column(horizontalAlignment = Alignment.End) {
            Text(
                stringResource(R.string.balance),
                style = MaterialTheme.typography.bodyMedium,
                fontSize = 14.sp,
                modifier =  Modifier.alpha(0.80f)
            )
            Spacer(modifier = Modifier.height(3.dp))
            Text(
                if (!showPlaceHolders) "$" + String.format("%.2f", balance) else "-.-",
                color = MaterialTheme.colorScheme.primary,
                fontSize = 22.sp, lineHeight = 25.sp,
                style = MaterialTheme.typography.displayMedium
            )
        }
    }
}

@Composable
fun EmailSection(
    email: String,
    onLogOutCLick: () -> Unit,
) {
    // This dialog flag is local to the section, so ProfileScreen neither sees nor controls the
    // log-out dialog.
    val openDialog = remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(vertical = 12.dp, horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            email,
            style = MaterialTheme.typography.bodyMedium.copy(color = DarkGray)
        )
        IconButton(
            modifier = Modifier.padding(4.dp), content = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_logout_dark),
                    contentDescription = "",
                    tint = DarkGray
                )
            }, onClick = {
                openDialog.value = true
            }
        )
    }

    // The Dialog is composed only while the flag is true. Back or a tap outside calls
    // onDismissRequest, which clears the flag.
    if (openDialog.value) {
        Dialog(
            onDismissRequest = {
                openDialog.value = false
            }
        ) {
            // The MutableState itself is passed in, rather than its value, so the dialog's buttons
            // can close it.
            LogOutDialogUi(openDialogCustom = openDialog, onLogOutCLick = onLogOutCLick)
        }
    }

}

/**
 * Body of the log-out confirmation. It closes itself by writing false into openDialogCustom, and
 * the caller must hold that flag.
 */
@Composable
fun LogOutDialogUi(
    openDialogCustom: MutableState<Boolean>,
    onLogOutCLick: () -> Unit
) {
    Box(
        modifier = Modifier
            .background(
                Color(0xFFFAFAFA),
                RoundedCornerShape(2.dp)
            )
            .padding(24.dp),
    ) {
        Column {
            Text(
                text = "Are you sure to log out?",
                color = DarkGray, fontSize = 20.sp,
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(modifier = Modifier.height(34.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                // Cancel only closes the dialog and never calls onLogOutCLick.
                TextButton(onClick = { openDialogCustom.value = false }, content = {
                    Text(
                        text = "Cancel",
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 16.sp,
                        style = MaterialTheme.typography.bodyMedium
                    )
                })
                // The log-out callback runs first, and the flag is cleared afterwards in the same
                // click.
                TextButton(onClick = {
                    onLogOutCLick()
                    openDialogCustom.value = false
                }, content = {
                    Text(
                        text = "Confirm",
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 16.sp,
                        style = MaterialTheme.typography.bodyMedium
                    )
                })
            }
        }
    }

}


/**
 * Delete-account entry with an explanation below it. It reports clicks only, and the caller
 * decides what happens next.
 */
@Composable
fun DeleteUserSection(onDeleteUserClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 16.dp, vertical = 16.dp),
    ) {
        // A zero corner radius and zero content padding line the icon and label up with the 16.dp
        // column edge, matching the text below.
        TextButton(onClick = onDeleteUserClick, shape = RoundedCornerShape(0.dp),
            contentPadding = PaddingValues(0.dp), content = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_delete),
                    contentDescription = "",
                    tint = Color.Red,
                    modifier = Modifier.padding(0.dp)
                )
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    stringResource(R.string.delete_user),
                    color = Color.Red,
                    style = AppTextStyle.RobotoRegular.sp18
                )
            })
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            stringResource(R.string.will_delete_account),
            style = AppTextStyle.RobotoRegular.sp16, color = RegularGray.copy(alpha = 0.8f)
        )

    }
}

/**
 * Stateless confirmation dialog. The caller holds the visibility flag and passes it in as
 * openDialog.
 */
@Composable
fun DeleteUserDialog(
    openDialog: Boolean,
    onDeleteUserCLick: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // Returning early leaves nothing in the composition, so the Dialog window exists only while
    // openDialog is true.
    if (!openDialog) return
    Dialog(
        onDismissRequest = onDismissRequest,
    ) {
        Column(
            modifier = Modifier.background(
                Color(0xFFFAFAFA),
                RoundedCornerShape(2.dp)
            )
        ) {
            Column(
                modifier = Modifier
                    .padding(24.dp),
            ) {
                Image(painter = painterResource(id = R.drawable.ic_warning), contentDescription = null)
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.delete_your_account_permanently),
                    color = DarkGray,
                    style = AppTextStyle.RobotoMedium.sp20
                )

                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = "You cannot undo this action. Your account and all its data " +
                            "will be deleted forever",
                    color = RegularGray,
                    style = AppTextStyle.RobotoRegular.sp18
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                TextButton(onClick = onDismissRequest, content = {
                    Text(
                        text = "Cancel",
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 16.sp,
                        style = MaterialTheme.typography.bodyMedium
                    )
                })
                // The delete request is started, and then the dialog closes at once without
                // waiting for a result. Success comes back later through the successDeleteUser
                // event.
                TextButton(onClick = {
                    onDeleteUserCLick()
                    onDismissRequest()
                }, content = {
                    Text(
                        text = "Confirm",
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 16.sp,
                        style = MaterialTheme.typography.bodyMedium
                    )
                })
            }
        }

    }
}

/**
 * Final dialog after deletion. The caller decides what OK does.
 */
@Composable
fun SuccessDeleteUserDialog(
    openDialog: Boolean, onOkCLick: () -> Unit
) {
    if (!openDialog) return
    // An empty onDismissRequest, together with turning off dismissal by back and by tapping
    // outside, means OK is the only way to close this dialog.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        Column(
            modifier = Modifier.background(
                Color(0xFFFAFAFA), RoundedCornerShape(2.dp)
            )
        ) {
            Column(
                modifier = Modifier.padding(24.dp),
            ) {
                Image(painter = painterResource(id = R.drawable.ic_success), contentDescription = null)
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.your_account_is_deleted),
                    color = DarkGray,
                    style = AppTextStyle.RobotoMedium.sp20
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                // Calls only the caller's callback. Nothing here clears the visibility flag.
                TextButton(onClick = {
                    onOkCLick()
                }, content = {
                    Text(
                        text = "OK",
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 16.sp,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }, modifier = Modifier.padding(horizontal = 32.dp))
            }
        }
    }
}
