/*
 * Reads and writes the countries table by service. Rows are inserted in bulk, updated one at a
 * time by id, and fetched or deleted by serviceId.
 */
package com.mellera.core.data.localstorage.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.mellera.core.data.localstorage.database.model.CountryEntity

@Dao
interface CountryDao {
    /**
     * A country whose id is already stored (under another service) is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCountries(countries: List<CountryEntity>)

    /**
     * Matches the stored row by primary key id; if no row has that id, nothing changes.
     */
    @Update
    suspend fun updateCountryInfo(country: CountryEntity)


    /**
     * A null serviceId binds as SQL NULL, which equals nothing, so the result is an empty list.
     */
    @Query("SELECT * FROM countries WHERE serviceId = :serviceId")
    suspend fun getCountries(serviceId: Int?): List<CountryEntity>

    @Query("DELETE FROM countries WHERE serviceId = :serviceId")
    suspend fun clearDatabase( serviceId: Int )
}
