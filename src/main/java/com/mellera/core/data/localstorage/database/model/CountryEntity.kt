/*
 * Parcelable row of the countries table. Its key is id alone, so each country is stored under one
 * service.
 */
package com.mellera.core.data.localstorage.database.model

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Entity(tableName = "countries")
@Parcelize
data class CountryEntity(
    @PrimaryKey val id: Int,
    val title: String,
    val icon: String,
    val cost: Float,
    var serviceId: Int,
    var lastUsedTime: Long? = null
) : Parcelable
