package com.mellera.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.mellera.core.data.localstorage.database.model.ServiceEntity
import com.mellera.core.data.remote.model.PhoneNumberInfoResponse
import com.mellera.navtype.phoneNumberInfoResponseNavType
import com.mellera.navtype.serviceEntityNavType
import com.mellera.navtype.validateScreenStateEnumNavType
import com.mellera.screens.validate_app.ValidateAppScreen
import com.mellera.screens.validate_app.model.ValidateScreenState
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction

/**
 * All three arguments are mandatory, so each is a path segment of the route, in this order.
 */
object ValidateAppScreenDestination : TypedDestination<ValidateAppScreenDestination.NavArgs> {
    override val baseRoute: String = "validate_app_screen"
    override val route: String = "$baseRoute/{randomNumber}/{serviceEntity}/{state}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("randomNumber") {
                type = phoneNumberInfoResponseNavType
            },
            navArgument("serviceEntity") {
                type = serviceEntityNavType
            },
            navArgument("state") {
                type = validateScreenStateEnumNavType
            }
        )

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(randomNumber, serviceEntity, state)
    }

    operator fun invoke(
        randomNumber: PhoneNumberInfoResponse,
        serviceEntity: ServiceEntity,
        state: ValidateScreenState,
    ): Direction {
        return Direction(
            route = "$baseRoute" +
                    "/${phoneNumberInfoResponseNavType.serializeValue(randomNumber)}" +
                    "/${serviceEntityNavType.serializeValue(serviceEntity)}" +
                    "/${validateScreenStateEnumNavType.serializeValue(state)}"
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            randomNumber = phoneNumberInfoResponseNavType.safeGet(bundle, "randomNumber")
                ?: throw RuntimeException("'randomNumber' argument is mandatory, but was not present!"),
            serviceEntity = serviceEntityNavType.safeGet(bundle, "serviceEntity")
                ?: throw RuntimeException("'serviceEntity' argument is mandatory, but was not present!"),
            state = validateScreenStateEnumNavType.safeGet(bundle, "state")
                ?: throw RuntimeException("'state' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            randomNumber = phoneNumberInfoResponseNavType.get(savedStateHandle, "randomNumber")
                ?: throw RuntimeException("'randomNumber' argument is mandatory, but was not present!"),
            serviceEntity = serviceEntityNavType.get(savedStateHandle, "serviceEntity")
                ?: throw RuntimeException("'serviceEntity' argument is mandatory, but was not present!"),
            state = validateScreenStateEnumNavType.get(savedStateHandle, "state")
                ?: throw RuntimeException("'state' argument is mandatory, but was not present!"),
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content(
        dependenciesContainerBuilder: @Composable DependenciesContainerBuilder<NavArgs>.() -> Unit
    ) {
        val (randomNumber, serviceEntity, state) = navArgs
        // The Boolean result goes back to GetNumberScreenDestination's recipient.
        ValidateAppScreen(
            navigator = destinationsNavigator,
            resultNavigator = resultBackNavigator<Boolean>(),
            randomNumber = randomNumber,
            serviceEntity = serviceEntity,
            state = state
        )
    }

    data class NavArgs(
        val randomNumber: PhoneNumberInfoResponse,
        val serviceEntity: ServiceEntity,
        val state: ValidateScreenState,
    )
}
