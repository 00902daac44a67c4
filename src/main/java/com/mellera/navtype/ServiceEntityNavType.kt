/*
 * Converts a nullable ServiceEntity to and from a navigation argument. Bundle and SavedStateHandle
 * access store the Parcelable directly. Route text is produced and read back through the injected
 * serializer, and a null value travels as a fixed marker instead.
 */
@file:JvmName("ServiceEntityNavTypeKt")

package com.mellera.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.mellera.core.data.localstorage.database.model.ServiceEntity
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

val serviceEntityNavType = ServiceEntityNavType(
    stringSerializer = DefaultParcelableNavTypeSerializer(
        ServiceEntity::class.java
    )
)

class ServiceEntityNavType(private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>) :
    DestinationsNavType<ServiceEntity?>() {

    override fun get(bundle: Bundle, key: String): ServiceEntity? {
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: ServiceEntity?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): ServiceEntity? {
        // "\u0002null\u0003" marks a null argument in the route
        return if (value == "\u0002null\u0003") {
            null
        } else {
            // The cast assumes the serializer targets ServiceEntity, as it does for
            // serviceEntityNavType.
            stringSerializer.fromRouteString(value) as ServiceEntity
        }
    }

    override fun serializeValue(value: ServiceEntity?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String
    ): ServiceEntity? {
        return savedStateHandle.get<ServiceEntity>(key)
    }
}
