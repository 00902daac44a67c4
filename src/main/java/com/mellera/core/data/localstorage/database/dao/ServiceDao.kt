/*
 * Stores the service list with bulk insert, update by id, read of every row and deletion of every
 * row.
 */
package com.mellera.core.data.localstorage.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.mellera.core.data.localstorage.database.model.ServiceEntity

@Dao
interface ServiceDao {
    /**
     * With no conflict strategy, an id already stored makes the insert throw and abort.
     */
    @Insert
    suspend fun insertServices(services: List<ServiceEntity>)

    @Update
    suspend fun updateServiceInfo(service: ServiceEntity)

    @Query("SELECT * FROM services")
    suspend fun getServices(): List<ServiceEntity>

    @Query("DELETE FROM services")
    suspend fun delete( )
}
