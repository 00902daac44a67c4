@file:JvmName("PhoneNumberInfoResponseNavTypeKt")

package com.mellera.navtype

import com.mellera.core.data.remote.model.PhoneNumberInfoResponse
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

/**
 * Shared instance whose serializer turns PhoneNumberInfoResponse into and from route strings.
 */
val phoneNumberInfoResponseNavType = PhoneNumberInfoResponseNavType(
    stringSerializer = DefaultParcelableNavTypeSerializer(
        PhoneNumberInfoResponse::class.java
    )
)
