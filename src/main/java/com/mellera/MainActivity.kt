/*
 * Sets up the app's Compose UI: a theme, a navigation controller, and a destinations nav host
 * under a bottom navigation bar. The UI reacts to three triggers. When the network comes back, the
 * profile is reloaded through the view model. An active-rent event from the view model opens the
 * validation screen with that rent's details. An app-wide servers-unavailable event opens a dialog
 * destination, whose Try Again refreshes the server addresses and navigates back, and whose exit
 * button finishes the activity. The companion restarts this activity as the root of a fresh task.
 */
package com.mellera

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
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
import androidx.compose.material.Scaffold
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActivityNavigator
import androidx.navigation.compose.rememberNavController
import com.mellera.core.data.localstorage.database.model.ServiceEntity
import com.mellera.core.data.remote.model.PhoneNumberInfoResponse
import com.mellera.core.util.NetworkManager
import com.mellera.destinations.AllServersNotAvailableDialogDestination
import com.mellera.destinations.SplashScreenDestination
import com.mellera.destinations.ValidateAppScreenDestination
import com.mellera.screens.validate_app.model.ValidateScreenState
import com.mellera.ui.components.BottomNavigationBar
import com.mellera.ui.theme.MelleRaTheme
import com.mellera.ui.theme.darkGray
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.manualcomposablecalls.composable
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.navigate
import dagger.hilt.android.AndroidEntryPoint
import de.belraria.composestateevents.EventEffect
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * Scoped to this activity, so it outlives configuration changes, and it is shared by the
     * effects and the dialog callbacks below.
     */
    private val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            MelleRaTheme {
                val navController = rememberNavController()

                // The observed state starts as null until the LiveData first emits, so only an
                // explicit true counts as connected.
                val networkLiveData = NetworkManager.getNetworkLiveData(this@MainActivity).observeAsState()
                // Keyed on the network value, so the block reruns on every change; each switch
                // back to true (for example after reconnecting) calls getProfileInfo again, while
                // false or null does nothing.
                LaunchedEffect(
                    key1 = networkLiveData.value,
                    block = {
                        if (networkLiveData.value == true) {
                            viewModel.getProfileInfo()
                        }
                    }
                )

                // Opens the validation screen for a rent that is still active, unless it is already shown
                // or the splash, which opens it itself, is still shown
                EventEffect(
                    event = viewModel.onActiveRentAvailable.collectAsState().value,
                    onConsumed = viewModel::onActiveRentAvailableConsumed
                ) { profileInfo ->
                    if (navController.currentDestination!!.route !in listOf(ValidateAppScreenDestination.route, SplashScreenDestination.route)) {
                        // The event's profile info carries the rent to resume; its expiry, number
                        // and rent id become the PhoneNumberInfoResponse the validation screen
                        // expects, and its service is wrapped in a ServiceEntity.
                        val activeRent = profileInfo.activeRent!!
                        navController.navigate(
                            ValidateAppScreenDestination(
                                randomNumber = PhoneNumberInfoResponse(
                                    expireIn = activeRent.expireIn,
                                    number = activeRent.phoneNumber,
                                    rentId = activeRent.rentId,
                                ),
                                serviceEntity = ServiceEntity(activeRent.service),
                                state = when (activeRent.status) {
                                    // Status 0 maps to registering and 1 to waiting for the SMS;
                                    // any other value, such as 2, opens the screen with the SMS
                                    // already shown.
                                    0 -> ValidateScreenState.RegisteringNumber
                                    1 -> ValidateScreenState.WaitingSms
                                    else -> ValidateScreenState.SmsDisplayed
                                },
                            ).route
                        )
                    }
                }

                // The event lives on the application singleton rather than the view model, so code
                // outside this screen can raise it; consuming it after navigating keeps a
                // recomposition from opening the dialog twice.
                EventEffect(
                    event = MelleRaApp.instance!!.serversNotAvailableEvent.collectAsState().value,
                    onConsumed = { MelleRaApp.instance!!.consumeServersNotAvailableEvent() }
                ) {
                    navController.navigate(AllServersNotAvailableDialogDestination.route)
                }

                Scaffold(
                    bottomBar = { BottomNavigationBar(navController = navController) }
                ) {
                    // The manual composable call replaces the generated content for the dialog
                    // destination, so that the dialog can receive callbacks that use this
                    // activity's view model and its finish().
                    DestinationsNavHost(
                        navGraph = NavGraphs.root,
                        modifier = Modifier.padding(it),
                        navController = navController,
                        manualComposableCallsBuilder = {
                            composable(AllServersNotAvailableDialogDestination) {
                                AllServersNotAvailableDialog(
                                    navigator = destinationsNavigator,
                                    onTryAgainClick = {
                                        viewModel.viewModelScope.launch {
                                            // Runs in the view model's scope, so the retry
                                            // survives the dialog leaving composition; each value
                                            // the flow emits calls navigateUp, and if it completes
                                            // without emitting, the dialog stays open with its
                                            // buttons disabled.
                                            viewModel.updateUrlsAndTryAgain().collect {
                                                destinationsNavigator.navigateUp()
                                            }
                                        }
                                    },
                                    onExitClick = {
                                        finish()
                                    }
                                )
                            }
                        }
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Can be called from any Context, including a non-activity one, which is why NEW_TASK is
         * set.
         */
        fun navigate(context: Context) {
            val navigator = ActivityNavigator(context)
            val intent = Intent(context, MainActivity::class.java)
            // CLEAR_TASK together with NEW_TASK removes every activity in the existing task, so
            // this activity starts as its only root and any back stack is lost.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // Starts the intent through an ActivityNavigator rather than calling startActivity
            // directly; no navigation options or extras are passed.
            navigator.navigate(navigator.createDestination().setIntent(intent), null, null, null)
        }
    }

}

/**
 * A modal that blocks the app until the user chooses to retry or exit; the work behind each button
 * is supplied by the caller.
 */
@Composable
fun AllServersNotAvailableDialog(
    navigator: DestinationsNavigator,
    onTryAgainClick: () -> Unit,
    onExitClick: () -> Unit,
) {
    // Remembered for as long as the dialog stays in composition; once set, it disables both
    // buttons and nothing here resets it.
    val loading = remember { mutableStateOf(false) }
    // The empty dismiss handler ignores back presses and taps outside, so the dialog closes only
    // through one of the two buttons.
    Dialog(
        onDismissRequest = { }
    ) {
        // The inner column pads the icon and texts, while the button row sits outside it and keeps
        // its own padding.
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
                // Setting loading before invoking the callback means a quick second tap finds the
                // buttons already disabled, so only one retry starts.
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
                // Marked as loading like Try Again, so the buttons stay disabled while the
                // activity finishes.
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
