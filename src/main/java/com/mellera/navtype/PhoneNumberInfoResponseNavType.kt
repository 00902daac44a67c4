/*
 * Lets a nullable PhoneNumberInfoResponse travel as a navigation argument, both in a Bundle and as
 * text in a route. Bundle and SavedStateHandle reads and writes pass the Parcelable as it is.
 * Route text goes through the injected serializer: serializeValue encodes the value and parseValue
 * turns it back. A null value travels as a fixed marker, not as serialized text.
 */
@file:JvmName("PhoneNumberInfoResponseNavTypeKt")

package com.mellera.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.mellera.core.data.remote.model.PhoneNumberInfoResponse
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

val phoneNumberInfoResponseNavType = PhoneNumberInfoResponseNavType(
    stringSerializer = DefaultParcelableNavTypeSerializer(
        PhoneNumberInfoResponse::class.java
    )
)

class PhoneNumberInfoResponseNavType(private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>) :
    DestinationsNavType<PhoneNumberInfoResponse?>() {

    override fun get(bundle: Bundle, key: String): PhoneNumberInfoResponse? {
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: PhoneNumberInfoResponse?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): PhoneNumberInfoResponse? {
        // "\u0002null\u0003" marks a null argument in the route
        return if (value == "\u0002null\u0003") {
            null
        } else {
            // The cast holds only when the serializer was built for PhoneNumberInfoResponse, as it
            // is for phoneNumberInfoResponseNavType.
            stringSerializer.fromRouteString(value) as PhoneNumberInfoResponse
        }
    }

    override fun serializeValue(value: PhoneNumberInfoResponse?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String
    ): PhoneNumberInfoResponse? {
        return savedStateHandle.get<PhoneNumberInfoResponse>(key)
    }
}
