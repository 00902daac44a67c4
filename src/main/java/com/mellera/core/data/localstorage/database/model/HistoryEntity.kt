/*
 * History row with every field as text, including the date. SQLite assigns the id.
 */
package com.mellera.core.data.localstorage.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "history")
data class HistoryEntity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val date: String,
    val phoneNumber: String,
    val serviceName: String,
    val serviceIcon: String,
    val lastSms: String
)
