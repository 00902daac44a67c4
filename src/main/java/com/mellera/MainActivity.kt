package com.mellera

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActivityNavigator
import androidx.navigation.compose.rememberNavController
import com.mellera.core.data.localstorage.database.model.ServiceEntity
import com.mellera.core.data.remote.model.PhoneNumberInfoResponse
import com.mellera.destinations.AllServersNotAvailableDialogDestination
import com.mellera.destinations.ValidateAppScreenDestination
import com.mellera.screens.validate_app.model.ValidateScreenState
import com.mellera.ui.components.BottomNavigationBar
import com.mellera.ui.theme.MelleRaTheme
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.manualcomposablecalls.composable
import com.ramcosta.composedestinations.navigation.navigate
import dagger.hilt.android.AndroidEntryPoint
import de.belraria.composestateevents.EventEffect
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : ComponentActivity() {

    private val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            MelleRaTheme {
                val navController = rememberNavController()

                val networkLiveData = viewModel.networkLiveData.observeAsState()
                // Keyed on the connectivity value, so the block reruns on every change. The
                // profile is fetched each time it becomes true, including on first composition.
                // Null or false does nothing.
                LaunchedEffect(
                    key1 = networkLiveData.value,
                    block = {
                        if (networkLiveData.value == true) {
                            viewModel.getProfileInfo()
                        }
                    }
                )

                // Opens the validation screen for a rent that is still active, unless it is already shown
                EventEffect(
                    event = viewModel.activeRentAvailableEvent,
                    onConsumed = viewModel::onActiveRentAvailableConsumed
                ) { profileInfo ->
                    if (navController.currentDestination!!.route != ValidateAppScreenDestination.route) {
                        // The event is expected to carry a profile with an active rent. A null
                        // activeRent throws here.
                        val activeRent = profileInfo.activeRent!!
                        navController.navigate(
                            ValidateAppScreenDestination(
                                randomNumber = PhoneNumberInfoResponse(
                                    expiryTime = activeRent.expireIn,
                                    phoneNumber = activeRent.phoneNumber,
                                    rentId = activeRent.rentId,
                                ),
                                serviceEntity = ServiceEntity(activeRent.service),
                                currentProgress = when (activeRent.status) {
                                    // Status 0 maps to RegisteringNumber and 1 to WaitingSms. Any
                                    // other value, including negatives, resumes at SmsDisplayed.
                                    0 -> ValidateScreenState.RegisteringNumber
                                    1 -> ValidateScreenState.WaitingSms
                                    else -> ValidateScreenState.SmsDisplayed
                                },
                            )
                        )
                    }
                }

                // This event is held by the application instance rather than the view model. It
                // throws if that instance is not set yet.
                EventEffect(
                    event = MelleRaApp.instance!!.serversNotAvailableEvent,
                    onConsumed = { MelleRaApp.instance!!.consumeServersNotAvailableEvent() }
                ) {
                    navController.navigate(AllServersNotAvailableDialogDestination)
                }

                Scaffold(
                    bottomBar = { BottomNavigationBar(navController = navController) }
                ) {
                    DestinationsNavHost(
                        navGraph = NavGraphs.root,
                        navController = navController,
                        manualComposableCalls = {
                            composable(AllServersNotAvailableDialogDestination) {
                                AllServersNotAvailableDialog(
                                    destinationsNavigator = destinationsNavigator,
                                    onTryAgainClicked = {
                                        viewModel.viewModelScope.launch {
                                            // The dialog closes on each emitted value. If the flow
                                            // completes without emitting, it stays open.
                                            viewModel.updateUrlsAndTryAgain().collect {
                                                destinationsNavigator.navigateUp()
                                            }
                                        }
                                    },
                                    onExitAppClicked = {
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
        fun navigate(context: Context) {
            val navigator = ActivityNavigator(context)
            val intent = Intent(context, MainActivity::class.java)
            // CLEAR_TASK only takes effect together with NEW_TASK. The existing task is emptied,
            // so this activity starts as its only entry. NEW_TASK also lets a non-activity context
            // start it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            navigator.navigate(navigator.createDestination().setIntent(intent), null, null, null)
        }
    }

}
