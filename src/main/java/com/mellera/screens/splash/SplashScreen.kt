/*
 * Shows a full-screen background with the logo and title while a one-shot effect decides where to
 * go next. The effect waits at least a second and then polls the view model's URL-update flag.
 * Once the flag is set, it removes the splash from the back stack and routes by authorization and
 * active rent. Unauthorized users go to login with the blocked flag, users with no rent go to the
 * number screen, and users with an active rent get the number screen with the validation screen on
 * top.
 */
package com.mellera.screens.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.mellera.R
import com.mellera.core.data.localstorage.database.model.ServiceEntity
import com.mellera.core.data.remote.model.PhoneNumberInfoResponse
import com.mellera.destinations.GetNumberScreenDestination
import com.mellera.destinations.LoginScreenDestination
import com.mellera.destinations.SplashScreenDestination
import com.mellera.destinations.ValidateAppScreenDestination
import com.mellera.screens.validate_app.model.ValidateScreenState
import com.mellera.ui.theme.Exo
import com.mellera.ui.theme.Gray
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.delay

@ExperimentalMaterialApi
@RootNavGraph(start = true)
@Destination
@Composable
fun SplashScreen(
    navigator: DestinationsNavigator,
    model: SplashScreenViewModel = hiltViewModel()
) {
    // These holders are read once, but the effect below reads their .value at each check, so it
    // sees updates made after composition.
    val userAuthorized = model.isUserAuthorized
    val activeRent = model.activeRent
    val urlsUpdated = model.isUrlsUpdated
    val onError = model.onBlockedUserError

    // Keyed on Unit, so the routing runs once when the screen enters composition and is not
    // restarted by recomposition.
    LaunchedEffect(key1 = Unit) {

        // Keeps the splash visible for at least one second, even when the URLs are already
        // updated.
        delay(1000)
        // wait until the API urls have been refreshed, or their update has failed
        while (!urlsUpdated.value) {
            // Checks every 100 ms, so navigation starts at most about 100 ms after the flag turns
            // true.
            delay(100)
        }
        // Inclusive removal drops the splash itself, so going back from the next screen cannot
        // return here.
        navigator.popBackStack(
            route = SplashScreenDestination.route,
            inclusive = true,
            saveState = true,
        )
        // Unauthorized users go to login, with the blocked-user flag forwarded as isUserBlocked.
        if (!userAuthorized.value) {
            navigator.navigate(
                LoginScreenDestination(
                    isUserBlocked = onError.value
                )
            )
        } else {
            // An authorized user with no active rent starts on the number screen.
            if (activeRent.value == null) {
                navigator.navigate(
                    GetNumberScreenDestination
                )
            } else {
                // Maps the rent status onto the validation step: status 1 gives WaitingSms, and
                // any value other than 0 or 1 gives SmsDisplayed.
                val state = when (activeRent.value!!.status) {
                    0 -> ValidateScreenState.RegisteringNumber
                    1 -> ValidateScreenState.WaitingSms
                    else -> ValidateScreenState.SmsDisplayed
                }
                // Pushed first so it sits under the validation screen, and going back from
                // validation lands on the number screen.
                navigator.navigate(
                    GetNumberScreenDestination
                )
                // Rebuilds the rent details from the active rent's expiry, phone number, rent id
                // and service for the validation screen.
                navigator.navigate(
                    ValidateAppScreenDestination(
                        PhoneNumberInfoResponse(
                            activeRent.value!!.expireIn,
                            activeRent.value!!.phoneNumber,
                            activeRent.value!!.rentId,
                        ),
                        ServiceEntity(activeRent.value!!.service),
                        state = state
                    )
                )
            }
        }
    }

    // The static branding layer stays on screen while the effect above picks the route.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Crop fills the whole screen while keeping the image's aspect ratio, trimming any
        // overflow.
        Image(
            painter = painterResource(id = R.drawable.background),
            contentDescription = "background",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // The logo and title sit side by side and are centred as one unit by the enclosing Box.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_logo_gray),
                contentDescription = "logo gray",
            )

            Spacer(modifier = Modifier.width(16.dp))

            Text(
                text = "MelleRa",
                color = Gray,
                fontSize = 42.sp,
                fontWeight = FontWeight.ExtraLight,
                fontFamily = Exo
            )
        }
    }
}
