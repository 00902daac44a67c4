@file:JvmName("ServiceEntityNavTypeKt")

package com.mellera.navtype

import com.mellera.core.data.localstorage.database.model.ServiceEntity
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

/**
 * Shared instance whose serializer turns ServiceEntity into and from route strings.
 */
val serviceEntityNavType = ServiceEntityNavType(
    stringSerializer = DefaultParcelableNavTypeSerializer(
        ServiceEntity::class.java
    )
)
