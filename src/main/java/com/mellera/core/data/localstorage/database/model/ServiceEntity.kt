/*
 * Parcelable row of the services table, buildable from a remote Service.
 */
package com.mellera.core.data.localstorage.database.model

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.mellera.core.data.remote.model.Service
import kotlinx.parcelize.Parcelize

@Entity(tableName = "services")
@Parcelize
data class ServiceEntity(
    @PrimaryKey val id: Int,
    val title: String,
    val icon: String,
    var lastUsedTime: Long? = null
) : Parcelable {
    /**
     * Copies only id, title and icon, so lastUsedTime starts null.
     */
    constructor(service: Service) : this(
        id = service.id,
        title = service.title,
        icon = service.icon
    )
}
