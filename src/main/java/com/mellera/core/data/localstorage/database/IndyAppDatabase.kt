/*
 * Declares the Room database holding the countries, services and history tables, and exposes one
 * DAO per table. Room generates the implementing class from this abstract class.
 */
package com.mellera.core.data.localstorage.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.mellera.core.data.localstorage.database.dao.CountryDao
import com.mellera.core.data.localstorage.database.dao.HistoryDao
import com.mellera.core.data.localstorage.database.dao.ServiceDao
import com.mellera.core.data.localstorage.database.model.CountryEntity
import com.mellera.core.data.localstorage.database.model.HistoryEntity
import com.mellera.core.data.localstorage.database.model.ServiceEntity

/**
 * Any change to an entity's columns needs a higher version and a migration, or Room fails when it
 * opens the database.
 */
@Database(
    entities = [CountryEntity::class, ServiceEntity::class, HistoryEntity::class],
    version = 1,
)

abstract class IndyAppDatabase : RoomDatabase() {
    abstract fun getCountryDao(): CountryDao

    abstract fun getServiceDao(): ServiceDao

    abstract fun getHistoryDao(): HistoryDao
}
