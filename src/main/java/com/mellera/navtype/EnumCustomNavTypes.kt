/*
 * Provides a navigation argument type that carries ValidateScreenState enum values between
 * destinations.
 */
package com.mellera.navtype

import com.mellera.screens.validate_app.model.ValidateScreenState
import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType

val validateScreenStateEnumNavType = DestinationsEnumNavType(
    ValidateScreenState::class.java
)
